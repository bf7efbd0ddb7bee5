package com.melvotix.ads;

import com.loopj.android.a.RequestParams;

/**
 * 广告请求
 */
final class AdRequest {
    String url;
    RequestParams params;

    public AdRequest(String url) {
        this.url = url;
        this.params = new RequestParams();
    }

    @Override
    public final String toString() {
        // Uses RequestParams.toString(), so values are unencoded and streams or files show as placeholders.
        return "URL: " + url + " PARAMS: " + params.toString();
    }
}
