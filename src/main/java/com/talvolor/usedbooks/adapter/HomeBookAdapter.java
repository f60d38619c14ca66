/*
 * Binds one book per row on the home list: a 95x135 dp cover, the title, the sale price, a
 * discount label and a status badge. The discount label and the badge are worked out again on
 * every bind, from the two prices and the status code.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页书籍列表的adapter
 */

public class HomeBookAdapter extends BaseRecyclerAdapter<BooksHomePageEntity.HomePagesBean.BooksBean>{


    public HomeBookAdapter(Context context, List<BooksHomePageEntity.HomePagesBean.BooksBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BooksHomePageEntity.HomePagesBean.BooksBean item, int position) {

        SimpleDraweeView bookIcon = holder.getView(R.id.home_sdv_icon);
        TextView title = holder.getView(R.id.home_tv_title);
        TextView price = holder.getView(R.id.home_tv_salePrice);
        TextView discount = holder.getView(R.id.home_tv_discount);
        ImageView statusIcon = holder.getView(R.id.home_iv_status);
        //加载封面
        ImageLoader.setImageUrlDp(item.getIconUrl(), bookIcon, 95, 135);
        //标题
        title.setText(item.getTitle());
        //销售价
        double salePrice = item.getSalePrice();
        // The double is appended as it is, so a sale price of 12.5 shows as "¥ 12.5" and 12.0
        // shows as "¥ 12.0".
        price.setText(new StringBuffer().append("¥ ").append(salePrice));
        //设置折扣
        double listPrice = item.getPrice();
        // The discount label is hidden only when the sale price is higher than the list price.
        // Equal prices still show a label. For a sale price of 20.0 and a list price of 40.0, the
        // text comes from getDiscountLabel(20.0, 40.0).
        if(salePrice > listPrice){
            discount.setVisibility(View.GONE);
        }else{
            discount.setVisibility(View.VISIBLE);
            discount.setText(CommonUtils.getDiscountLabel(salePrice, listPrice));
        }
        //设置图标
        int status = item.getStatus();
        // Status codes 2 to 5 each show their own badge image. Any other code, such as 0 or 1,
        // hides the badge, which also clears a badge left over on a recycled row.
        switch(status){
            case 2:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.seller_booking);
                break;
            case 3:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.seller_selled);
                break;
            case 4:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.seller_nosell);
                break;
            case 5:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.book_presale);
                break;
            default:
                statusIcon.setVisibility(View.GONE);
                break;
        }
    }
}
