/*
 * Handles a tap on a non-header drawer row. It resets search and paging state on the list fragment
 * and loads page 1 of that row's category as a first load. It then shows the row's title, closes
 * the drawer and scrolls the list to its top.
 */
package com.melvotix.app.news;

import android.view.View;
import android.widget.AdapterView;

import com.melvotix.app.drawer.DrawerItem;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final FeedListFragment owner;

    DrawerItemClickListener(FeedListFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick( AdapterView<?> adapterView, View view, int position, long liid ) {
        DrawerItem di = (DrawerItem) adapterView.getItemAtPosition(position);
        if (!di.isHeader()) {
            this.owner.searchQuery = "";
            // Setting -1 clears the short-page marker, so infinite scrolling works again for the
            // new category.
            this.owner.lastPageSize = -1;
            this.owner.selectedDrawerItem = position;
            this.owner.loadFeed(di.url, 1, this.owner.searchQuery, true);
            this.owner.activity.setScreenTitle(di.title);
            this.owner.drawerLayout.closeDrawers();
            this.owner.listView.setSelectionAfterHeaderView();
        }
    }
}
