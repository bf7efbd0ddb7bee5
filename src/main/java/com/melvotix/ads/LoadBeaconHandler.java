/*
 * Receives the result of an ad's one-time load tracking request, logging the status code on
 * success and the beacon URL when the request finishes; retries and failures are not acted on.
 */
package com.melvotix.ads;

import android.util.Log;

import com.loopj.android.a.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 用于加载广告后通知广告请求服务
 */
final class LoadBeaconHandler extends AsyncHttpResponseHandler {
    final Ad ad;

    LoadBeaconHandler(Ad ad) {
        super();
        this.ad = ad;
    }

    /**
     * Retry and failure callbacks do nothing; only success and onFinish() log.
     */
    @Override
    public final void onRetry(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode,
                        Header[] headers, byte[] responseBody) {
        Log.v("ZenitIO", statusCode + "");
    }

    @Override
    public final void onFailure(int statusCode,
                        Header[] headers,
                        byte[] responseBody, Throwable error) {
    }

    @Override
    public final void onFinish() {
        // Ad.trackLoad creates this handler only when beacons is set, so the dereference relies on
        // that.
        Log.v("ZenitIO", ad.beacons.adLoad);
    }
}
