/*
 * Receives a feed request's progress and outcome; onLoaded is given a Vector of parsed articles.
 */
package com.melvotix.app;

public interface FeedCallback
{
    public abstract void hideLoading();

    public abstract void onError();

    public abstract void onLoaded( Object data );

    public abstract void showLoading();
}
