/*
 * Handles JSON bodies. A successful response starts a JsonParseTask on a new thread, and its
 * result comes back through JsonResultTask or JsonErrorTask to the one-argument callbacks below.
 * Subclasses override those callbacks, since the byte-array ones are final here.
 */
package com.loopj.android.a;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response handler for JSON answers: the body is parsed off the main thread.
 */
public abstract class JsonHttpResponseHandler extends TextHttpResponseHandler {

    public JsonHttpResponseHandler() {
        super("UTF-8");
    }

    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(JSONArray response) {
    }

    public void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // Starting one new thread per response keeps parsing off both the request pool and the
        // callback thread.
        new Thread(new JsonParseTask(this, responseBytes)).start();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        // Status, headers and body are dropped; only the error is passed on.
        onFailure(error);
    }
}
