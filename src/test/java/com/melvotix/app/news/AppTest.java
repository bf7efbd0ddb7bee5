/*
 * End-to-end Robolectric tests that launch SW24Activity against the shared StubServer and drive it
 * as a user would: scrolling, pulling to refresh, the drawer, search, the article pager, native
 * ads, analytics logs, load errors and recreation. Every test starts from launch(), which clears
 * the recorded beacons and waits for the first ten articles. Helpers read state back through
 * Host.rows, the FeedListFragment's loading and page fields, and views found by walking the decor
 * tree. Because the main looper is paused, each step idles it or waits through Host.await before
 * asserting.
 */
package com.melvotix.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvotix.app.Host;
import com.melvotix.app.R;
import com.melvotix.app.SW24Activity;
import com.melvotix.app.drawer.DrawerItem;
import com.melvotix.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's features, through SW24Activity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * These are titles from the server's data: the newest article, and the last one that page two
     * adds.
     */
    private static final String FIRST = "Juventus, vittoria di misura a Torino";
    private static final String LAST_OF_PAGE_2 = "La redazione augura buone feste";

    private StubServer server;
    private ActivityController<SW24Activity> controller;
    private SW24Activity activity;
    private ListView list;

    @Before
    public void launch() throws Exception {
        server = Host.server();
        // The server and its beacon list outlive each test, so old hits are cleared here.
        server.beacons.clear();
        controller = Robolectric.buildActivity(SW24Activity.class).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.feed_listview);
        // Ten articles is one full page (StubServer.PAGE_SIZE).
        assertTrue(Host.await(() -> articles().size() == 10 && !fragment().loading));
    }

    private FeedListFragment fragment() {
        return (FeedListFragment) activity.getSupportFragmentManager().findFragmentByTag("FeedListFragment");
    }

    private List<String> articles() {
        List<String> titles = new ArrayList<String>();
        // Headers start with "#" and ads with "[ad]", as Host.rows writes them, so what remains
        // are article titles.
        for (String row : Host.rows(list)) if (!row.startsWith("#") && !row.startsWith("[ad]")) titles.add(row);
        return titles;
    }

    private void scrollToEnd() {
        // Selecting the last row shows the list's end, as a user scroll would. Idling then lets
        // the scroll callbacks run.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Pulls at the top of the list, where the pull is made. */
    private void refresh() throws Exception {
        list.setSelection(0);
        shadowOf(activity.getMainLooper()).idle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // The listener is read from SwipeRefreshLayout's private field and called directly,
        // because no drag gesture is simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(Host.await(() -> !fragment().loading));
    }

    /** Runs animations that advance only while the window draws. */
    private void settle() {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // This runs sixty frames of 20 ms, about 1.2 seconds of clock, each followed by a draw.
        for (int i = 0; i < 60; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only shown views whose left edge lies inside the root's width are kept. A closed drawer
        // or an off-screen pager page is therefore left out.
        if (type.isInstance(view) && view.isShown() && at[0] >= 0 && at[0] < view.getRootView().getWidth()) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** The action bar's item views, by item id. */
    private Map<Integer, ActionMenuItemView> actionItems() {
        List<View> views = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), ActionMenuItemView.class, views);
        Map<Integer, ActionMenuItemView> items = new HashMap<Integer, ActionMenuItemView>();
        // Items are keyed by menu item id, so a missing key means the item is not on screen; the
        // pager test relies on this for the hidden arrows.
        for (View v : views) items.put(((ActionMenuItemView) v).getItemData().getItemId(), (ActionMenuItemView) v);
        return items;
    }

    private NewsPagerFragment openArticle(String title) throws Exception {
        // Host.rows keeps header and ad rows, so the index is the adapter position as long as no
        // item is null.
        int position = Host.rows(list).indexOf(title);
        // With a null view, performItemClick goes straight to the list's item-click listener at
        // that position.
        list.performItemClick(null, position, position);
        assertTrue(Host.await(() -> activity.getSupportFragmentManager().findFragmentByTag("FeedPagerFragment") != null));
        settle();
        return (NewsPagerFragment) activity.getSupportFragmentManager().findFragmentByTag("FeedPagerFragment");
    }

    private int drawerPosition(ListView drawer, String title) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            if (((DrawerItem) drawer.getAdapter().getItem(i)).title.equals(title)) return i;
        return -1;
    }

    private ListView pickInDrawer(String title) throws Exception {
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Settling lets the slide animation finish, so isDrawerOpen reports the final state.
        drawerLayout.openDrawer(Gravity.START);
        settle();
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, drawerPosition(drawer, title), 0);
        settle();
        return drawer;
    }

    @Test
    public void launchShowsFirstPageWithDayHeadersAndHidesTheBanner() throws Exception {
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        List<String> rows = Host.rows(list);
        // The rows start with a day header followed by the newest article. A second header appears
        // where the day changes.
        assertEquals("# Tuesday 15 December 2026", rows.get(0));
        assertEquals(FIRST, rows.get(1));
        assertTrue(rows.contains("# Monday 14 December 2026"));
        // The banner layout must be gone. AdView.loadAd in this project always reports a failed
        // load with no fill.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        ImageView thumbnail = (ImageView) list.getChildAt(1).findViewById(R.id.feed_thumbnail);
        // Thumbnails arrive asynchronously, so the test waits until a rounded drawable has been
        // set.
        assertTrue(Host.await(() -> thumbnail.getDrawable() instanceof RoundedBitmapDrawable));
    }

    @Test
    public void endlessScrollLoadsPageTwoAndStopsAfterTheShortPage() throws Exception {
        scrollToEnd();
        assertTrue(Host.await(() -> articles().contains(LAST_OF_PAGE_2) && !fragment().loading));
        assertEquals(13, articles().size()); // page two's article without an author is left out
        // Page two is short, so the fragment must not ask for page three: scrolling again leaves
        // loading false and the page at 2.
        scrollToEnd();
        assertFalse(fragment().loading);
        assertEquals(2, fragment().page);

        // A tap on the spinner row of a page load opens nothing
        fragment().showLoading(false);
        scrollToEnd();
        // The last visible child is the spinner row. A DOWN and then an UP 50 ms apart at its
        // centre make a real tap through the list's own touch handling.
        View footer = list.getChildAt(list.getChildCount() - 1);
        float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling a full second lets any delayed click or fragment transaction run before the check
        // that the feed is still shown.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fragment().isVisible());
    }

    @Test
    public void dayHeaderStaysPinnedWhileScrolling() {
        // A row away from the top scrolls the list past the first header. The pinned header must
        // then cover pixel (2,2) of the list in darkcolor, which needs the class's native graphics
        // mode to produce real pixels.
        int row = Host.rows(list).indexOf("Napoli, rinnovo in arrivo per il capitano");
        list.setSelection(row);
        settle();
        Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(shot));
        assertEquals(activity.getResources().getColor(R.color.darkcolor), shot.getPixel(2, 2));
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        scrollToEnd();
        // The 13 articles are ten from page one plus the three kept from page two. The refresh
        // must drop back to page one's ten.
        assertTrue(Host.await(() -> articles().size() == 13 && !fragment().loading));
        refresh();
        assertEquals(10, articles().size());
        assertEquals(1, fragment().page);
    }

    @Test
    public void drawerPicksATeamAndIgnoresHeaders() throws Exception {
        // Three articles are expected, all titled with the picked name.
        ListView drawer = pickInDrawer("Juventus");
        assertTrue(Host.await(() -> articles().size() == 3));
        for (String title : articles()) assertTrue(title, title.startsWith("Juventus"));
        assertEquals("Juventus", activity.getSupportActionBar().getTitle());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));

        // "Squadre" is a header entry in the drawer; clicking it must start no load and leave the
        // title unchanged.
        drawer.performItemClick(null, drawerPosition(drawer, "Squadre"), 0);
        assertFalse(fragment().loading);
        assertEquals("Juventus", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void searchShowsMatchesAndCollapsingBringsBackTheFeed() throws Exception {
        ActionMenuItemView search = actionItems().get(R.id.search);
        search.performClick();
        shadowOf(activity.getMainLooper()).idle();
        List<View> views = new ArrayList<View>();
        // The SearchView is found by walking the tree, once the click has expanded the action
        // view.
        collect(activity.getWindow().getDecorView(), android.support.v7.widget.SearchView.class, views);
        ((android.support.v7.widget.SearchView) views.get(0)).setQuery("Juventus", true);
        assertTrue(Host.await(() -> articles().size() == 3));

        // Collapsing the action view must clear searchQuery and reload the ordinary first page of
        // ten.
        search.getItemData().collapseActionView();
        assertTrue(Host.await(() -> articles().size() == 10 && !fragment().loading));
        assertEquals("", fragment().searchQuery);
    }

    @Test
    public void tappingARowOpensTheArticle() throws Exception {
        openArticle(FIRST);
        List<View> titles = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), TextView.class, titles);
        List<View> webViews = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), WebView.class, webViews);
        // The article body arrives through loadDataWithBaseURL, so its HTML is read from the
        // WebView's shadow rather than from a URL.
        String page = shadowOf((WebView) webViews.get(0)).getLastLoadDataWithBaseURL().data;

        assertTrue(titles.stream().anyMatch(v -> FIRST.equals(((TextView) v).getText().toString())));
        assertFalse(((WebView) webViews.get(0)).getSettings().getAllowFileAccess());
        // This checks the byline built from author and date, followed by the content paragraph, as
        // they appear in the generated HTML.
        assertTrue(page, page.contains(" di Marco Bianchi il 15 December 2026 alle 21:40</span>"
                + "<p>Un gol nel finale decide la partita dello Stadium.</p>"));
    }

    @Test
    public void pagerMovesHidesArrowsAtTheEndsAndGoesBackUp() throws Exception {
        NewsPagerFragment pager = openArticle(FIRST);
        // On the first article the previous arrow is absent from the bar entirely. At index 9, the
        // last of the ten, next is absent.
        assertFalse(actionItems().containsKey(R.id.action_previous));
        actionItems().get(R.id.action_next).performClick();
        settle();
        assertEquals(1, pager.viewPager.getCurrentItem());
        pager.viewPager.setCurrentItem(9);
        settle();
        assertFalse(actionItems().containsKey(R.id.action_next));
        actionItems().get(R.id.action_previous).performClick();
        settle();
        assertEquals(8, pager.viewPager.getCurrentItem());

        List<View> buttons = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), android.widget.ImageButton.class, buttons);
        // "Navigate up" is the content description of the toolbar's up button; clicking it must
        // return to the feed list.
        buttons.stream().filter(b -> "Navigate up".equals(b.getContentDescription())).findFirst().get().performClick();
        settle();
        assertTrue(fragment().isVisible());
    }

    @Test
    public void nativeAdsShowTrackAndOpenTheirLink() throws Exception {
        // The test waits for the ad_load beacon and then refreshes, so the rebuilt feed includes
        // the ad, expected as the fourth row.
        assertTrue(Host.await(() -> server.beacons.contains("/beacon/ad1/ad_load")));
        refresh();
        List<String> rows = Host.rows(list);
        assertTrue(rows.get(3).startsWith("[ad]"));
        list.setSelection(rows.indexOf("[ad] ad1"));
        // The ad_show beacon is expected once the ad row is brought on screen, hence the selection
        // first.
        assertTrue(Host.await(() -> server.beacons.contains("/beacon/ad1/ad_show")));

        list.performItemClick(null, 3, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // substring(5) strips "[ad] " to leave the ad's id, which must appear in the click URL
        // that the VIEW intent opens.
        assertEquals(server.url + "/click/" + rows.get(3).substring(5), intent.getDataString());
    }

    @Test
    public void analyticsSendsScreenHits() throws Exception {
        // The Tracker here only logs hits under the Analytics tag, so screen views are checked in
        // the log; &cd is the screen-name field.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("&cd=Home Screen")));
        openArticle(FIRST).viewPager.setCurrentItem(1);
        // Moving the pager to the second article must log a screen hit naming that article.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("&cd=News Screen - 102")));
    }

    @Test
    public void failedLoadToastsAndLoadingResumes() throws Exception {
        // The server answers a feed path under /missing with 404, because it is neither a category
        // nor the editorial path, so the next page load fails.
        System.setProperty("feed.host", server.url + "/missing");
        try {
            scrollToEnd();
            assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Errore di connessione. Riprova più tardi", ShadowToast.getTextOfLatestToast());
        } finally {
            // The host is restored in finally so that a failed assertion cannot leave later tests
            // on the broken host.
            server.pointAppHere();
        }
        // Scrolling again after the failure must reach 13 articles, so a failed load must not stop
        // endless loading.
        scrollToEnd();
        assertTrue(Host.await(() -> articles().size() == 13));
    }

    @Test
    public void recreatingKeepsTitleAndCheckedDrawerItem() throws Exception {
        int juventus = drawerPosition(pickInDrawer("Juventus"), "Juventus");
        // recreate() destroys the activity and rebuilds it from saved state, so the new instance
        // must be fetched again.
        controller.recreate();
        activity = controller.get();
        assertEquals("Juventus", activity.getSupportActionBar().getTitle());
        assertEquals(juventus, ((ListView) activity.findViewById(R.id.left_drawer)).getCheckedItemPosition());
    }
}
