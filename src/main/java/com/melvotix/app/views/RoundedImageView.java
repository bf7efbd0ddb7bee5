/*
 * ImageView that fetches its own image. setImageUrl clears the current image and requests the URL
 * through one static AsyncHttpClient shared by every instance. ImageResponseHandler sets the
 * result only if url still matches.
 */
package com.melvotix.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.loopj.android.a.AsyncHttpClient;

/**
 * An ImageView that loads its image from a URL and shows it with rounded corners.
 */
public class RoundedImageView extends ImageView
{
    /**
     * Static, so all instances share one thread pool and ten pooled connections.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    String url;

    public RoundedImageView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public final void setImageUrl( String url )
    {
        this.url = url;
        // The old image is cleared first, so a view reused for another item never shows the
        // previous thumbnail.
        setImageDrawable( null );

        // Un article sans vignette n'affiche rien
        if( url == null || url.length() == 0 )
            return;

        client.get( url, new ImageResponseHandler( this, url ) );
    }
}
