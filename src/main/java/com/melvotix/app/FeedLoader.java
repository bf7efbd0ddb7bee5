/*
 * Builds the JSON feed URL for a category, page and optional search term, then starts an
 * asynchronous GET whose reply FeedResponseHandler turns into callback calls.
 */
package com.melvotix.app;

import com.loopj.android.a.AsyncHttpClient;

public final class FeedLoader
{
    /**
     * One client is shared by every request, since the field is static.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void fetchFeed( String category, int page, String queryString, FeedCallback callback )
    {
        String startUrl = System.getProperty( "feed.host", "http://www.calcionews.example" ) + category + "/feed/json?paged=";
        // With category "/category/inter", page 2 and query "roma", the URL ends in
        // /category/inter/feed/json?paged=2&s=roma. An empty query adds no s parameter, and a null
        // query throws when its length is read.
        String mainUrl = startUrl + page + ( queryString.length() > 0 ? "&s=" + queryString : "" );

        // Utilisation du handler pour le traitement de la réponse
        client.get( mainUrl, null, new FeedResponseHandler( callback ) );
    }
}
