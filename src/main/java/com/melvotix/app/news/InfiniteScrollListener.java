/*
 * Requests the next page once the list is scrolled to its last row. It does nothing while a load
 * is running, when the list is empty, or when the last page returned fewer than 10 articles.
 */
package com.melvotix.app.news;

import android.widget.AbsListView;

final class InfiniteScrollListener implements AbsListView.OnScrollListener
{
    final FeedListFragment owner;

    InfiniteScrollListener( FeedListFragment owner )
    {
        this.owner = owner;
    }

    public final void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
    {
        if( this.owner.loading
                || this.owner.listView.getAdapter() == null
                || this.owner.listView.getAdapter().getCount() == 0
                || ( ( this.owner.lastPageSize != -1 ) && this.owner.lastPageSize < 10 ) )
        {
            return;
        }

        // For example, with row 3 as the first visible row, 7 rows visible and 10 in total, 3 + 7
        // reaches 10 and page + 1 is requested; the total includes footers.
        if( firstVisibleItem + visibleItemCount >= totalItemCount )
        {
            if( !this.owner.loading )
            {
                this.owner.loadFeed( this.owner.category, this.owner.page + 1, this.owner.searchQuery, false );
            }
        }
    }

    public final void onScrollStateChanged( AbsListView view, int scrollState )
    {
    }
}
