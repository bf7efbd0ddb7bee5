package com.loopj.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a parsed response over to the handler.
 */
final class n implements Runnable {

    final m b;
    final Object a;

    /**
     * Keeps the wrapper and the parsed value; run() chooses the handler call by the runtime type
     * of that value.
     */
    n(m handlerWrapper, Object data) {
        this.b = handlerWrapper;
        this.a = data;
    }

    @Override
    public final void run() {
        if (this.a instanceof JSONObject) {
            this.b.e.a((JSONObject) this.a);
        } else if (this.a instanceof JSONArray) {
            this.b.e.a((JSONArray) this.a);
        } else if (this.a instanceof String) {
            // strings are not passed on to the handler
        } else {
            // Any type other than JSONObject, JSONArray or String reaches the handler as a
            // JSONException naming the class.
            this.b.e.a(new JSONException("Unexpected response type " + this.a.getClass().getName()));
        }
    }
}
