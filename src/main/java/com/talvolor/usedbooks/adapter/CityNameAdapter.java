/*
 * Binds a city's name into the row's name view. HotCityAdapter uses it with two different row
 * layouts.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;

import java.util.List;

public class CityNameAdapter extends BaseRecyclerAdapter<MemberHotCityEntity.CategoriesBean.CitysBean> {

    public CityNameAdapter(Context context, List<MemberHotCityEntity.CategoriesBean.CitysBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberHotCityEntity.CategoriesBean.CitysBean item, int position) {
        // Both row layouts that HotCityAdapter passes in must contain R.id.name.
        TextView tvName = (TextView) holder.getView(R.id.name);
        String name = item.getName();
        tvName.setText(name);
    }
}
