/*
 * Parses the ad server's JSON object reply into Ad instances and publishes them by replacing
 * AdManager.ads. Array replies, failures and start or finish events are ignored. Each ad's load
 * beacon is fired as soon as that ad is built, before the rest of the list is parsed.
 */
package com.melvotix.ads;

import com.loopj.android.a.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncHttp广告回调处理
 */
final class AdResponseHandler extends JsonHttpResponseHandler {
    @Override
    public final void onFailure(Throwable e) {
    }

    @Override
    public final void onSuccess(JSONArray response) {
    }

    @Override
    public final void onSuccess(JSONObject response){
        try {
            AdsResponse adsResponse = new AdsResponse();
            adsResponse.status = response.getString("status");

            // A missing status, creatives or required string field throws JSONException, which
            // skips the rest of parsing, so AdManager.ads keeps its previous list. Load requests
            // already sent for earlier creatives still stand.
            JSONArray creatives = response.getJSONArray("creatives");
            ArrayList<Ad> ads = new ArrayList<Ad>();
            for (int i = 0; i < creatives.length(); i++) {
                JSONObject adObject = creatives.getJSONObject(i);

                Ad ad = new Ad();
                ad.id = adObject.getString("id");
                ad.clickUrl = adObject.getString("click_url");
                ad.imageUrl = adObject.getString("image_url");
                JSONObject payloadObject = adObject.optJSONObject("payload");
                Payload payload;

                // payload and beacons are optional, but when present every field read from them is
                // required.
                if (payloadObject == null) {
                    payload = null;
                } else {
                    payload = new Payload();
                    payload.title = payloadObject.getString("title");
                    payload.subtitle = payloadObject.getString("subtitle");
                }

                ad.payload = payload;
                JSONObject beaconsObject = adObject.optJSONObject("beacons");

                Beacons beacons;
                if (beaconsObject == null) {
                    beacons = null;
                } else {
                    beacons = new Beacons();
                    beacons.adLoad = beaconsObject.getString("AD_LOAD");
                    beacons.adShow = beaconsObject.getString("AD_SHOW");
                    beacons.adHide = beaconsObject.getString("AD_HIDE");
                    beacons.conversion = beaconsObject.getString("CONVERSION");
                }

                ad.beacons = beacons;
                ad.trackLoad();
                ads.add(ad);
            }

            adsResponse.ads = ads;

            // The list is swapped in only after every creative parsed, so an empty creatives array
            // empties AdManager.ads.
            AdManager.ads = adsResponse.ads;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart() {
    }
}
