// Stand-in for the ad SDK's ad request builder.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class c {
    private final Set<String> testDevices = new HashSet<String>();

    /** Adds a test device. */
    public final c b(String device) {
        testDevices.add(device);
        return this;
    }

    /** Builds the request. */
    public final b_2 a() {
        return new b_2(testDevices);
    }
}
