package com.loopj.android.a;

import org.json.JSONException;

/**
 * Hands a parsing exception over to the handler.
 */
final class o implements Runnable {

    final m b;
    final JSONException a;

    o(m handlerWrapper, JSONException e) {
        this.b = handlerWrapper;
        this.a = e;
    }

    @Override
    public final void run() {
        // Forwards the stored exception unchanged to the handler held by the wrapper.
        this.b.e.a(this.a);
    }
}
