/*
 * Generic single-layout RecyclerView adapter: it owns a list of items, inflates every row from one
 * layout id, and leaves binding to subclasses through bindItem. Each row view gets this adapter as
 * its click and long-click listener. The clicked position is looked up through the RecyclerView
 * recorded while the adapter is attached, then forwarded to the registered item listeners.
 * addItems, replaceItems and removeItem call notifyDataSetChanged, while removeTailItems leaves
 * notifying to the caller. CachedViewHolder memoizes findViewById lookups per row.
 */
package com.talvolor.usedbooks.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener
{
    private Context context;
    private int layoutId;
    private LayoutInflater inflater;
    /**
     * Never null after construction: a null list passed in is replaced by an empty ArrayList. A
     * non-null list is used directly, so outside changes to it show up here.
     */
    private List<T> items;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // inflateViewHolder is declared to return CachedViewHolder, which makes this cast hold for
        // holders it creates.
        bindViewHolder((CachedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != items)
        {
            this.items = items;
        } else
        {
            this.items = new ArrayList<>();
        }
        this.layoutId = layoutId;
    }

    public void addItems(List<T> items)
    {
        // Null input is ignored and no refresh is triggered.
        if (null != items)
        {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<T> items)
    {
        if (null != items)
        {
            // Clears and refills the same list object, so a list handed to the constructor is
            // emptied and refilled too.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position)
    {
        // Out-of-range positions are ignored silently.
        if (position >= 0 && position < items.size())
        {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    // Removes the last partial page, or a whole page when the size is a multiple of pageSize.
    public void removeTailItems(int pageSize)
    {
        int allSize = items.size();
        // For 23 items and a pageSize of 10, 23 % 10 = 3, so the last 3 items go. For 20 items the
        // remainder is 0, so all 10 items of the last page go.
        int removeSize = allSize % pageSize != 0 ? allSize % pageSize : pageSize;
        int startIndex = allSize - removeSize;
        for (int i = 0; i < removeSize; i++)
        {
            // Removing at the fixed startIndex each pass works because later items shift down into
            // that slot.
            items.remove(startIndex);
        }
    }

    public List<T> getItems()
    {
        return items;
    }

    public int getItemCount()
    {
        return null != items ? items.size() : 0;
    }

    public CachedViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(layoutId, parent, false);
        // One adapter-level handler serves every row; onClick resolves which row was tapped.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new CachedViewHolder(view);
    }

    public void bindViewHolder(CachedViewHolder holder, int position)
    {
        T item = getItem(position);
        bindItem(holder, item, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that click handlers can map a row view back to its adapter position; cleared on
        // detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are dropped while detached or while an item animation runs.
        // getChildAdapterPosition can still return RecyclerView.NO_POSITION, and that value is
        // passed on as is.
        if (null != this.recyclerView && !this.recyclerView.getItemAnimator().isRunning())
        {
            int position = this.recyclerView.getChildAdapterPosition(v);
            if (null != itemClickListener)
            {
                itemClickListener.onItemClick(position);
            }
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        int position = recyclerView.getChildAdapterPosition(v);
        if (null != itemLongClickListener)
        {
            itemLongClickListener.onItemLongClick(position);
        }
        // Returns true even with no listener, which marks the long press as consumed.
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        itemLongClickListener = listener;
    }

    public T getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    public abstract void bindItem(CachedViewHolder holder, T item, int position);

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(int position);
    }

    public static class CachedViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Maps view ids to views found in this row. An id that findViewById cannot find is cached
         * as null as well.
         */
        private Map<Integer, View> views;

        public CachedViewHolder(View itemView)
        {
            super(itemView);
            views = new HashMap<>();
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id)
        {
            // Looks up each id once: the first call runs findViewById through addView, and later
            // calls read the map. The cast is unchecked, so asking for the wrong view type fails
            // at the caller's assignment.
            return (V) (views.containsKey(id) ? views.get(id) : addView(id));
        }

        private View addView(int id)
        {
            View view = itemView.findViewById(id);
            views.put(id, view);
            return view;
        }
    }


}
