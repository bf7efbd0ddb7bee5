/*
 * Supplies the pager with one ArticleFragment per article in the host activity's list, reading
 * that list on every call instead of caching it. Because getItemPosition always returns
 * POSITION_NONE, each data change recreates every page. Page titles are article ids.
 */
package com.melvotix.app.news;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.melvotix.app.feed.Article;

import java.util.Vector;

final class NewsPagerAdapter extends FragmentStatePagerAdapter {
    final NewsPagerFragment fragment;

    public NewsPagerAdapter(NewsPagerFragment fragment, final FragmentManager fm) {
        super(fm);

        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.activity.getArticles().size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.v("NULL", "pos" + position);
        return ArticleFragment.newInstance(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Positions past the end of the list, e.g. 5 with 5 articles, get an empty title.
        String title = "";
        Vector<Article> articles = fragment.activity.getArticles();
        if (position < articles.size()) {
            Article article = articles.get(position);
            title = String.valueOf(article.id);
        }
        return title;
    }

    /**
     * Left empty, so saved page states are not restored and pages are rebuilt from their
     * positions.
     */
    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
    }
}
