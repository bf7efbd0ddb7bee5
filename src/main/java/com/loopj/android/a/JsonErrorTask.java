package com.loopj.android.a;

import org.json.JSONException;

/**
 * Hands a parsing exception over to the handler.
 */
final class JsonErrorTask implements Runnable {

    final JsonParseTask parseTask;
    final JSONException exception;

    JsonErrorTask(JsonParseTask parseTask, JSONException e) {
        this.parseTask = parseTask;
        this.exception = e;
    }

    @Override
    public final void run() {
        // Forwards the stored exception unchanged to the handler held by the parse task.
        this.parseTask.handler.onFailure(this.exception);
    }
}
