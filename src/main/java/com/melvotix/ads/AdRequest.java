package com.melvotix.ads;

import com.loopj.android.a.q;

/**
 * 广告请求
 */
final class AdRequest {
    String url;
    q params;

    public AdRequest(String url) {
        this.url = url;
        this.params = new q();
    }

    @Override
    public final String toString() {
        // Uses q.toString(), so values are unencoded and streams or files show as placeholders.
        return "URL: " + url + " PARAMS: " + params.toString();
    }
}
