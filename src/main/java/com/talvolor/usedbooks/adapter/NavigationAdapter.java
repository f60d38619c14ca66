/*
 * Binds each city group to a one-character index entry: the first character of its initials.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;

import java.util.List;

public class NavigationAdapter extends BaseRecyclerAdapter<MemberHotCityEntity.CategoriesBean> {


    public NavigationAdapter(Context context, List<MemberHotCityEntity.CategoriesBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberHotCityEntity.CategoriesBean item, int position) {
        TextView navigationTv = (TextView) holder.getView(R.id.navigation);
        String initials = item.getInitials();
        // Longer initials are cut to their first character, e.g. "AB" becomes "A". An empty string
        // passes through unchanged because its length is not above 1.
        if (initials.length() > 1) {
            initials = initials.substring(0, 1);
        }
        navigationTv.setText(initials);
    }
}
