/*
 * Pairs the reply status with the parsed ads; only ads is read afterward.
 */
package com.melvotix.ads;

import java.util.ArrayList;

/**
 * 广告响应
 */
final class AdsResponse {
    public String status;
    public ArrayList<Ad> ads;
}
