/*
 * Sends GET requests in the background. get() appends encoded RequestParams to the URL, tells the
 * handler the request URI and headers, then submits an AsyncHttpRequest to a thread pool and
 * returns at once. Every request shares one pooled DefaultHttpClient, whose RetryHandler
 * AsyncHttpRequest consults between attempts.
 */
package com.loopj.android.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;

/**
 * Runs GET requests on background threads and reports to their handlers.
 */
public final class AsyncHttpClient {

    private final DefaultHttpClient httpClient;
    private final ExecutorService threadPool;

    public AsyncHttpClient() {
        // Feed, ads, beacons and images are requested at the same time through one client.
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
        // The pool holds ten connections in all and ten per route, so a single host can use the
        // whole pool.
        manager.setMaxTotal(10);
        manager.setDefaultMaxPerRoute(10);

        this.httpClient = new DefaultHttpClient(manager);
        this.httpClient.setHttpRequestRetryHandler(new RetryHandler());
        // A cached pool starts a thread whenever none is idle, so concurrent requests are not
        // queued behind each other here.
        this.threadPool = Executors.newCachedThreadPool();
    }

    public final RequestHandle get(String url, ResponseHandlerInterface handler) {
        return get(url, null, handler);
    }

    public final RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
        if (params != null) {
            String encoded = params.getParamString();
            if (encoded.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + encoded;
            }
        }
        // Only spaces are escaped; any other character invalid in a URI makes HttpGet throw
        // IllegalArgumentException on the caller's thread.
        HttpGet request = new HttpGet(url.replace(" ", "%20"));

        handler.setRequestURI(request.getURI());
        handler.setRequestHeaders(request.getAllHeaders());

        AsyncHttpRequest task = new AsyncHttpRequest(this.httpClient, new BasicHttpContext(), request, handler);
        this.threadPool.submit(task);
        return new RequestHandle(task);
    }
}
