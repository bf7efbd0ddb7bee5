/*
 * Shows one article from the activity's shared list, chosen by the index stored in its arguments
 * under "page". onAttach captures the host as an SW24Activity and onCreate reads the index.
 * onCreateView then takes the article from getArticles, puts its HTML title in a TextView, and
 * renders a byline and the body in a WebView. An index beyond the list's size leaves the inflated
 * layout empty.
 */
package com.melvotix.app.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvotix.app.R;
import com.melvotix.app.SW24Activity;
import com.melvotix.app.feed.Article;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public final class ArticleFragment extends Fragment
{
    private SW24Activity activity;
    private Article article;
    private int index;
    private ScrollView scrollView;
    private WebView webView;
    private TextView titleView;

    /**
     * The index is kept in the arguments bundle so that it survives the system recreating the
     * fragment.
     */
    public static ArticleFragment newInstance( int index )
    {
        ArticleFragment f = new ArticleFragment();

        Bundle args = new Bundle();
        args.putInt( "page", index );
        f.setArguments( args );

        return f;
    }

    public final void onAttach( Activity activity )
    {
        super.onAttach( activity );

        try
        {
            // Any other host type is reported with a ClassCastException naming the activity.
            this.activity = (SW24Activity) activity;
            return;
        }
        catch( ClassCastException e )
        {
            throw new ClassCastException( activity.toString() + " must implement onViewSelected" );
        }
    }

    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.index = getArguments().getInt( "page" );
    }

    public final void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        super.onCreateOptionsMenu( menu, inflater );
    }

    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v = inflater.inflate( R.layout.feed_fragment, container, false );

        // The Vector is read when the view is built, so the article shown is whatever sits at this
        // index at that moment.
        Vector<Article> articles = this.activity.getArticles();

        if( index < articles.size() )
        {
            this.article = articles.get( index );

            this.titleView = (TextView) v.findViewById( R.id.team_details_title );
            this.webView = (WebView) v.findViewById( R.id.team_details_webview );
            this.scrollView = (ScrollView) v.findViewById( R.id.team_details_scrollview );

            // Html.fromHtml turns the entities and tags in the feed title into styled text.
            titleView.setText( Html.fromHtml( article.title ) );

            String author = article.author;
            Date date = article.date;
            String content = article.content;

            // Affichage du contenu dans une WebView
            SimpleDateFormat sdf = new SimpleDateFormat( "dd MMMM yyyy" );

            // The page starts with stylesheet links resolved against the asset base URL. Next
            // comes a span with the author, the date in dd MMMM yyyy form and the time in HH:mm
            // form, worded in Italian. The article content follows as HTML, exactly as received;
            // only the author is HTML-escaped.
            String ct =
                    "<link rel='stylesheet' type='text/css' href='style.css' />"
                    + "<link rel='stylesheet' type='text/css' href='style.css' />"
                    + "<span class='postmeta'> di "
                    + ( author != null ? TextUtils.htmlEncode( author ) : author )
                    + " il "
                    + sdf.format( date )
                    + " alle "
                    + com.melvotix.app.TimeFormatter.formatTime( date )
                    + "</span>"
                    + content;

            // Preparation de la page pour le rendu
            WebSettings ws = this.webView.getSettings();
            // Scripts in the content can run, while file URLs are turned off. Assets still load,
            // because android_asset URLs are not affected by this setting.
            ws.setJavaScriptEnabled( true );
            ws.setAllowFileAccess( false );

            // A WebChromeClient lets the WebView handle browser UI events such as JavaScript
            // dialogs.
            this.webView.setWebChromeClient( new WebChromeClient() );

            // Lancement du rendu
            this.webView.loadDataWithBaseURL( "file:///android_asset/html/.", ct, "text/html", "UTF-8", null );

            // Both calls return the scroll view to the top, so the article opens at its title.
            this.scrollView.scrollTo( 0, 0 );
            this.scrollView.fullScroll( View.FOCUS_UP );
        }

        return v;
    }
}
