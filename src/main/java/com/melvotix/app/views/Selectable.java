/*
 * PinnedSectionListView asks an adapter through this interface whether rows of a given view type
 * are section headers.
 */
package com.melvotix.app.views;

/**
 * An adapter whose rows of some view types are section headers.
 */
public interface Selectable
{
    public abstract boolean isSelectable( int viewType );
}
