// Stand-in for the ad SDK's banner view: there is no ad network here, so every load ends
// in a failed load (no fill) reported to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is a plain View, while the SDK's AdView is a ViewGroup that holds the loaded ad.
 */
public final class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public final void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Destroy, pause and resume: nothing runs in the stand-in. */
    public final void destroy() {
    }

    public final void pause() {
    }

    public final void resume() {
    }
}
