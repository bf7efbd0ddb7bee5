/*
 * AsyncHttpClient.get returns one of these for each submitted request; it keeps only a weak
 * reference to the AsyncHttpRequest and offers no methods over it.
 */
package com.loopj.android.a;

import java.lang.ref.WeakReference;

public final class RequestHandle {
    /**
     * Weak reference, so holding a RequestHandle does not keep the handler from being garbage collected.
     */
    private final WeakReference<AsyncHttpRequest> request;

    public RequestHandle(AsyncHttpRequest request) {
        this.request = new WeakReference<AsyncHttpRequest>(request);
    }
}
