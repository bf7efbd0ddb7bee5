/*
 * Retry policy installed on the shared DefaultHttpClient and called by AsyncHttpRequest after each
 * IOException. retryRequest refuses once the attempt count passes the limit, or when the exception
 * matches only the no-retry list. It returns false when the context holds no request, and
 * otherwise sleeps before answering true. The two static lists are filled once and checked with
 * isInstance, so subclasses count as listed.
 */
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
import org.apache.http.protocol.HttpContext;

/**
 * Decides whether a failed request is retried.
 */
final class RetryHandler implements HttpRequestRetryHandler {

    // Retry if these are the cause
    private static final HashSet<Class<?>> exceptionWhitelist = new HashSet<Class<?>>();
    // Don't retry if these are the cause, unless also listed above
    private static final HashSet<Class<?>> exceptionBlacklist = new HashSet<Class<?>>();

    /**
     * maxRetries is the highest execution count still retried; retrySleepTimeMS is the pause in
     * milliseconds before each retry.
     */
    private final int maxRetries;
    private final int retrySleepTimeMS;

    static {
        // A match in this list wins over the no-retry list below.
        exceptionWhitelist.add(NoHttpResponseException.class);
        exceptionWhitelist.add(UnknownHostException.class);
        // ConnectException is a SocketException subclass, so refused connections are retried as
        // well.
        exceptionWhitelist.add(SocketException.class);

        // SocketTimeoutException extends InterruptedIOException, so timeouts are not retried.
        exceptionBlacklist.add(InterruptedIOException.class);
        exceptionBlacklist.add(SSLException.class);
    }

    public RetryHandler() {
        // With these values a request runs at most six times: failures one to five are each
        // retried after 1500 ms, 7.5 s of waiting in total, and the sixth failure ends the
        // request.
        this.maxRetries = 5;
        this.retrySleepTimeMS = 1500;
    }


    /**
     * Checks if Set of Classes contains Class of cause exception or one of it's
     * superclasses
     *
     * @return result of search in set of classes
     */
    private static boolean isInList(HashSet<Class<?>> list, Throwable error) {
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

        // With maxRetries = 5, attempts one to five may be retried and the sixth failure ends it;
        // exceptions in neither list are retried.
        if (executionCount > this.maxRetries) {
            // Do not retry if over max retry count
            shouldRetry = false;
        } else if (!isInList(exceptionWhitelist, exception) && isInList(exceptionBlacklist, exception)) {
            shouldRetry = false;
        }

        // Without the request in the context there is nothing to resend, so it returns false
        // without sleeping.
        if (shouldRetry && context.getAttribute("http.request") == null) {
            // no request to send again
            return false;
        }

        if (shouldRetry) {
            // Sleep to a specified time before retry
            SystemClock.sleep(this.retrySleepTimeMS);
        } else {
            // Only refusals print the stack trace; the no-request case returns earlier without it.
            exception.printStackTrace();
        }

        return shouldRetry;
    }
}
