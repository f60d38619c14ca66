/*
 * Shows a column entry as a cover image and its on-sale book count, drawn in a typeface loaded
 * from the app's assets.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ColumnListEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 专栏列表
 */
public class ColumnAdapter extends BaseRecyclerAdapter<ColumnListEntity.ColumnsBean> {
    /**
     * Needed to reach the assets when loading the typeface.
     */
    private Context mContext;

    public ColumnAdapter(Context context, List<ColumnListEntity.ColumnsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, ColumnListEntity.ColumnsBean bean, int position) {
        SimpleDraweeView sdvIcon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);//专栏封面
        TextView bookNum = (TextView) holder.getView(R.id.tv_bookNum);//在售图书数目

        // The cover is requested at 383x142 dp, a wide banner shape.
        ImageLoader.setImageUrlDp(bean.getIconUrl(), sdvIcon, 383, 142);
        bookNum.setText(String.valueOf(bean.getBookNum()));
        // The typeface is loaded from assets again on every bind and applies only to the count
        // text; createFromAsset throws if the asset path does not exist.
        Typeface fontType = Typeface.createFromAsset(mContext.getAssets(), "fonts/Georgia.ttf");//文本设置字体
        bookNum.setTypeface(fontType);

    }
}
