/*
 * When the search action collapses with a query active, clears the query and reloads page 1 of the
 * current category with clear set, which brings back the unfiltered list. Expanding and collapsing
 * are always allowed.
 */
package com.melvotix.app.news;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {
    final FeedListFragment host;

    SearchMenuListener(FeedListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem item) {
        if (host.searchQuery.length() > 0) {
            host.searchQuery = "";
            host.loadFeed(host.category, 1, host.searchQuery, true);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem item) {
        return true;
    }
}
