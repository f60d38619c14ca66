/*
 * Binds one sold item of a member's sale order into a recycler row: the base adapter passes a
 * cached holder and the bean, and bindItem looks up five views by id and fills them with the cover
 * image, title, author, a quality label and the sale price.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MemberSaleOrderItemAdapter extends BaseRecyclerAdapter<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> {
    public MemberSaleOrderItemAdapter(Context context, List<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> list, int itemResourceId) {
        super(context, list, itemResourceId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean bean, int position) {

        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_author = (TextView) holder.getView(R.id.tv_author);
        TextView tv_quality = (TextView) holder.getView(R.id.tv_quality);
        TextView tv_salePrice = (TextView) holder.getView(R.id.tv_salePrice);

        ImageLoader.setImageUrlDp(bean.getIconUrl(),sdv_icon,62,90);
        tv_title.setText(bean.getTitle());
        tv_author.setText(bean.getAuthor());
        // The raw quality value is not shown; CommonUtils.getConditionLabel turns it into the
        // displayed text.
        tv_quality.setText(CommonUtils.getConditionLabel(bean.getQuality()));
        double salePrice = bean.getSalePrice();
        // The double is appended with Java's default formatting, so a price of 20 shows as "¥
        // 20.0" and 12.5 as "¥ 12.5".
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
    }

}
