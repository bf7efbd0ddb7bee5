package com.melvotix.app;

import android.view.View;

final class BannerAdListener extends com.google.android.gms.ads.a_2
{
    final SW24Activity activity;

    BannerAdListener( SW24Activity activity )
    {
        this.activity = activity;
    }

    // Cache le conteneur publicitaire
    @Override
    public final void a( int arg0 )
    {
        activity.adContainer.setVisibility( View.GONE );
    }

    // Affiche le conteneur publicitaire
    @Override
    public final void a()
    {
        activity.adContainer.setVisibility( View.VISIBLE );
    }
}
