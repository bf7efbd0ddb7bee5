package com.loopj.android.a;

import java.lang.ref.WeakReference;

public final class p {
    /**
     * Weak reference, so holding a p does not keep the handler from being garbage collected.
     */
    private final WeakReference<f> a;

    public p(f handler) {
        a = new WeakReference<f>(handler);
    }
}
