/*
 * Holds one parsed ad and sends its tracking requests through the shared AdManager HTTP client:
 * the load request goes out at most once per instance, the show request on every trackShow call,
 * and neither is sent while beacons is null.
 */
package com.melvotix.ads;

/**
 * 广告实体（长期存在）
 */
public final class Ad {
    public String id;
    public String clickUrl;
    public String imageUrl;
    public Payload payload;
    public Beacons beacons;

    // 加载跟踪请求只发送一次
    private boolean loaded;

    /**
     * 是否有文字描述
     */
    public final boolean hasPayload() {
        return this.payload != null;
    }

    /**
     * 广告加载跟踪请求
     *
     * @see LoadBeaconHandler
     */
    public final void trackLoad() {
        if (!loaded && this.beacons != null) {
            AdManager.client.get(this.beacons.adLoad, new LoadBeaconHandler(this));
            loaded = true;
        }
    }

    /**
     * 广告显示跟踪请求
     *
     * @see ShowBeaconHandler
     */
    public final void trackShow() {
        if (this.beacons != null) {
            AdManager.client.get(this.beacons.adShow, new ShowBeaconHandler(this));
        }
    }
}
