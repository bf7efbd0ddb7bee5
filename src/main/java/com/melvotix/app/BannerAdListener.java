/*
 * Hides the activity's banner container when the AdView reports a failed load and shows it again
 * once an ad arrives, so no empty ad space stays on screen.
 */
package com.melvotix.app;

import android.view.View;

final class BannerAdListener extends com.google.android.gms.ads.AdListener
{
    final SW24Activity activity;

    BannerAdListener( SW24Activity activity )
    {
        this.activity = activity;
    }

    // Cache le conteneur publicitaire
    @Override
    public final void onAdFailedToLoad( int errorCode )
    {
        activity.adContainer.setVisibility( View.GONE );
    }

    // Affiche le conteneur publicitaire
    @Override
    public final void onAdLoaded()
    {
        activity.adContainer.setVisibility( View.VISIBLE );
    }
}
