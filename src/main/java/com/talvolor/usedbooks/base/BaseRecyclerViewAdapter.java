package com.talvolor.usedbooks.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The older base of some adapters: a BaseRecyclerAdapter whose rows are bound through
 * bindData(ViewHolder, item, position). Items, clicks and the OnItemClickListener are those of
 * BaseRecyclerAdapter.
 */
public abstract class BaseRecyclerViewAdapter<T> extends BaseRecyclerAdapter<T>
{
    public BaseRecyclerViewAdapter(Context context, List<T> items, int layoutResId)
    {
        super(context, items, layoutResId);
    }

    @Override
    public CachedViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(super.inflateViewHolder(parent, viewType).itemView);
    }

    @Override
    public void bindItem(CachedViewHolder holder, T item, int position)
    {
        bindData((ViewHolder) holder, item, position);
    }

    public abstract void bindData(ViewHolder holder, T item, int position);

    public static class ViewHolder extends CachedViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
