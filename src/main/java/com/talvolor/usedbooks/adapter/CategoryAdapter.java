/*
 * Binds the home page entry grid. Each item is an Integer code from 0 to 4 that picks a fixed
 * label and a bundled icon: category shopping, themed book lists, popular authors, well-reviewed
 * sellers and bookshop locations.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @描述 首页功能入口Adapter
 */
public class CategoryAdapter extends BaseRecyclerAdapter<Integer> {
    public CategoryAdapter(Context context, List<Integer> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, Integer category, int position) {
        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // A code outside 0 to 4 sets neither text nor icon. A recycled cell with such a code keeps
        // the label and icon of the item it showed before.
        switch (category) {
            case 0:
                tv_name.setText("分类选购");
                ImageLoader.setImageResource(R.mipmap.icon_classify, sdv_icon);

                break;
            case 1:
                tv_name.setText("主题书单");
                ImageLoader.setImageResource(R.mipmap.icon_theme, sdv_icon);

                break;
            case 2:
                tv_name.setText("人气作者");
                ImageLoader.setImageResource(R.mipmap.icon_author, sdv_icon);

                break;
            case 3:
                tv_name.setText("口碑卖家");
                ImageLoader.setImageResource(R.mipmap.icon_seller, sdv_icon);

                break;
            case 4:
                tv_name.setText("书店坐标");
                ImageLoader.setImageResource(R.mipmap.bookshop, sdv_icon);

                break;
        }
    }
}
