package com.loopj.android.a;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Parses a response body and hands the value, or the parse error, back to the handler.
 */
final class m implements Runnable {

    final byte[] d;
    final i e;

    m(i handler, byte[] responseBytes) {
        this.e = handler;
        this.d = responseBytes;
    }

    @Override
    public final void run() {
        String body = t.a(this.d, this.e.b());
        try {
            Object value = new JSONTokener(body == null ? "" : body.trim()).nextValue();
            this.e.a(new n(this, value));
        } catch (JSONException e) {
            this.e.a(new o(this, e));
        }
    }
}
