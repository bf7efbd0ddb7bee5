// Stand-in for the ad SDK's ad request and its builder.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The emulator's test-device id. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        // The test devices are only stored, whereas the SDK serves test ads to them.
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<String>();

        public final Builder addTestDevice(String device) {
            testDevices.add(device);
            return this;
        }

        public final AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
