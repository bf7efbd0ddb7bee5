/*
 * Checks the feed's parsing and row rendering without the server. It runs Article.fromJson on a
 * fixed JSON object and FeedAdapter.getView on two ad items built by hand.
 */
package com.melvotix.app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvotix.ads.Ad;
import com.melvotix.ads.Payload;
import com.melvotix.app.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
    /**
     * This JSON has every field the parser requires but no thumbnail, categories or tags; the
     * first test expects those to default to empty.
     */
    private static final String ARTICLE = "{\"id\":1,\"title\":\"t\",\"permalink\":\"p\",\"content\":\"c\",\"excerpt\":\"e\","
            + "\"date\":\"2026-12-15 10:00:00\",\"author\":\"a\"}";

    @Test
    public void articleNeedsEveryRequiredFieldAndAReadableDate() throws Exception {
        Article article = Article.fromJson(new JSONObject(ARTICLE));
        assertEquals("", article.thumbnail);
        assertEquals(0, article.categories.length);
        assertEquals(0, article.tags.length);

        JSONObject noAuthor = new JSONObject(ARTICLE);
        noAuthor.remove("author");
        // A missing required field, or a date in another layout, makes fromJson return null rather
        // than throw.
        assertNull(Article.fromJson(noAuthor));
        assertNull(Article.fromJson(new JSONObject(ARTICLE).put("date", "15/12/2026")));
    }

    @Test
    public void adRowShowsThePayloadOrOnlyTheImage() {
        Ad withPayload = new Ad();
        withPayload.imageUrl = "";
        withPayload.payload = new Payload();
        withPayload.payload.title = "Maglie ufficiali";
        withPayload.payload.subtitle = "Sconti per i tifosi";
        Ad imageOnly = new Ad();
        imageOnly.imageUrl = "";
        // Type 2 marks both items as ads, the same code that Host.rows reads.
        FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new FeedItem(2, withPayload, -1), new FeedItem(2, imageOnly, -1)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("Maglie ufficiali", ((TextView) row.findViewById(R.id.feed_title)).getText().toString());
        assertEquals("Sconti per i tifosi", ((TextView) row.findViewById(R.id.feed_excerpt)).getText().toString());

        // An ad without a payload gets a layout that has the thumbnail view and no title view at
        // all, not merely an empty title.
        row = adapter.getView(1, null, parent);
        assertNotNull(row.findViewById(R.id.feed_thumbnail));
        assertNull(row.findViewById(R.id.feed_title));
    }
}
