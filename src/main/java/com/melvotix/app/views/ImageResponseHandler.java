/*
 * Handler that RoundedImageView creates for each thumbnail request. When setImageUrl runs on a
 * thread with a Looper, such as the UI thread, onSuccess runs there too. It decodes the bytes,
 * rounds the corners and sets the image, but only if the view still wants this URL.
 */
package com.melvotix.app.views;

import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.loopj.android.a.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Sets a downloaded thumbnail on its RoundedImageView.
 */
final class ImageResponseHandler extends AsyncHttpResponseHandler
{
    final RoundedImageView view;
    /**
     * This is the URL requested, kept so the result can be checked against the view's current url.
     */
    final String url;

    ImageResponseHandler( RoundedImageView view, String url )
    {
        this.view = view;
        this.url = url;
    }

    // Image reçue : on l'arrondit, si la vue l'attend encore
    @Override
    public final void onSuccess( int statusCode, Header[] headers, byte[] responseBody )
    {
        // The view may have been given another URL since this request began, so a late image for
        // the old one is dropped.
        if( responseBody == null || !url.equals( view.url ) )
            return;

        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create( view.getResources(),
                BitmapFactory.decodeByteArray( responseBody, 0, responseBody.length ) );
        // The radius is 8 in density-independent units; at density 2.0 this is 16 px.
        d.setCornerRadius( 8 * view.getResources().getDisplayMetrics().density );
        view.setImageDrawable( d );
    }

    /**
     * A failure leaves the view empty, because setImageUrl already cleared it.
     */
    @Override
    public final void onFailure( int statusCode, Header[] headers, byte[] responseBody, Throwable error )
    {
    }
}
