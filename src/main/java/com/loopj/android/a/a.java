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
public final class a {

    private final DefaultHttpClient a;
    private final ExecutorService b;

    public a() {
        // Feed, ads, beacons and images are requested at the same time through one client.
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
        manager.setMaxTotal(10);
        manager.setDefaultMaxPerRoute(10);

        this.a = new DefaultHttpClient(manager);
        this.a.setHttpRequestRetryHandler(new s());
        this.b = Executors.newCachedThreadPool();
    }

    public final p a(String url, r handler) {
        return a(url, null, handler);
    }

    public final p a(String url, q params, r handler) {
        if (params != null) {
            String encoded = params.a();
            if (encoded.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + encoded;
            }
        }
        HttpGet request = new HttpGet(url.replace(" ", "%20"));

        handler.a(request.getURI());
        handler.a(request.getAllHeaders());

        f task = new f(this.a, new BasicHttpContext(), request, handler);
        this.b.submit(task);
        return new p(task);
    }
}
