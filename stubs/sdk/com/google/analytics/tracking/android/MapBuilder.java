// Stand-in for the analytics SDK's hit builder.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    /** An app-view hit. */
    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.hit.put("&t", "appview");
        return builder;
    }

    public final Map<String, String> build() {
        return new HashMap<String, String>(hit);
    }
}
