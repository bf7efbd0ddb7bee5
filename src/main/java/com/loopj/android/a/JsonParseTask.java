/*
 * JsonHttpResponseHandler runs this on its own thread. It decodes the body with the handler's
 * charset, parses one JSON value and posts the outcome back through postRunnable.
 */
package com.loopj.android.a;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Parses a response body and hands the value, or the parse error, back to the handler.
 */
final class JsonParseTask implements Runnable {

    final byte[] responseBytes;
    final JsonHttpResponseHandler handler;

    JsonParseTask(JsonHttpResponseHandler handler, byte[] responseBytes) {
        this.handler = handler;
        this.responseBytes = responseBytes;
    }

    @Override
    public final void run() {
        String body = TextHttpResponseHandler.getResponseString(this.responseBytes, this.handler.getCharset());
        try {
            // A null body, whether from no entity or from an unsupported charset, becomes an empty
            // string; nextValue then throws JSONException and onFailure follows. Surrounding
            // whitespace is trimmed first.
            Object value = new JSONTokener(body == null ? "" : body.trim()).nextValue();
            this.handler.postRunnable(new JsonResultTask(this, value));
        } catch (JSONException e) {
            this.handler.postRunnable(new JsonErrorTask(this, e));
        }
    }
}
