/*
 * Runs one HTTP request on a pool thread and reports each stage to the response handler. It sends
 * a start message, then either the response or a failure, with a retry message between failed
 * attempts, and always a finish message last. Whether to try again is left to the client's
 * HttpRequestRetryHandler, which also does the waiting.
 */
package com.loopj.android.a;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * One request: executes it, retrying as the client's retry handler decides, and reports each
 * step to the response handler.
 */
public final class AsyncHttpRequest implements Runnable {

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseHandlerInterface responseHandler;

    public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, ResponseHandlerInterface handler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = handler;
    }

    @Override
    public final void run() {
        this.responseHandler.sendStartMessage();
        try {
            HttpRequestRetryHandler retryHandler = this.client.getHttpRequestRetryHandler();
            // executions counts attempts from 1 and is the number the retry handler compares with
            // its limit.
            for (int executions = 1; ; executions++) {
                try {
                    HttpResponse response = this.client.execute(this.request, this.context);
                    this.responseHandler.sendResponseMessage(response);
                    return;
                } catch (IOException e) {
                    if (!retryHandler.retryRequest(e, executions, this.context)) {
                        // Status 0 with null headers and body marks a failure that got no HTTP
                        // answer.
                        this.responseHandler.sendFailureMessage(0, null, null, e);
                        return;
                    }
                    // The number passed is that of the attempt that just failed, so the first
                    // retry reports 1; the retry handler has already slept by this point.
                    this.responseHandler.sendRetryMessage(executions);
                }
            }
        } catch (RuntimeException e) {
            this.responseHandler.sendFailureMessage(0, null, null, e);
        } finally {
            this.responseHandler.sendFinishMessage();
        }
    }
}
