/*
 * On submit, stores the query and reloads page 1 of the current category with clear set; returning
 * false keeps the SearchView's default handling. Text changes trigger nothing.
 */
package com.melvotix.app.news;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final FeedListFragment host;

    SearchQueryListener(FeedListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        host.searchQuery = query;
        host.loadFeed(host.category, 1, host.searchQuery, true);

        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        return false;
    }
}
