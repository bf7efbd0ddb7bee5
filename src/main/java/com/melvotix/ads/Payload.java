package com.melvotix.ads;

/**
 * 广告显示描述
 *
 * @see Ad#payload
 */
public final class Payload {
    /**
     * Both are required whenever a payload object appears in the response.
     */
    public String title;
    public String subtitle;
}
