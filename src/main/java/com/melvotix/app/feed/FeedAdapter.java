package com.melvotix.app.feed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvotix.ads.Ad;
import com.melvotix.app.R;
import com.melvotix.app.TimeFormatter;
import com.melvotix.app.views.RoundedImageView;
import com.melvotix.app.views.Selectable;

import java.util.List;

/**
 * A {@code ListAdapter} that is used for rendering feed items inside the
 * application.
 */
public final class FeedAdapter extends ArrayAdapter<FeedItem> implements
        Selectable {
    private final Context context;
    private final List<FeedItem> items;

    /** The adapter keeps the last stored date in memory */
    private String lastDate;

    /**
     * Create a new {@code FeedAdapter} with the given context and feed items.
     *
     * @param context
     *            The Adapter's context.
     * @param items
     *            A list containing the items to adapt.
     */
    public FeedAdapter(Context context, List<FeedItem> items) {
        super(context, R.layout.feed_list_item, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public boolean isSelectable(final int viewType) {
        // Only the header type reports selectable.
        return viewType == FeedItem.TYPE_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types 0 to 2 double as view types, so they must stay below getViewTypeCount.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Retrieve the current feed item
        FeedItem item = this.items.get(position);

        // Check the current item type and create the matching view: an
        // article, a header string or an ad.
        if (item.type == FeedItem.TYPE_ARTICLE) {
            convertView = inflater.inflate(R.layout.feed_list_item, parent,
                    false);

            // Now retrieve the item's data and fill the view
            Article article = (Article) item.data;

            ((RoundedImageView) convertView.findViewById(R.id.feed_thumbnail))
                    .setImageUrl(article.thumbnail);
            ((TextView) convertView.findViewById(R.id.feed_title))
                    .setText(Html.fromHtml(article.title));
            ((TextView) convertView.findViewById(R.id.feed_excerpt))
                    .setText(Html.fromHtml(article.excerpt));
            TextView date = (TextView) convertView.findViewById(R.id.feed_date);
            // Remembered so that a following ad row can show the date of the last article rendered
            // before it.
            lastDate = TimeFormatter.formatTime(article.date);
            date.setText(lastDate);
        }

        if (item.type == FeedItem.TYPE_HEADER) {
            convertView = inflater.inflate(R.layout.feed_list_header, parent,
                    false);

            String header = (String) item.data;
            ((TextView) convertView.findViewById(R.id.feed_header))
                    .setText(header);
        }

        if (item.type == FeedItem.TYPE_AD) {
            Ad ad = (Ad) item.data;

            // An ad with a payload uses the article row layout; without one it gets the ad layout
            // and only its image is set.
            convertView = inflater.inflate(
                    ad.hasPayload() ? R.layout.feed_list_item
                            : R.layout.feed_list_ad, parent, false);

            ((RoundedImageView) convertView.findViewById(R.id.feed_thumbnail))
                    .setImageUrl(ad.imageUrl);

            if (ad.hasPayload()) {

                ((TextView) convertView.findViewById(R.id.feed_title))
                        .setText(Html.fromHtml(ad.payload.title));
                ((TextView) convertView.findViewById(R.id.feed_excerpt))
                        .setText(Html.fromHtml(ad.payload.subtitle));
                // lastDate is null until an article has been drawn, and the date view then keeps
                // its layout default. Rows render in scroll order, so the date shown depends on
                // what was rendered last.
                if (lastDate != null) {
                    ((TextView) convertView.findViewById(R.id.feed_date))
                            .setText(lastDate);
                }

                // Runs on every render of the row, so scrolling back into view calls it again.
                ad.trackShow();
            }
        }

        // A type outside 0 to 2 returns convertView unchanged.
        return convertView;
    }

}
