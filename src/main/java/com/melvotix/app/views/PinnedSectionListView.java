/*
 * ListView that draws a copy of the current section's header over its top edge after the rows are
 * drawn. Headers are recognised through the adapter's Selectable answer for each row's view type.
 * The pinned view is built from the adapter, then cached and rebuilt only when the section item or
 * the width changes. The next header scrolling up pushes the pinned one out of view.
 */
package com.melvotix.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the first visible row's section pinned at its top.
 */
public class PinnedSectionListView extends ListView
{
    private View pinnedView;
    /**
     * Compared by reference with the adapter's item to tell whether the cached view still shows
     * the current section.
     */
    private Object pinnedItem;

    public PinnedSectionListView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    private boolean isHeader( ListAdapter adapter, int position )
    {
        // The footer wraps the adapter; Selectable answers for view types
        ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
                ? ( (HeaderViewListAdapter) adapter ).getWrappedAdapter() : adapter;

        return wrapped instanceof Selectable
                && ( (Selectable) wrapped ).isSelectable( adapter.getItemViewType( position ) );
    }

    @Override
    protected void dispatchDraw( Canvas canvas )
    {
        // Drawing after super puts the pinned header on top of the rows.
        super.dispatchDraw( canvas );

        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();

        if( adapter == null || getChildCount() == 0 || first >= adapter.getCount() )
            return;

        // Header of the first visible row's section
        int section = first;
        // For example, if the first visible row is 5 and the nearest header is at 3, section
        // becomes 3; with no header at or above the first row, nothing is pinned.
        while( section >= 0 && !isHeader( adapter, section ) )
            section--;

        if( section < 0 )
            return;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        if( pinnedView == null || pinnedItem != adapter.getItem( section ) || pinnedView.getWidth() != width )
        {
            pinnedItem = adapter.getItem( section );
            // Passing a null convertView makes the adapter build a fresh view, detached from the
            // list's recycling.
            pinnedView = adapter.getView( section, null, this );
            // The width is fixed to the list's inner width, while the height is whatever the
            // header needs.
            pinnedView.measure( MeasureSpec.makeMeasureSpec( width, MeasureSpec.EXACTLY ),
                    MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
            pinnedView.layout( 0, 0, width, pinnedView.getMeasuredHeight() );
        }

        // The next header pushes the pinned one up as it arrives
        int offset = 0;
        // The loop starts at 1 because child 0 is the first visible row, which the pinned header
        // covers.
        for( int i = 1; i < getChildCount(); i++ )
        {
            if( first + i < adapter.getCount() && isHeader( adapter, first + i ) )
            {
                // If the next header's top is 30 and the pinned height is 48, the offset is -18
                // and the pinned view is drawn 18 px higher; a top of 60 gives 0.
                offset = Math.min( 0, getChildAt( i ).getTop() - pinnedView.getMeasuredHeight() );
                break;
            }
        }

        canvas.save();
        canvas.translate( getPaddingLeft(), getPaddingTop() + offset );
        pinnedView.draw( canvas );
        canvas.restore();
    }
}
