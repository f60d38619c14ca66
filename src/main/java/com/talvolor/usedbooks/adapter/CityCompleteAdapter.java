/*
 * Builds the city picker's sections; each row shows a heading and a nested list of that section's
 * cities. Tapping a city passes its name to the OnCityNameClickListener. The first two rows use a
 * three-column grid with one item layout, and every later row uses a vertical list with another.
 * So the order of categories in the list decides which sections get the grid.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;
import com.talvolor.usedbooks.listener.OnCityNameClickListener;

import java.util.List;

public class CityCompleteAdapter extends BaseRecyclerViewAdapter<MemberHotCityEntity.CategoriesBean> {

    private Context context;

    public CityCompleteAdapter(Context context, List<MemberHotCityEntity.CategoriesBean> mItems, int mLayoutResId) {
        super(context, mItems, mLayoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, MemberHotCityEntity.CategoriesBean item, int position) {
        TextView initials = holder.getView(R.id.initials);
        RecyclerView city_rv_name = holder.getView(R.id.city_rv_name);

        String name = item.getInitials();
        // Only the "热门" heading is lengthened, to "热门城市"; all other initials show as given.
        if (name.equals("热门")) {
            name = name + "城市";
        }
        initials.setText(name);

        // Declared final so the click handlers below can read this list when a tap arrives.
        final List<MemberHotCityEntity.CategoriesBean.CitysBean> citys = item.getCitys();

        // Positions 0 and 1 get the grid, and position 2 onward gets the list.
        if (position == 0 || position == 1) {
            city_rv_name.setLayoutManager(new GridLayoutManager(context, 3));
            CityNameAdapter adapterName = new CityNameAdapter(context, citys, R.layout.item_rv_city_name_one);
            city_rv_name.setAdapter(adapterName);
            // Padding is given in dp and converted to pixels: 15 on the left, 50 on the right and
            // 10 at the bottom.
            city_rv_name.setPadding(SizeUtils.dp2px(15),0,SizeUtils.dp2px(50),SizeUtils.dp2px(10));

            adapterName.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    String cityName = citys.get(itemPosition).getName();
                    // The listener must be set through setOnCityNameClickListener before a tap,
                    // because it is called without a check.
                    listener.onCityNameClick(cityName);
                }
            });
        } else {
            city_rv_name.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            CityNameAdapter adapterName = new CityNameAdapter(context, citys, R.layout.item_rv_city_name_two);
            city_rv_name.setAdapter(adapterName);
            // The padding has to be reset to zero because a holder that first showed a grid row
            // keeps that padding when recycled for a list row.
            city_rv_name.setPadding(0,0,0,0);

            adapterName.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    String cityName = citys.get(itemPosition).getName();
                    listener.onCityNameClick(cityName);
                }
            });
        }

    }

    private OnCityNameClickListener listener;

    public void setOnCityNameClickListener(OnCityNameClickListener listener) {
        this.listener = listener;
    }
}
