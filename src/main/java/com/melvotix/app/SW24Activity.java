/*
 * Hosts the news screens. It loads the bottom banner and ties the banner's pause, resume and
 * destroy to the activity lifecycle. It sets up an action bar with a custom logo and a title that
 * is kept across recreation under the "title" key. On first launch it adds the article list
 * fragment under the tag "FeedListFragment"; child fragments reach the shared article list through
 * getArticles and change the title through setScreenTitle.
 */
package com.melvotix.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvotix.ads.AdManager;
import com.melvotix.app.feed.Article;
import com.melvotix.app.news.FeedListFragment;

import java.util.Vector;

public class SW24Activity extends ActionBarActivity
{
    /**
     * Package-private so that BannerAdListener can toggle its visibility.
     */
    LinearLayout adContainer;

    private AdView adView;
    private String screenTitle;

    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );

        this.adContainer = (LinearLayout) findViewById( R.id.ad_layout );
        this.adView = (AdView) findViewById( R.id.adView );
        // adContainer is looked up before the listener is attached, because the listener's
        // callbacks dereference it.
        this.adView.setAdListener( new BannerAdListener( this ) );

        // Registering the emulator as a test device makes emulator runs receive test ads instead
        // of live ones.
        AdRequest bannerRequest = new AdRequest.Builder()
                .addTestDevice( AdRequest.DEVICE_ID_EMULATOR )
                .build();

        this.adView.loadAd( bannerRequest );

        AdManager.loadAds();

        // Configuration de la barre d'action avec le logo personnalisé
        android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
        mActionBar.setCustomView( R.layout.logo_view );
        mActionBar.setHomeButtonEnabled( true );
        mActionBar.setDisplayUseLogoEnabled( false );
        mActionBar.setDisplayShowTitleEnabled( true );
        mActionBar.setDisplayShowCustomEnabled( true );
        mActionBar.setDisplayHomeAsUpEnabled( true );
        mActionBar.setIcon( new ColorDrawable( getResources().getColor( android.R.color.transparent ) ) );

        // Lors d'une sauvegarde d'instance on passera par dessus cette modification
        setScreenTitle( savedInstanceState == null ? "Home" : savedInstanceState.getString( "title" ) );

        // Au premier lancement on ajoute le fragment qui contiendra la ListView des articles
        if( savedInstanceState == null )
        {
            // This runs only on first launch: after recreation, the fragment manager restores the
            // existing fragment, and adding another would stack a second list in the container.
            FragmentManager fm = getSupportFragmentManager();
            FeedListFragment f = FeedListFragment.newInstance();

            FragmentTransaction transaction = fm.beginTransaction();
            // This tag must stay equal to the one getArticles looks up.
            transaction.add( R.id.container, f, "FeedListFragment" );
            transaction.commit();
        }
    }

    /**
     * Returns the list fragment's own Vector, which ArticleFragment indexes into, or null when no
     * fragment with that tag is found.
     */
    public final Vector<Article> getArticles()
    {
        FragmentManager fm = getSupportFragmentManager();
        FeedListFragment flf = (FeedListFragment) fm.findFragmentByTag( "FeedListFragment" );

        if( flf != null ) return flf.getArticles();
        else return null;
    }

    // On supprime les menu pour l'instant
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Returning true lets the menu be shown, with whatever items the fragments add to it.
        return true;
    }

    public final void setScreenTitle( String title )
    {
        // Stored so that onSaveInstanceState can write the current title into the bundle.
        this.screenTitle = title;
        getSupportActionBar().setTitle( title );
    }

    // Destruction de la vue publicitaire
    public void onDestroy()
    {
        // The ad view is released before the activity's own teardown.
        if( adView != null )
            adView.destroy();
        super.onDestroy();
    }

    // Selection d'un item de menu
    public boolean onOptionsItemSelected( MenuItem item )
    {
        return super.onOptionsItemSelected( item );
    }

    // Mise en pause de la vue publicitaire
    public void onPause()
    {
        // Pausing before super.onPause and resuming after super.onResume keeps the ad running only
        // while the activity is in the foreground.
        if( adView != null )
            adView.pause();
        super.onPause();
    }

    // Reprise de la vue publicitaire
    public void onResume()
    {
        super.onResume();

        if( adView != null )
            adView.resume();
    }

    // Sauvegarde de l'instance "à chaud" pour faire un reload
    public void onSaveInstanceState( Bundle state )
    {
        // On place le titre de l'écran à l'intérieur du bundle
        // Il contient le nom de l'équipe concernée
        state.putString( "title", this.screenTitle );

        // Sauvegarde de l'état
        super.onSaveInstanceState( state );
    }

    // Suivi de l'activité par Analytics
    public void onStart()
    {
        super.onStart();
        // Start and stop are paired in onStart and onStop, so Analytics measures the time the
        // screen is visible.
        EasyTracker.getInstance( this ).activityStart( this );
    }

    public void onStop()
    {
        super.onStop();
        EasyTracker.getInstance( this ).activityStop();
    }
}
