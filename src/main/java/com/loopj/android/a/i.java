package com.loopj.android.a;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response handler for JSON answers: the body is parsed off the main thread.
 */
public abstract class i extends t {

    public i() {
        super("UTF-8");
    }

    public void a(JSONObject response) {
    }

    public void a(JSONArray response) {
    }

    public void a(Throwable error) {
    }

    @Override
    public final void a(int statusCode, Header[] headers, byte[] responseBytes) {
        new Thread(new m(this, responseBytes)).start();
    }

    @Override
    public final void a(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        a(error);
    }
}
