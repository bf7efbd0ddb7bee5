/*
 * Reacts to page changes in the article pager: it stores the new position in the fragment,
 * refreshes the options menu so the previous/next arrows match, and reports a Google Analytics
 * screen view named after the page title, the article id.
 */
package com.melvotix.app.news;

import android.support.v4.view.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

final class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    final NewsPagerFragment fragment;

    PagerPageListener(NewsPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
        fragment.position = position;
        // The position is saved even when detached; only the menu refresh and tracking need the
        // activity.
        if (fragment.activity == null) {
            return;
        }
        fragment.activity.supportInvalidateOptionsMenu();
        final Tracker tracker = EasyTracker.getInstance(fragment.activity);
        tracker.set("&cd", "News Screen - "
                + fragment.viewPager.getAdapter().getPageTitle(position));
        tracker.send(MapBuilder.createAppView().build());
    }
}
