/*
 * Receives one loaded page of a category's feed and merges it into the FeedListFragment's state.
 * With clear set, the previous articles are dropped first; otherwise the page is appended. The
 * host's page, category and last page size are updated before the rebuild task is posted to the UI
 * thread.
 */
package com.melvotix.app.news;

import android.widget.Toast;

import com.melvotix.app.FeedCallback;
import com.melvotix.app.feed.Article;

import java.util.Vector;

final class PageLoadCallback implements FeedCallback {
    final FeedListFragment host;
    private final boolean clear;
    private final int page;
    private final String category;

    PageLoadCallback(FeedListFragment host, boolean clear, int page,
            String category) {
        this.host = host;
        this.clear = clear;
        this.page = page;
        this.category = category;
    }

    @Override
    public void showLoading() {
        host.showLoading(clear);
    }

    @Override
    public void onLoaded(final Object data) {
        if (clear) {
            host.articles.clear();
        }

        @SuppressWarnings("unchecked")
        Vector<Article> newArticles = (Vector<Article>) data;
        // Records how many articles this page alone returned, separate from the accumulated list.
        host.lastPageSize = newArticles.size();
        host.articles.addAll(newArticles);
        host.page = page;
        host.category = category;

        host.activity.runOnUiThread(host.rebuildTask);
    }

    @Override
    public void hideLoading() {
        host.hideLoading(clear);
    }

    @Override
    public void onError() {
        // The host handles the error first, then a long toast tells the user the connection
        // failed.
        host.onError();
        Toast.makeText(host.activity, "Errore di connessione. Riprova più tardi",
                Toast.LENGTH_LONG).show();
    }
}
