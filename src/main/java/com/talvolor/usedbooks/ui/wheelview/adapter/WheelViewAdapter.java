package com.talvolor.usedbooks.ui.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies views rather than strings, unlike WheelAdapter. Valid index values run from 0 to
 * getItemsCount() - 1. Both getItem and getEmptyItem may get a null or unsuitable cachedView and
 * must then build a new view. getEmptyItem may return null. An observer must be unregistered with
 * the same instance that was registered, or it keeps getting change notifications.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an XML
     * layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters defined in the cell's layout
     * file.
     * 
     * @param index
     *            The index of the item within the adapter's data set of the
     *            item whose view we want.
     * @param cachedView
     *            a old view to reuse if possible. Note: You should check that
     *            this view is non-null and of an appropriate type before using.
     *            If it is not possible to convert this view to display the
     *            correct data, this method can create a new view.
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item View.
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * <p>
     * Get a View that displays an empty wheel item placed before the first or
     * after the last wheel item.
     * </p>
     * 
     * @param cachedView
     *            the old view to reuse if possible. Note: You should check that
     *            this view is non-null and of an appropriate type before using.
     *            If it is not possible to convert this view to display the
     *            correct data, this method can create a new view.
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item View (null is acceptable).
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer
     *            the object that gets notified when the
     *            data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * 
     * @param observer
     *            the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
