// Stand-in for the ad SDK's banner view: there is no ad network here, so every load ends
// in a failed load (no fill) reported to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    public static final int ERROR_CODE_NO_FILL = 3;

    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void a(a_2 listener) {
        this.listener = listener;
    }

    public final void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Destroy, pause and resume: nothing runs in the stand-in. */
    public final void a() {
    }

    public final void b() {
    }

    public final void c() {
    }
}
