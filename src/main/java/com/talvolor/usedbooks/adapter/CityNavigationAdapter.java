/*
 * Fills a side index with one character per city category, the first character of that category's
 * initials, so a heading such as "热门" shows as "热".
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;

import java.util.List;

public class CityNavigationAdapter extends BaseRecyclerViewAdapter<MemberHotCityEntity.CategoriesBean> {

    public CityNavigationAdapter(Context context, List<MemberHotCityEntity.CategoriesBean> mItems, int mLayoutResId) {
        super(context, mItems, mLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, MemberHotCityEntity.CategoriesBean item, int position) {
        TextView navigation = holder.getView(R.id.navigation);

        String name = item.getInitials();
        // Shorter values, including a one-character or empty string, pass through unchanged.
        if (name.length() > 1) {
            name = name.substring(0, 1);
        }
        navigation.setText(name);
    }

}
