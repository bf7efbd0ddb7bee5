package com.loopj.android.a;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Decides whether a failed request is retried.
 */
final class s implements HttpRequestRetryHandler {

    // Retry if these are the cause
    private static final HashSet<Class<?>> a = new HashSet<Class<?>>();
    // Don't retry if these are the cause, unless also listed above
    private static final HashSet<Class<?>> b = new HashSet<Class<?>>();

    /**
     * c is the highest execution count still retried; d is the pause in milliseconds before each
     * retry.
     */
    private final int c;
    private final int d;

    static {
        // A match in this list wins over the no-retry list below.
        a.add(NoHttpResponseException.class);
        a.add(UnknownHostException.class);
        a.add(SocketException.class);

        b.add(InterruptedIOException.class);
        b.add(SSLException.class);
    }

    public s() {
        this.c = 5;
        this.d = 1500;
    }


    /**
     * Checks if Set of Classes contains Class of cause exception or one of it's
     * superclasses
     *
     * @return result of search in set of classes
     */
    private static boolean a(HashSet<Class<?>> list, Throwable error) {
        // isInstance also matches subclasses of each listed class.
        for (Class<?> aList : list) {
            if (aList.isInstance(error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        Boolean sentAttribute = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = (sentAttribute != null && sentAttribute);
        boolean shouldRetry = true;

        // With c = 5, attempts one to five may be retried and the sixth failure ends it;
        // exceptions in neither list are retried.
        if (executionCount > this.c) {
            // Do not retry if over max retry count
            shouldRetry = false;
        } else if (!a(a, exception) && a(b, exception)) {
            shouldRetry = false;
        }

        // Without the request in the context there is nothing to resend, so it returns false
        // without sleeping.
        if (shouldRetry && (HttpUriRequest) context.getAttribute("http.request") == null) {
            // no request to send again
            return false;
        }

        if (shouldRetry) {
            // Sleep to a specified time before retry
            SystemClock.sleep(this.d);
        } else {
            exception.printStackTrace();
        }

        return shouldRetry;
    }
}
