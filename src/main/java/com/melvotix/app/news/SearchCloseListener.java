/*
 * Returning false from onClose lets the SearchView close as usual, with no other handling.
 */
package com.melvotix.app.news;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
    final FeedListFragment host;

    SearchCloseListener(FeedListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onClose() {
        return false;
    }
}
