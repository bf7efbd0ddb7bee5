package com.loopj.android.a;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Interface for various handlers.
 */
public interface r {
    public abstract void a(URI uri);

    public abstract void a(HttpResponse response);

    public abstract boolean a();

    public abstract void f();

    public abstract void a(Header[] headers);

    public abstract void e();

    public abstract void g();

    public abstract void b(int i);

    public abstract void b(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
