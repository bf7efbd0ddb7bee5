/*
 * Backs the navigation drawer list. The add methods append DrawerItem rows and return each row's
 * position. getView inflates a header layout for type 0 rows and an item layout for the others,
 * then fills in the text and an optional left icon. The positions returned here are the ones the
 * drawer's click listener and checked-item state refer to.
 */
package com.melvotix.app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.melvotix.app.R;

public final class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public DrawerAdapter( Context context )
    {
        // The resource ID passed here is never used, because getView inflates its own layouts.
        super( context, -1 );
    }

    private int appendItem( DrawerItem newItem )
    {
        add( newItem );
        // The new row is always last, so its position is the count minus one; the first header
        // gets 0 and the row after it gets 1.
        return getCount() - 1;
    }

    public final int addHeader( String title )
    {
        // Type 0 marks a header, and -1 means no icon.
        DrawerItem newItem = new DrawerItem( title, -1, 0, null );
        return appendItem( newItem );
    }

    public final int addIconItem( String title, int iconResId, String url )
    {
        // Type 2 rows are selectable feed links, and url is the category path handed to the feed
        // loader.
        DrawerItem newItem = new DrawerItem( title, iconResId, 2, url );
        return appendItem( newItem );
    }

    public final int addLinkItem( String title, String url )
    {
        DrawerItem newItem = new DrawerItem( title, -1, 2, url );
        return appendItem( newItem );
    }

    public final View getView( int position, View convertView, ViewGroup parent )
    {
        DrawerItem di = getItem( position );

        int newViewLayout =
                di.isHeader() ? R.layout.drawer_list_header : R.layout.drawer_list_item;

        // A new view is inflated on every call and convertView is ignored, so header rows and item
        // rows never reuse a view of the wrong layout.
        View view = LayoutInflater.from( getContext() ).inflate( newViewLayout, null );

        switch( di.type )
        {
            case 0:
                TextView tv = (TextView) view.findViewById( R.id.drw_header_title );

                // A layout without the expected text view leaves the row blank instead of failing.
                if( tv == null )
                    break;

                tv.setClickable( false );
                tv.setFocusable( false );

                // DrawerItem always sets textResId to -1, so the title string is shown unless a
                // caller later stores a resource ID.
                if( di.textResId < 0 )
                    tv.setText( di.title );
                else
                    tv.setText( di.textResId );

                if( di.iconResId != -1 )
                    tv.setCompoundDrawablesWithIntrinsicBounds( di.iconResId, 0, 0, 0 );

                break;

            // Type 3 is drawn the same way as type 2, though no add method creates it.
            case 2:
            case 3:
                CheckedTextView ct = (CheckedTextView) view.findViewById( R.id.drw_header_txt );

                if( ct == null )
                    break;

                ct.setCheckMarkDrawable( android.R.drawable.btn_radio );

                if( di.textResId < 0 )
                    ct.setText( di.title );
                else
                    ct.setText( di.textResId );

                if( di.iconResId != -1 )
                    ct.setCompoundDrawablesWithIntrinsicBounds( di.iconResId, 0, 0, 0 );

            default:
                break;
        }

        return view;
    }
}
