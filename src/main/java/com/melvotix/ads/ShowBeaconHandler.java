/*
 * Does the same logging as the load handler, but for the show tracking request sent on each
 * Ad.trackShow call: the status code on success and the show URL on finish.
 */
package com.melvotix.ads;

import android.util.Log;

import com.loopj.android.a.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 用于广告展示后通知广告请求服务
 *
 * @see Ad#trackShow()
 */
final class ShowBeaconHandler extends AsyncHttpResponseHandler {
    final Ad ad;

    ShowBeaconHandler(Ad ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onRetry(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.v("ZenitIO", statusCode + "");
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public final void onFinish() {
        Log.v("ZenitIO", ad.beacons.adShow);
    }
}
