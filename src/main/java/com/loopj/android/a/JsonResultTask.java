/*
 * JsonParseTask posts this Runnable after a successful parse; it runs on the handler's callback
 * thread and picks the callback from the parsed value's runtime type.
 */
package com.loopj.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a parsed response over to the handler.
 */
final class JsonResultTask implements Runnable {

    final JsonParseTask handlerWrapper;
    /**
     * Whatever JSONTokener.nextValue returned: a JSONObject, JSONArray, String, Boolean, Number or
     * JSONObject.NULL.
     */
    final Object value;

    /**
     * Keeps the wrapper and the parsed value; run() chooses the handler call by the runtime type
     * of that value.
     */
    JsonResultTask(JsonParseTask handlerWrapper, Object data) {
        this.handlerWrapper = handlerWrapper;
        this.value = data;
    }

    @Override
    public final void run() {
        // A body such as {"a":1} reaches onSuccess(JSONObject) and [1,2] reaches
        // onSuccess(JSONArray), while a body of true parses to a Boolean and ends in onFailure
        // with "Unexpected response type java.lang.Boolean".
        if (this.value instanceof JSONObject) {
            this.handlerWrapper.handler.onSuccess((JSONObject) this.value);
        } else if (this.value instanceof JSONArray) {
            this.handlerWrapper.handler.onSuccess((JSONArray) this.value);
        } else if (this.value instanceof String) {
            // strings are not passed on to the handler
        } else {
            // Any type other than JSONObject, JSONArray or String reaches the handler as a
            // JSONException naming the class.
            this.handlerWrapper.handler.onFailure(new JSONException("Unexpected response type " + this.value.getClass().getName()));
        }
    }
}
