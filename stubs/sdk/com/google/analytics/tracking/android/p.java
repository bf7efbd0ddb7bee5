// Stand-in for the analytics SDK's shared tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class p extends bh {
    private static p instance;

    public static synchronized p a(Context context) {
        if (instance == null) instance = new p();
        return instance;
    }

    /** An activity started. */
    public final void a(Activity activity) {
        Log.i("Analytics", "start " + activity.getClass().getSimpleName());
    }

    /** The activity stopped. */
    public final void a() {
        Log.i("Analytics", "stop");
    }
}
