package com.melvotix.app;

import com.loopj.android.a.a;

public final class FeedLoader
{
    private static a client = new a();

    public static void fetchFeed( String category, int page, String queryString, FeedCallback callback )
    {
        String startUrl = System.getProperty( "feed.host", "http://www.calcionews.example" ) + category + "/feed/json?paged=";
        String mainUrl = startUrl + page + ( queryString.length() > 0 ? "&s=" + queryString : "" );

        // Utilisation du handler pour le traitement de la réponse
        client.a( mainUrl, null, new FeedResponseHandler( callback ) );
    }
}
