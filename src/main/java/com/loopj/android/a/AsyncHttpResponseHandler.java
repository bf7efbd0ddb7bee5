/*
 * Turns the send...Message calls made on the request thread into onStart, onSuccess, onFailure,
 * onRetry and onFinish callbacks. Each message is wrapped in a Runnable and handed to
 * postRunnable. postRunnable posts it to the Looper of the thread that built the handler, or runs
 * it at once if that thread had none. sendResponseMessage reads the whole body on the request
 * thread first, so callbacks only ever see a byte array. Subclasses implement onSuccess and
 * onFailure; the other callbacks do nothing by default.
 */
package com.loopj.android.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Base response handler: reads the answer and calls back on the thread that created it.
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandlerInterface {

    /**
     * Null exactly when the constructing thread had no Looper; getUseSynchronousMode is derived
     * from this.
     */
    private final Handler handler;
    /**
     * Read by TextHttpResponseHandler and JsonParseTask to decode the body; setCharset replaces
     * it.
     */
    private String responseCharset = "UTF-8";

    public AsyncHttpResponseHandler() {
        // Without a Looper on this thread the callbacks run directly on the request's thread.
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
    }

    public final void setCharset(String charset) {
        this.responseCharset = charset;
    }

    public final String getCharset() {
        return this.responseCharset;
    }

    /** Nothing here reads the request's URI or headers. */
    @Override
    public final void setRequestURI(URI uri) {
    }

    @Override
    public final void setRequestHeaders(Header[] headers) {
    }

    @Override
    public final boolean getUseSynchronousMode() {
        return this.handler == null;
    }

    /** Runs the callback on the creating thread. */
    final void postRunnable(Runnable callback) {
        if (getUseSynchronousMode()) {
            callback.run();
        } else {
            // Posting keeps messages in the order they were sent, so onStart, the result and
            // onFinish arrive in that order on the looper thread.
            this.handler.post(callback);
        }
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /** A retry, with its number. */
    public void onRetry(int retryNo) {
    }

    /** The request finished, after its success or failure. */
    public void onFinish() {
    }

    /** The request started. */
    public void onStart() {
    }

    @Override
    public final void sendResponseMessage(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        final int code = status.getStatusCode();
        final Header[] headers = response.getAllHeaders();
        final byte[] body;
        try {
            // A response without an entity passes a null body on to onSuccess or onFailure.
            body = entity == null ? null : EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            // A failed body read is reported with the status code and headers but no body, and
            // onSuccess is skipped.
            sendFailureMessage(code, headers, null, e);
            return;
        }

        // Any status of 300 or above that reaches here, such as 404, goes to onFailure with its
        // body and an HttpResponseException carrying the code and reason phrase; 200 to 299 go to
        // onSuccess.
        if (code >= 300) {
            sendFailureMessage(code, headers, body, new HttpResponseException(code, status.getReasonPhrase()));
        } else {
            // Because the captured values are final, the callback can run later on another thread.
            postRunnable(new Runnable() {
                public void run() {
                    onSuccess(code, headers, body);
                }
            });
        }
    }

    @Override
    public final void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        postRunnable(new Runnable() {
            public void run() {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    @Override
    public final void sendRetryMessage(final int retryNo) {
        postRunnable(new Runnable() {
            public void run() {
                onRetry(retryNo);
            }
        });
    }

    @Override
    public final void sendStartMessage() {
        postRunnable(new Runnable() {
            public void run() {
                onStart();
            }
        });
    }

    @Override
    public final void sendFinishMessage() {
        postRunnable(new Runnable() {
            public void run() {
                onFinish();
            }
        });
    }

    /** No request is cancelled in this app. */
    @Override
    public final void sendCancelMessage() {
    }
}
