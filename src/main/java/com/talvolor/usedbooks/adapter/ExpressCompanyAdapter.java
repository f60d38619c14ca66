/*
 * Binds one logistics company per row with a 50x50 dp icon and a name. The row background is
 * shaded differently when the bean's checked flag is set. Because the flag is read from the bean,
 * a change in selection shows only after the row is bound again.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderExpressCompanysEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 快递公司的adapter
 */

public class ExpressCompanyAdapter extends BaseRecyclerAdapter<SaleOrderExpressCompanysEntity.LogisticsCompanysBean> {

    public ExpressCompanyAdapter(Context context, List<SaleOrderExpressCompanysEntity.LogisticsCompanysBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, SaleOrderExpressCompanysEntity.LogisticsCompanysBean item, int position) {
        SimpleDraweeView iconImg = holder.getView(R.id.sdv_iconUrl);
        TextView nameText = holder.getView(R.id.tv_nickName);
        LinearLayout linearLayout = holder.getView(R.id.linear);
        // Both branches set a color, so a recycled row never keeps the shading of a previously
        // checked company.
        if(item.isChekced()){
            linearLayout.setBackgroundColor(Color.parseColor("#efefef"));
        }else{
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        ImageLoader.setImageUrlDp(item.getIconUrl(), iconImg, 50,50);
        nameText.setText(item.getNickName());
    }
}
