/*
 * Supplies tag views for a FlowLayout of past search keywords. It inflates one item_tfl_history
 * view per history entry and shows that entry's keyword.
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

public class SearchHistoryAdapter extends TagAdapter<MemberSearchHistoryEntity.SearchHistoriesBean> {

	private Context context;

	public SearchHistoryAdapter(Context context, List<MemberSearchHistoryEntity.SearchHistoriesBean> historyList) {
		super(historyList);

		this.context = context;
	}

	@Override
	public View getView(FlowLayout parent, int position, MemberSearchHistoryEntity.SearchHistoriesBean history) {
		// attachToRoot is false because the FlowLayout adds the returned view itself, while
		// passing parent still applies the item layout's root attributes. A new view is inflated
		// on every call.
		View view = LayoutInflater.from(context).inflate(R.layout.item_tfl_history, parent, false);
		TextView bookName = (TextView) view.findViewById(R.id.book_name);
		bookName.setText(history.getKeyword());
		return view;
	}
}
