/*
 * Rebuilds the feed rows and only then clears the loading flag, so infinite scroll cannot request
 * another page before the list shows the new articles.
 */
package com.melvotix.app.news;

final class RebuildTask implements Runnable {

    final FeedListFragment owner;

    RebuildTask(FeedListFragment owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.rebuildList();
        this.owner.loading = false;
    }
}
