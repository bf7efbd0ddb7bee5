// Stand-in for the analytics SDK's shared tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker extends Tracker {
    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) instance = new EasyTracker();
        return instance;
    }

    /** An activity started. */
    public final void activityStart(Activity activity) {
        // This only logs the activity's name; the SDK's EasyTracker tracks the activity's start.
        Log.i("Analytics", "start " + activity.getClass().getSimpleName());
    }

    /** The activity stopped. */
    public final void activityStop() {
        Log.i("Analytics", "stop");
    }
}
