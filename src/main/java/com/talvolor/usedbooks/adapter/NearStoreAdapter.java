/*
 * Binds nearby bookstores to list rows showing icon, name, phone, opening hours, area and a
 * distance label. The distance is an integer number of metres, shown in metres up to 1000 and in
 * kilometres to one decimal above that.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookStoreListNearBookStoreEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class NearStoreAdapter extends BaseRecyclerAdapter<BookStoreListNearBookStoreEntity.BookStoresBean> {

    public NearStoreAdapter(Context context, List<BookStoreListNearBookStoreEntity.BookStoresBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BookStoreListNearBookStoreEntity.BookStoresBean bookStoresBean, int position) {
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        TextView tv_openingHours = holder.getView(R.id.tv_openingHours);
        TextView tv_address = holder.getView(R.id.tv_address);
        TextView tv_distance = holder.getView(R.id.tv_distance);

        ImageLoader.setImageUrlDp(bookStoresBean.getIconUrl(),sdv_icon,128, 92);
        tv_name.setText(bookStoresBean.getName());
        tv_phone.setText(bookStoresBean.getPhone());
        tv_openingHours.setText(bookStoresBean.getOpeningHours());
        tv_address.setText(bookStoresBean.getArea());
        int distance = bookStoresBean.getDistance();

        // Exactly 1000 stays in metres as "1000m"; 1500 becomes 1500 / 1000d = 1.5 and prints as
        // "1.5km", and 1234 prints as "1.2km".
        if(distance > 1000){
            DecimalFormat df = new DecimalFormat("0.0");
            // Dividing by 1000d forces floating-point division; integer division would drop the
            // fraction and turn 1500 into 1.
            tv_distance.setText(df.format(distance/1000d)+"km");
        }else{
            tv_distance.setText(distance+"m");
        }
    }
}
