/*
 * Ties the drawer to the action bar's home button, using the drawer icon and the open and close
 * description strings. The opened and closed handlers only delegate to the base class.
 */
package com.melvotix.app.news;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.melvotix.app.R;

final class DrawerToggle extends ActionBarDrawerToggle {
    final FeedListFragment owner;

    DrawerToggle(FeedListFragment owner, Activity activity, DrawerLayout drawerLayout) {

        super( activity, drawerLayout, R.drawable.ic_drawer,
               R.string.drawer_open, R.string.drawer_close);
        this.owner = owner;
    }

    public final void onDrawerClosed( View view ) {
        super.onDrawerClosed(view);
    }

    public final void onDrawerOpened( View drawerView ) {
        super.onDrawerOpened(drawerView);
    }
}
