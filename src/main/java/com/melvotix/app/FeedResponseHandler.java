/*
 * Turns the HTTP reply for one feed request into FeedCallback calls. The start and finish hooks
 * drive the loading indicator. A JSON array is parsed into articles for onLoaded, while a request
 * failure or an unreadable element ends in onError instead. A reply that is a single JSON object
 * produces neither onLoaded nor onError, so the callback only sees the loading indicator go away.
 */
package com.melvotix.app;

import com.loopj.android.a.JsonHttpResponseHandler;
import com.melvotix.app.feed.Article;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedResponseHandler extends JsonHttpResponseHandler
{
    private final FeedCallback callback;

    FeedResponseHandler( FeedCallback callback )
    {
        this.callback = callback;
    }

    // Erreur lors de la requête
    @Override
    public final void onFailure( Throwable e )
    {
        callback.onError();
    }

    // Masque l'indicateur de chargement
    @Override
    public final void onFinish()
    {
        this.callback.hideLoading();
    }

    // On ne traite pas ce cas
    @Override
    public final void onSuccess( JSONObject response )
    {

    }

    /**
     * An empty array still reaches onLoaded, with an empty Vector.
     */
    @Override
    public final void onSuccess( JSONArray data )
    {
        Vector<Article> articles = new Vector<Article>();

        try
        {
            for( int i = 0; i < data.length(); i++ )
            {
                Article a = Article.fromJson( data.getJSONObject( i ) );

                // Un article illisible (fromJson rend null) est ignoré
                if( a != null )
                {
                    articles.add( a );
                }
            }
        }
        catch( JSONException e )
        {
            e.printStackTrace();
            // The articles parsed so far are dropped: one bad element fails the whole page, and
            // onLoaded is not called.
            this.callback.onError();
            return;
        }

        this.callback.onLoaded( articles );
    }

    // Affiche l'indicateur de chargement
    @Override
    public final void onStart()
    {
        this.callback.showLoading();
    }
}
