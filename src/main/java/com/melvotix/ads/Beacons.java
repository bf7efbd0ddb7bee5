/*
 * Tracking URLs for one ad; only adLoad and adShow are requested.
 */
package com.melvotix.ads;

/**
 * 广告跟踪点
 *
 */
final class Beacons {
    public String adLoad;
    public String adShow;
    public String adHide;
    public String conversion;
}
