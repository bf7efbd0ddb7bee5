/*
 * Shows the paged article feed together with a navigation drawer of categories and teams. loadFeed
 * marks a request as running and hands it to FeedLoader with a PageLoadCallback. rebuildList
 * flattens the articles Vector into items for FeedAdapter, adding a header for each new day and ad
 * rows at fixed spacing. The drawer, swipe refresh and InfiniteScrollListener all call loadFeed
 * with the category, page and searchQuery fields. The loading flag blocks overlapping requests
 * until onError or RebuildTask clears it, and because the instance is retained, the lists and
 * paging state survive rotation.
 */
package com.melvotix.app.news;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melvotix.ads.Ad;
import com.melvotix.ads.AdManager;
import com.melvotix.app.FeedLoader;
import com.melvotix.app.R;
import com.melvotix.app.SW24Activity;
import com.melvotix.app.drawer.DrawerAdapter;
import com.melvotix.app.feed.Article;
import com.melvotix.app.feed.FeedAdapter;
import com.melvotix.app.feed.FeedItem;
import com.melvotix.app.views.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public final class FeedListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{

    SW24Activity activity;
    /**
     * This same list object is handed to FeedAdapter, so it must be refilled in place and never
     * replaced.
     */
    List<FeedItem> items = new ArrayList<FeedItem>();
    /**
     * Shared with ArticleFragment through the activity; the order of this Vector is what
     * FeedItem.extra indexes into.
     */
    Vector<Article> articles = new Vector<Article>();
    /**
     * True from loadFeed until onError or RebuildTask clears it; InfiniteScrollListener requests
     * nothing while it is set.
     */
    boolean loading = false;
    /**
     * The current feed path, empty for the home feed; refresh and infinite scroll reuse it
     * together with searchQuery.
     */
    String category = "";
    String searchQuery = "";
    DrawerLayout drawerLayout;
    PinnedSectionListView listView;
    /**
     * The last requested page; infinite scroll asks for page + 1.
     */
    int page = 1;
    /**
     * The default of 1 is the Home row, because the Notizie header sits at position 0.
     */
    int selectedDrawerItem = 1;
    /**
     * -1 means no page size is known yet; a known size under 10 tells InfiniteScrollListener that
     * the last page was reached.
     */
    int lastPageSize = -1;
    /**
     * The Runnable form of rebuildList, which also clears the loading flag afterwards.
     */
    Runnable rebuildTask = new RebuildTask( this );

    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Inflated once in onCreate, then added or removed as the paging spinner.
     */
    private View loadingFooter;
    private FeedAdapter adapter;

    public static FeedListFragment newInstance()
    {
        return new FeedListFragment();
    }

    public final void loadFeed( String groupName, int page, String searchQuery, boolean firstLoad )
    {
        this.loading = true;
        // loading is set before the request starts, so scroll events during the request cannot
        // start a second one.
        FeedLoader.fetchFeed( groupName, page, searchQuery, new PageLoadCallback( this, firstLoad, page, groupName ) );
    }

    /**
     * A first load or refresh uses only the swipe spinner, while a next-page load also shows the
     * footer at the end of the list.
     */
    public final void showLoading( boolean firstLoad )
    {
        // Si on doit charger d'autres articles
        // on affiche un petit spinner déroulant
        if( !firstLoad )
        {
            listView.addFooterView( loadingFooter, null, false );
        }

        swipeRefresh.setRefreshing( true );
    }

    /**
     * Rebuilds items from scratch on every call and ends by notifying the adapter, so it must run
     * on the UI thread.
     */
    public final void rebuildList()
    {
        items.clear();

        // Starts empty so that the first article always gets a date header.
        String lastDate = "";
        int index = 0;
        int offset = 0;

        for( Article a : articles )
        {
            // L'article a-t-il une date différente de la précédente ?
            Date articleDate = a.date;
            // The header label uses the full weekday and month names of the default locale.
            // Same-day articles share one header only if they are next to each other in the
            // Vector.
            SimpleDateFormat articleDateFormat = new SimpleDateFormat( "EEEE dd MMMM yyyy" );
            String articleDateStr = articleDateFormat.format( articleDate );

            // On ajoute un petit élement dans la liste pour annoncer
            // la nouvelle date
            // (Ca revient pas à faire une sorte de section ?)

            if( !lastDate.equals( articleDateStr ) )
            {
                FeedItem fi = new FeedItem( FeedItem.TYPE_HEADER, articleDateStr, -1 );
                items.add( fi );
                lastDate = articleDateStr;
            }

            // index is the article's position in articles; it is stored as extra so that a tap can
            // open the right page.
            FeedItem fi = new FeedItem( FeedItem.TYPE_ARTICLE, a, index );
            items.add( fi );
            offset++;

            // On ajoute une publicité ?
            if( offset % 5 == 2 )
            {
                // offset counts articles and ad slots but not headers, and an ad is placed when
                // offset mod 5 is 2. The first ad therefore follows the 2nd article (offset 2),
                // and later ads follow the 6th and 10th articles (offsets 7 and 12), so one comes
                // every four articles.
                Ad ad = AdManager.nextAd();

                if( ad != null )
                {
                    items.add( new FeedItem( FeedItem.TYPE_AD, ad, -1 ) );
                }

                // The slot is counted even when nextAd returns null, so the spacing does not shift
                // when no ad is available.
                offset++;
            }

            index++;
        }

        // On indique à la liste que son contenu a bouge et qu'elle doit être rafrachie
        adapter.notifyDataSetChanged();
    }

    /**
     * Must be given the same firstLoad value as showLoading, because the footer is removed only
     * for next-page loads.
     */
    public final void hideLoading( boolean firstLoad )
    {
        // On enleve le spinner de défilement

        if( !firstLoad )
        {
            listView.removeFooterView( loadingFooter );
        }

        swipeRefresh.setRefreshing( false );
    }

    // Le chargement a échoué : on pourra recharger
    public final void onError()
    {
        // Clearing the flag lets infinite scroll or a refresh try again, and the articles already
        // shown are kept.
        loading = false;
    }

    public final Vector<Article> getArticles()
    {
        return articles;
    }

    public final void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        // On charge les articles declaees récemment
        if( articles.size() == 0 )
        {
            // Articles survive in the retained fragment, so rotating does not reload; only an
            // empty list triggers the first page of the current category and query.
            loadFeed( category, 1, searchQuery, true );
        }
    }

    public final void onAttach( Activity activity )
    {
        super.onAttach( activity );

        try
        {
            // onCreate reads this reference, and onAttach always runs before it.
            this.activity = (SW24Activity) activity;
            return;
        }
        catch( ClassCastException e )
        {
            throw new ClassCastException( activity.toString() + " must implement onViewSelected" );
        }
    }

    public final void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
        // The drawer toggle updates its indicator for the new configuration.
        drawerToggle.onConfigurationChanged( newConfig );
    }

    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        LayoutInflater li = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.loadingFooter = li.inflate( R.layout.feed_list_loading, null, false );

        // On indique ici que le fragment en cours doit être conservé
        // lors d'un changement de configuration
        setRetainInstance( true );
        setHasOptionsMenu( true );

        // Instance du tracker curent
        Tracker tracker = EasyTracker.getInstance( activity );
        // One screen-view hit named "Home Screen" is sent each time the fragment is created.
        tracker.set( "&cd", "Home Screen" );
        tracker.send( MapBuilder.createAppView().build() );

        // A bundle is present here only after the fragment is recreated from saved state; with the
        // instance retained, rotation skips onCreate and the field keeps its value.
        if( savedInstanceState != null )
        {
            selectedDrawerItem = savedInstanceState.getInt( "drawerItem" );
        }
    }

    public final void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        // The search term is cleared whenever the menu is rebuilt, so a fresh menu never carries
        // an old query into later loads.
        searchQuery = "";
        activity.getMenuInflater().inflate( R.menu.main_menu, menu );
        MenuItem searchMenuItem = menu.findItem( R.id.search );
        SearchView searchView = (SearchView) MenuItemCompat.getActionView( searchMenuItem );

        MenuItemCompat.setOnActionExpandListener( searchMenuItem,
                new SearchMenuListener( this ) );

        // The action view can be absent; in that case only the expand listener is installed.
        if( searchView != null )
        {
            searchView.setOnQueryTextListener( new SearchQueryListener( this ) );
            searchView.setOnCloseListener( new SearchCloseListener( this ) );
        }
    }

    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.feed_list_fragment, container, false );

        drawerLayout = (DrawerLayout) rootView.findViewById( R.id.drawer_layout );

        drawerLayout.setDrawerShadow( R.drawable.drawer_shadow, Gravity.START );
        drawerList = (ListView) rootView.findViewById( R.id.left_drawer );

        DrawerAdapter da = new DrawerAdapter( activity );

        // Sections
        da.addHeader( "Notizie" );
        // The order of these rows fixes their positions: 0 is Notizie, 1 to 9 run from Home to
        // Coppe, 10 is Squadre, 11 to 31 are the teams, 32 is Extras and 33 is Redazione.
        // selectedDrawerItem is saved as one of these positions, so reordering the rows changes
        // what a saved value points to. Home's empty path matches the initial category.
        da.addLinkItem( "Home", "" );
        da.addLinkItem( "Serie A", "/category/campionati/serie-a" );
        da.addLinkItem( "Calciomercato", "/category/calciomercato" );
        da.addLinkItem( "Interviste", "/category/interviste" );
        da.addLinkItem( "Estero", "/category/estero" );
        da.addLinkItem( "Rubriche", "/category/rubriche" );
        da.addLinkItem( "Curiosità", "/category/curiosita" );
        da.addLinkItem( "Foto/Video", "/category/foto-video" );
        da.addLinkItem( "Coppe", "/category/coppe" );

        // Liste des équipes suivies
        da.addHeader( "Squadre" );
        da.addIconItem( "Atalanta", R.drawable.sq_atalanta, "/category/atalanta" );
        da.addIconItem( "Cagliari", R.drawable.sq_cagliari, "/category/cagliari" );
        da.addIconItem( "Catania", R.drawable.sq_catania, "/category/catania" );
        da.addIconItem( "Cesena", R.drawable.sq_cesena, "/category/cesena" );
        da.addIconItem( "Chievo Verona", R.drawable.sq_chievo, "/category/chievo-verona" );
        da.addIconItem( "Empoli", R.drawable.sq_empoli, "/category/empoli" );
        da.addIconItem( "Fiorentina", R.drawable.sq_fiorentina, "/category/fiorentina-2" );
        da.addIconItem( "Genoa", R.drawable.sq_genoa, "/category/genoa-2" );
        da.addIconItem( "Inter", R.drawable.sq_inter, "/category/inter" );
        da.addIconItem( "Juventus", R.drawable.sq_juventus, "/category/juventus-2" );
        da.addIconItem( "Lazio", R.drawable.sq_lazio, "/category/lazio" );
        da.addIconItem( "Milan", R.drawable.sq_milan, "/category/milan-2" );
        da.addIconItem( "Napoli", R.drawable.sq_napoli, "/category/napoli" );
        da.addIconItem( "Palermo", R.drawable.sq_palermo, "/category/palermo" );
        da.addIconItem( "Parma", R.drawable.sq_parma, "/category/parma" );
        da.addIconItem( "Roma", R.drawable.sq_roma, "/category/roma" );
        da.addIconItem( "Sampdoria", R.drawable.sq_sampdoria, "/category/sampdoria" );
        da.addIconItem( "Sassuolo", R.drawable.sq_sassuolo, "/category/sassuolo" );
        da.addIconItem( "Torino", R.drawable.sq_torino, "/category/torino-2" );
        da.addIconItem( "Udinese", R.drawable.sq_udinese, "/category/udinese" );
        da.addIconItem( "Verona", R.drawable.sq_hellas, "/category/verona" );

        // Liens supplementaires
        da.addHeader( "Extras" );
        da.addLinkItem( "Redazione", "/redazione" );

        // On attache à la liste latérale notre adapter, un ecouteur
        // puis on marque le dernier item selectionne comme étant sélectionné
        drawerList.setAdapter( da );
        drawerList.setOnItemClickListener( new DrawerItemClickListener( this ) );

        if( drawerList.getAdapter().getCount() > 0 )
        {
            drawerList.setItemChecked( selectedDrawerItem, true );
        }

        // A gerer pour l'ouverture et la fermeture de l'item
        drawerToggle = new DrawerToggle( this, activity, drawerLayout );

        // The toggle is installed as the drawer listener before syncState, so its indicator starts
        // out matching the drawer's actual state.
        drawerLayout.setDrawerListener( drawerToggle );

        // S'active après le drawerLayout
        drawerToggle.syncState();

        this.listView = (PinnedSectionListView) rootView.findViewById( R.id.feed_listview );

        this.adapter = new FeedAdapter( getActivity(), items );
        this.listView.setOnItemClickListener( new FeedItemClickListener( this ) );
        this.listView.setOnScrollListener( new InfiniteScrollListener( this ) );

        // Adding the footer before setAdapter and removing it right after makes the list wrap its
        // adapter for footers. Older Android versions require that wrapping before showLoading can
        // add the footer later.
        this.listView.addFooterView( loadingFooter );
        this.listView.setAdapter( adapter );
        this.listView.removeFooterView( loadingFooter );

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById( R.id.swipe_container );

        // Personnalisation du spinner
        swipeRefresh.setColorSchemeResources( R.color.darkcolor,
                R.color.color,
                R.color.lightcolor,
                R.color.white );

        // A pull-down gesture calls onRefresh.
        swipeRefresh.setOnRefreshListener( this );

        return rootView;
    }

    public final void onDestroyView()
    {
        // Turns off the drawer indicator in the action bar when this view is torn down, for
        // example when the article pager replaces the list.
        drawerToggle.setDrawerIndicatorEnabled( false );
        super.onDestroyView();
    }

    public final boolean onOptionsItemSelected( MenuItem item )
    {
        // The toggle consumes the home button tap to open or close the drawer, and other items go
        // to the base class.
        return drawerToggle.onOptionsItemSelected( item ) || super.onOptionsItemSelected( item );
    }

    /**
     * Reloads page 1 of the current category and search term as a first load, so no footer is
     * shown.
     */
    public final void onRefresh()
    {
        // Rafraichissement du flux
        loadFeed( category, 1, searchQuery, true );
    }

    public final void onSaveInstanceState( Bundle outState )
    {
        // Read back in onCreate when the fragment is recreated from a bundle.
        outState.putInt( "drawerItem", selectedDrawerItem );
        super.onSaveInstanceState( outState );
    }

    public final void onStart()
    {
        super.onStart();
    }
}
