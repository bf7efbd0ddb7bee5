// Stand-in for the analytics SDK's tracker: hits are logged, not sent anywhere.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> fields = new HashMap<String, String>();

    /** Sets a field for the following hits. */
    public final void set(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the set fields and the hit's own. */
    public final void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<String, String>(fields);
        sent.putAll(hit);
        // The merged hit is logged in key order, whereas the SDK sends it to Analytics.
        Log.i("Analytics", "hit " + sent);
    }
}
