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
public abstract class g implements r {

    private final Handler a;
    private String b = "UTF-8";

    public g() {
        // Without a Looper on this thread the callbacks run directly on the request's thread.
        Looper looper = Looper.myLooper();
        this.a = looper == null ? null : new Handler(looper);
    }

    public final void a(String charset) {
        this.b = charset;
    }

    public final String b() {
        return this.b;
    }

    /** Nothing here reads the request's URI or headers. */
    @Override
    public final void a(URI uri) {
    }

    @Override
    public final void a(Header[] headers) {
    }

    @Override
    public final boolean a() {
        return this.a == null;
    }

    /** Runs the callback on the creating thread. */
    final void a(Runnable callback) {
        if (a()) {
            callback.run();
        } else {
            this.a.post(callback);
        }
    }

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /** A retry, with its number. */
    public void a(int retryNo) {
    }

    /** The request finished, after its success or failure. */
    public void c() {
    }

    /** The request started. */
    public void d() {
    }

    @Override
    public final void a(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        final int code = status.getStatusCode();
        final Header[] headers = response.getAllHeaders();
        final byte[] body;
        try {
            body = entity == null ? null : EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            b(code, headers, null, e);
            return;
        }

        if (code >= 300) {
            b(code, headers, body, new HttpResponseException(code, status.getReasonPhrase()));
        } else {
            a(new Runnable() {
                public void run() {
                    a(code, headers, body);
                }
            });
        }
    }

    @Override
    public final void b(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        a(new Runnable() {
            public void run() {
                a(statusCode, headers, responseBody, error);
            }
        });
    }

    @Override
    public final void b(final int retryNo) {
        a(new Runnable() {
            public void run() {
                a(retryNo);
            }
        });
    }

    @Override
    public final void f() {
        a(new Runnable() {
            public void run() {
                d();
            }
        });
    }

    @Override
    public final void e() {
        a(new Runnable() {
            public void run() {
                c();
            }
        });
    }

    /** No request is cancelled in this app. */
    @Override
    public final void g() {
    }
}
