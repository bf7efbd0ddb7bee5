// Stand-in for the ad SDK's ad listener.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad failed to load, with the error code. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void a() {
    }
}
