// Stand-in for the unserved hongyang FlowLayout library: supplies one tag view per item of a list (a null list has no items).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Returns the view for one tag; the layout adds it itself. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
