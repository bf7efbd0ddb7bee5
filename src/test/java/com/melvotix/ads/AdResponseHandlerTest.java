/*
 * Feeds AdResponseHandler a series of ad-server JSON answers and checks the shared static
 * AdManager.ads list after each one. A malformed answer must leave the list object untouched. A
 * well-formed answer must leave both of its ads in the list.
 */
package com.melvotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdResponseHandlerTest {
    @Test
    public void aBadAnswerKeepsThePreviousAdsAndAGoodOneReplacesThem() throws Exception {
        ArrayList<Ad> previous = new ArrayList<Ad>();
        AdManager.ads = previous;
        AdResponseHandler handler = new AdResponseHandler();

        // These three answers are each expected to be rejected whole: an empty image_url with no
        // click_url, then a payload holding only a title, then no creatives at all.
        handler.onSuccess(new JSONObject("{\"status\":\"ok\",\"creatives\":[{\"id\":\"x\",\"image_url\":\"\"}]}"));
        handler.onSuccess(new JSONObject("{\"status\":\"ok\",\"creatives\":[{\"id\":\"x\",\"click_url\":\"c\",\"image_url\":\"i\","
                + "\"payload\":{\"title\":\"only a title\"}}]}"));
        handler.onSuccess(new JSONObject("{\"status\":\"ok\"}"));
        // This compares identity, not equality, so a rejected answer must not even assign a new
        // empty list.
        assertSame(previous, AdManager.ads);

        handler.onSuccess(new JSONObject("{\"status\":\"ok\",\"creatives\":[{\"id\":\"x\",\"click_url\":\"c\",\"image_url\":\"i\"},"
                + "{\"id\":\"y\",\"click_url\":\"c\",\"image_url\":\"i\",\"payload\":{\"title\":\"t\",\"subtitle\":\"s\"}}]}"));
        assertEquals(2, AdManager.ads.size());
        assertFalse(AdManager.ads.get(0).hasPayload());
        // An ad sent without beacons keeps the field null rather than an empty list.
        assertNull(AdManager.ads.get(0).beacons);
        assertTrue(AdManager.ads.get(1).hasPayload());
        assertEquals("s", AdManager.ads.get(1).payload.subtitle);
    }
}
