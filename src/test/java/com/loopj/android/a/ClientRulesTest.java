/*
 * Robolectric tests for RetryHandler's retry decisions and for RequestParams' flattening and
 * encoding.
 */
package com.loopj.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientRulesTest {
    @Test
    public void retriesOnlyRetryableFailuresOfASentRequestUpToFiveTimes() {
        RetryHandler retry = new RetryHandler();
        BasicHttpContext context = new BasicHttpContext();
        // The context holds no "http.request" yet, so even a whitelisted exception is refused.
        assertFalse(retry.retryRequest(new UnknownHostException(), 1, context));

        context.setAttribute("http.request", new HttpGet("http://127.0.0.1/"));
        // Each true answer also sleeps through SystemClock.sleep, as retryRequest does before
        // returning.
        assertTrue(retry.retryRequest(new UnknownHostException(), 5, context));
        // A plain IOException is in neither list and is retried.
        assertTrue(retry.retryRequest(new IOException(), 1, context));
        // A count of 6 exceeds maxRetries of 5.
        assertFalse(retry.retryRequest(new UnknownHostException(), 6, context));
        // Both of these cases are in the no-retry list and in no retry list.
        assertFalse(retry.retryRequest(new InterruptedIOException(), 1, context));
        assertFalse(retry.retryRequest(new SSLException("handshake"), 1, context));
    }

    @Test
    public void nestedParamsAreFlattenedWithBracketsAndEncoded() {
        RequestParams params = new RequestParams();
        params.put("s", "derby d'Italia");
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("tags", Arrays.asList("a", "b"));
        user.put("team", Collections.singletonMap("id", 7));
        params.urlParamsWithObjects.put("user", user);

        // The string param comes first. The space becomes "+", the apostrophe %27 and each bracket
        // %5B or %5D, and "tags" sorts before "team".
        assertEquals("s=derby+d%27Italia&user%5Btags%5D%5B0%5D=a&user%5Btags%5D%5B1%5D=b&user%5Bteam%5D%5Bid%5D=7",
                params.getParamString());
    }
}
