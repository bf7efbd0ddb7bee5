/*
 * Keeps the current ad list, which AdResponseHandler fills asynchronously after loadAds, and hands
 * the ads out in rotation through nextAd.
 */
package com.melvotix.ads;

import android.util.Log;

import com.loopj.android.a.AsyncHttpClient;

import java.util.ArrayList;

/**
 * 广告加载管理
 */
public final class AdManager {
    static AsyncHttpClient client = new AsyncHttpClient();

    public static ArrayList<Ad> ads = new ArrayList<Ad>();
    public static int index = 0;

    public static void loadAds(){
        AdRequest request = new AdRequest(System.getProperty("ads.url", "https://zenit.io/api/v1/ads"));
        request.params.put("ak", "YOUR_API_KEY");
        client.get(request.url, request.params, new AdResponseHandler());
    }

    public static Ad nextAd() {

        Ad ad = null;
        if (ads.size() > 0){
            // With 3 ads and index 4 this returns the ad at position 1 and leaves index at 5;
            // index is not reset when the list is replaced.
            ad = ads.get(index % ads.size());
            index += 1;
            Log.v("ZenitIO", ""+index);
        }
        return ad;
    }

}
