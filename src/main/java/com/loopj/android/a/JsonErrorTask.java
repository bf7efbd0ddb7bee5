/*
 * JsonParseTask posts this Runnable through postRunnable when parsing fails, so the JSONException
 * reaches onFailure(Throwable) on the handler's callback thread.
 */
package com.loopj.android.a;

import org.json.JSONException;

/**
 * Hands a parsing exception over to the handler.
 */
final class JsonErrorTask implements Runnable {

    final JsonParseTask handlerWrapper;
    final JSONException exception;

    JsonErrorTask(JsonParseTask handlerWrapper, JSONException e) {
        this.handlerWrapper = handlerWrapper;
        this.exception = e;
    }

    @Override
    public final void run() {
        // Forwards the stored exception unchanged to the handler held by the wrapper.
        this.handlerWrapper.handler.onFailure(this.exception);
    }
}
