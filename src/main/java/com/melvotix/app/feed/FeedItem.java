package com.melvotix.app.feed;

/**
 * A feed item that can be displayed in the list view.
 */
public final class FeedItem {
    /** An item containing an {@link Article} */
    public final static int TYPE_ARTICLE = 0;

    /** An item containing a simple {@link String} */
    public final static int TYPE_HEADER = 1;

    /** An item containing an ad */
    public final static int TYPE_AD = 2;

    /** The item's type, see {@link FeedItem#TYPE_ARTICLE} */
    public final int type;

    /**
     * The item's data, depending on the {@link FeedItem#type} this can be an
     * {@link Article}, a {@code String} or an ad.
     */
    public final Object data;

    public int extra;

    public FeedItem(final int type, final Object data, final int extra) {
        // type decides which cast FeedAdapter applies to data, so the two must match.
        this.type = type;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when data is null.
        return this.data.toString();
    }
}
