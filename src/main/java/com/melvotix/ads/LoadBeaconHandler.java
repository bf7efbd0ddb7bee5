package com.melvotix.ads;

import android.util.Log;

import com.loopj.android.a.g;

import org.apache.http.Header;

/**
 * 用于加载广告后通知广告请求服务
 */
final class LoadBeaconHandler extends g {
    final Ad ad;

    LoadBeaconHandler(Ad ad) {
        super();
        this.ad = ad;
    }

    /**
     * Progress and failure callbacks do nothing; only success and c() log.
     */
    @Override
    public final void a(int bytesWritten) {
    }

    @Override
    public final void a(int statusCode,
                        Header[] headers, byte[] responseBody) {
        Log.v("ZenitIO", statusCode + "");
    }

    @Override
    public final void a(int statusCode,
                        Header[] headers,
                        byte[] responseBody, Throwable error) {
    }

    @Override
    public final void c() {
        // beacons is non-null here because trackLoad sends only when it is set.
        Log.v("ZenitIO", ad.beacons.adLoad);
    }
}
