/*
 * Configures the host activity's support action bar for the article pager: it is looked up once at
 * construction, so the fragment must already be attached, then up navigation, logo and standard
 * navigation are switched on.
 */
package com.melvotix.app.news;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

final class ActionBarSetup {
    final NewsPagerFragment fragment;
    private final ActionBar actionBar;

    ActionBarSetup(NewsPagerFragment fragment) {
        this.fragment = fragment;
        actionBar = ((ActionBarActivity) fragment.getActivity())
                .getSupportActionBar();
    }

    public void setupActionBar() {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }
}
