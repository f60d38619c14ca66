/*
 * Binds city groups. Each row shows a header from the group's initials and a nested RecyclerView
 * of that group's cities through CityNameAdapter. A click on any city passes its name to the
 * OnSearchListener set with setCityListener. Rows 0 and 1 lay their cities out in a three-column
 * grid and all later rows use a vertical list, each with its own row layout. setCityListener must
 * be called before any city is clicked, because the click handlers call cityListener directly.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;
import com.talvolor.usedbooks.listener.OnSearchListener;

import java.util.List;

public class HotCityAdapter extends BaseRecyclerAdapter<MemberHotCityEntity.CategoriesBean> {

    private Context context;

    /**
     * Receives the tapped city's name from every nested list.
     */
    private OnSearchListener cityListener;

    public HotCityAdapter(Context context, List<MemberHotCityEntity.CategoriesBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberHotCityEntity.CategoriesBean item, int position) {
        TextView initialsTv = (TextView) holder.getView(R.id.initials);
        RecyclerView cityRv = (RecyclerView) holder.getView(R.id.city_rv_name);
        String initials = item.getInitials();
        // The group whose initials equal the fixed label gets a suffix in its header text only;
        // the data item keeps its original value.
        if (initials.equals("热门")) {
            initials = initials + "城市";
        }
        initialsTv.setText(initials);
        // Declared final so the click listeners can capture it. The position they receive indexes
        // into this same list.
        final List<MemberHotCityEntity.CategoriesBean.CitysBean> citys = item.getCitys();
        // the first two groups are shown as a grid, the rest as a plain list
        if (position == 0 || position == 1) {
            // Three columns, so a group of 7 cities fills 3 rows, the last holding one city.
            cityRv.setLayoutManager(new GridLayoutManager(context, 3));
            CityNameAdapter cityNameAdapter = new CityNameAdapter(context, citys, R.layout.item_rv_city_name_one);
            cityRv.setAdapter(cityNameAdapter);
            cityRv.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(50), SizeUtils.dp2px(10));
            // A new nested adapter and listener are created on every bind, so a recycled row
            // always reports cities from the group now bound to it.
            cityNameAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String cityName = citys.get(position).getName();
                    cityListener.onSearch(cityName);
                }
            });
        } else {
            cityRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            CityNameAdapter cityNameAdapter = new CityNameAdapter(context, citys, R.layout.item_rv_city_name_two);
            cityRv.setAdapter(cityNameAdapter);
            // Padding is reset to zero because a recycled view may have been bound at position 0
            // or 1 earlier and may still carry the grid padding.
            cityRv.setPadding(0, 0, 0, 0);
            cityNameAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String cityName = citys.get(position).getName();
                    cityListener.onSearch(cityName);
                }
            });
        }
    }

    public void setCityListener(OnSearchListener cityListener) {
        this.cityListener = cityListener;
    }

}
