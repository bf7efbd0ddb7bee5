/*
 * Handles taps on the feed list. An article row opens NewsPagerFragment at that article, replacing
 * the list in the container and adding the change to the back stack so Back returns to the list.
 * An ad row opens its click URL in whichever app handles ACTION_VIEW, and date headers do nothing.
 */
package com.melvotix.app.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.melvotix.ads.Ad;
import com.melvotix.app.R;
import com.melvotix.app.feed.FeedItem;

final class FeedItemClickListener implements AdapterView.OnItemClickListener
{
    final FeedListFragment owner;

    FeedItemClickListener( FeedListFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick( AdapterView<?> adapterView, View view, int position, long liid )
    {
        // The item comes from the list's own adapter, which includes any footer wrapper, so the
        // position matches the tapped row.
        FeedItem item = (FeedItem) this.owner.listView.getAdapter().getItem( position );

        switch( item.type )
        {
            case FeedItem.TYPE_ARTICLE:
                // extra holds the article's position in the shared articles Vector, as set by
                // rebuildList; for example, it is 3 for the fourth article.
                int articlePosition = item.extra;

                FragmentManager fm = this.owner.activity.getSupportFragmentManager();
                Fragment f = NewsPagerFragment.newInstance( articlePosition );

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace( R.id.container, f, "FeedPagerFragment" );
                transaction.addToBackStack( null );
                transaction.commit();
                break;

            case FeedItem.TYPE_AD:
                Ad ad = (Ad) item.data;

                Intent intent = new Intent( android.content.Intent.ACTION_VIEW );
                intent.setData( android.net.Uri.parse( ad.clickUrl ) );
                this.owner.startActivity( intent );

                break;

            default:
                break;
        }
    }
}
