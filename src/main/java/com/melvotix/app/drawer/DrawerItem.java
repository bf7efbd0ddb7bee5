/*
 * Holds one drawer row: its display text or text resource, an optional icon, the row type (0 for a
 * header, 2 for a link) and the category path that a click loads.
 */
package com.melvotix.app.drawer;

public final class DrawerItem
{
    public int iconResId;
    public int textResId;
    public boolean selected;
    public String title;
    public int type;
    public String url;

    /**
     * resId is stored as the icon resource, with -1 meaning no icon.
     */
    public DrawerItem( String title, int resId, int type, String url )
    {
        this.textResId = -1;
        this.title = title;
        this.iconResId = resId;
        this.selected = false;
        this.type = type;
        this.url = url;
    }

    // Le type 0 correspond à un en-tête de section
    public final boolean isHeader()
    {
        return type == 0;
    }
}
