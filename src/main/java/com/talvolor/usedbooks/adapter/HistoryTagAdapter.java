/*
 * Supplies the views for a FlowLayout tag list: the flow layout library calls getView once per
 * string, and each call inflates one history item and puts that string in its book_name text view.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HistoryTagAdapter extends TagAdapter<String>{

    private Context context;

    public HistoryTagAdapter(Context context, List<String> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing parent with attachToRoot false gives the view the FlowLayout's layout params but
        // leaves adding it to the FlowLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tfl_history, parent, false);
        TextView book_name = (TextView) view.findViewById(R.id.book_name);
        book_name.setText(s);
        return view;
    }
}
