/*
 * Defines the calls that pass between AsyncHttpClient, AsyncHttpRequest and a handler. The client
 * calls setRequestURI and setRequestHeaders before submitting. The request thread then calls
 * sendStartMessage, any retry messages, a response or failure message, and sendFinishMessage last.
 */
package com.loopj.android.a;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Interface for various handlers.
 */
public interface ResponseHandlerInterface {
    public abstract void setRequestURI(URI uri);

    public abstract void sendResponseMessage(HttpResponse response);

    /**
     * In AsyncHttpResponseHandler, true means callbacks run directly on the request thread.
     */
    public abstract boolean getUseSynchronousMode();

    public abstract void sendStartMessage();

    public abstract void setRequestHeaders(Header[] headers);

    public abstract void sendFinishMessage();

    public abstract void sendCancelMessage();

    public abstract void sendRetryMessage(int retryNo);

    public abstract void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
