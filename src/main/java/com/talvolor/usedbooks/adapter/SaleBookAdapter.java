/*
 * Binds a seller's listed book as a card. It shows the cover at 95 by 135 dp, the title, the sale
 * price and a discount label, plus a status stamp image. The price is black in new price mode and
 * red otherwise. The discount label follows the same rule as the book list: hidden only when the
 * sale price is strictly above the list price. Each of statuses 2 to 5 shows its own stamp, and
 * any other status hides the stamp.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberAllCatalogBookListEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @描述 上架Adapter
 */
public class SaleBookAdapter extends BaseRecyclerAdapter<MemberAllCatalogBookListEntity.InSaleBooksBean.AllCatalogBookListBean> {

    public SaleBookAdapter(Context context, List<MemberAllCatalogBookListEntity.InSaleBooksBean.AllCatalogBookListBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, MemberAllCatalogBookListEntity.InSaleBooksBean.AllCatalogBookListBean listBean, int position) {
        SimpleDraweeView sdv_icon = (SimpleDraweeView) holder.getView(R.id.home_sdv_icon);
        TextView tv_title = (TextView) holder.getView(R.id.home_tv_title);
        TextView tv_salePrice = (TextView) holder.getView(R.id.home_tv_salePrice);
        TextView tv_discount = (TextView) holder.getView(R.id.home_tv_discount);
        ImageView iv_status = (ImageView) holder.getView(R.id.home_iv_status);
        ImageLoader.setImageUrlDp(listBean.getIconUrl(), sdv_icon, 95, 135);
        tv_title.setText(listBean.getTitle());

        double salePrice = listBean.getSalePrice();
        // StringBuffer.append(double) prints Java's double form, so 25 shows as ¥ 25.0 and 12.5 as
        // ¥ 12.5.
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        // Both branches set a color because a recycled card keeps the color of its previous book.
        if (listBean.isNewPriceMode()) {
            tv_salePrice.setTextColor(Color.parseColor("#000000"));
        } else {
            tv_salePrice.setTextColor(Color.parseColor("#f93b3b"));
        }

        double price = listBean.getPrice();
        // A sale price of 30 with a list price of 25 hides the label. A sale price of 20 with a
        // list price of 40 shows getDiscountLabel(20.0, 40.0).
        if (salePrice > price) {
            tv_discount.setVisibility(View.GONE);
        } else {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(salePrice, price));
        }

        // Per the inline notes, the stamps are 2 reserved, 3 sold, 4 delisted and 5 presale.
        // Visibility is set in every branch so a recycled card drops an old stamp.
        switch (listBean.getStatus()) {
            case 2://预约
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.mipmap.seller_booking);
                break;
            case 3://售出
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.mipmap.seller_selled);
                break;
            case 4://下架
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.mipmap.seller_nosell);
                break;
            case 5://预售
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.mipmap.book_presale);
                break;
            default:
                iv_status.setVisibility(View.GONE);

                break;
        }
    }
}
