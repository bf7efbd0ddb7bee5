// Stand-in for the ad SDK's ad request.
package com.google.android.gms.ads;

import java.util.Set;

public final class b_2 {
    /** The emulator's test-device id. */
    public static final String a = "emulator";

    final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }
}
