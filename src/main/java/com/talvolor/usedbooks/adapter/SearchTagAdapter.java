/*
 * Feeds a FlowLayout with search-history tags, inflating one text chip per entry that shows the
 * entry's keyword.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.entity.MemberSearchHistoryEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchTagAdapter extends TagAdapter<MemberSearchHistoryEntity.SearchHistoriesBean> {

    /**
     * Used only to get a LayoutInflater in getView.
     */
    private Context context;

    public SearchTagAdapter(Context context, List<MemberSearchHistoryEntity.SearchHistoriesBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, MemberSearchHistoryEntity.SearchHistoriesBean searchHistoriesBean) {
        // attachToRoot is false because the returned view is added to the FlowLayout by the tag
        // adapter, not here; a new view is inflated for every call.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tfl_history, parent, false);
        TextView book_name = (TextView) view.findViewById(R.id.book_name);
        book_name.setText(searchHistoriesBean.getKeyword());
        return view;
    }
}
