package com.melvotix.app.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.loopj.android.a.a;
import com.loopj.android.a.g;

import org.apache.http.Header;

/**
 * An ImageView that loads its image from a URL and shows it with rounded corners.
 */
public class RoundedImageView extends ImageView
{
    private static a client = new a();

    private String url;

    public RoundedImageView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public final void setImageUrl( String url )
    {
        this.url = url;
        setImageDrawable( null );

        // Un article sans vignette n'affiche rien
        if( url == null || url.length() == 0 )
            return;

        client.a( url, new ImageResponseHandler( this, url ) );
    }

    static final class ImageResponseHandler extends g
    {
        final RoundedImageView view;
        final String url;

        ImageResponseHandler( RoundedImageView view, String url )
        {
            this.view = view;
            this.url = url;
        }

        // Image recue : on l'arrondit, si la vue l'attend encore
        @Override
        public final void a( int statusCode, Header[] headers, byte[] responseBody )
        {
            if( responseBody == null || !url.equals( view.url ) )
                return;

            RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create( view.getResources(),
                    BitmapFactory.decodeByteArray( responseBody, 0, responseBody.length ) );
            d.setCornerRadius( 8 * view.getResources().getDisplayMetrics().density );
            view.setImageDrawable( d );
        }

        @Override
        public final void a( int statusCode, Header[] headers, byte[] responseBody, Throwable error )
        {
        }
    }
}
