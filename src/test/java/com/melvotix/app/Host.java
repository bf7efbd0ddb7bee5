/*
 * Shared helpers for the Robolectric tests. They keep one StubServer per JVM and give a polling
 * wait that pumps the paused main looper so the app's asynchronous callbacks are delivered. They
 * also flatten the feed ListView into strings that the tests compare.
 */
package com.melvotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvotix.ads.Ad;
import com.melvotix.app.feed.Article;
import com.melvotix.app.feed.FeedItem;
import com.melvotix.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part: runs the main looper while the app's requests go on. */
public final class Host {
    private static StubServer server;

    /** The stand-in server, started once, with the app's settings pointed at it. */
    public static synchronized StubServer server() throws Exception {
        // The server is created lazily and kept for the whole run. pointAppHere runs on every
        // call, not just the first, so a property changed by an earlier test is reset before the
        // next launch.
        if (server == null) server = new StubServer();
        server.pointAppHere();
        return server;
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // With Robolectric's paused looper, posted callbacks run only when the looper is idled.
        // Each 20 ms tick therefore idles first and then checks. After ten seconds it returns
        // false instead of throwing, leaving the assertion to the caller.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** The list's rows as text: "# header", article titles and "[ad] id". */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            FeedItem item = (FeedItem) adapter.getItem(i);
            if (item == null) continue;
            // Type 0 is an article and type 2 an ad; any other type prints as a header through its
            // data's toString. Null items are skipped, so indexes can differ from adapter
            // positions if any appear.
            rows.add(item.type == 0 ? ((Article) item.data).title
                    : item.type == 2 ? "[ad] " + ((Ad) item.data).id : "# " + item.data);
        }
        return rows;
    }
}
