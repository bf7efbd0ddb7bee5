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
public final class f implements Runnable {

    private final AbstractHttpClient a;
    private final HttpContext b;
    private final HttpUriRequest c;
    private final r d;

    public f(AbstractHttpClient client, HttpContext context, HttpUriRequest request, r handler) {
        this.a = client;
        this.b = context;
        this.c = request;
        this.d = handler;
    }

    @Override
    public final void run() {
        this.d.f();
        try {
            HttpRequestRetryHandler retryHandler = this.a.getHttpRequestRetryHandler();
            for (int executions = 1; ; executions++) {
                try {
                    HttpResponse response = this.a.execute(this.c, this.b);
                    this.d.a(response);
                    return;
                } catch (IOException e) {
                    if (!retryHandler.retryRequest(e, executions, this.b)) {
                        this.d.b(0, null, null, e);
                        return;
                    }
                    this.d.b(executions);
                }
            }
        } catch (RuntimeException e) {
            this.d.b(0, null, null, e);
        } finally {
            this.d.e();
        }
    }
}
