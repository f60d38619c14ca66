/*
 * Binds seller list rows: avatar, name, city, a one-line summary built from the seller's counts
 * and free-shipping conditions, the join date and a relative time text.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SellerListSellerEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SellerAdapter extends BaseRecyclerAdapter<SellerListSellerEntity.SellersBean> {

    public SellerAdapter(Context context, List<SellerListSellerEntity.SellersBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder helper, SellerListSellerEntity.SellersBean sellers, int position) {
        SimpleDraweeView sdvAvator = helper.getView(R.id.sdv_avator);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCity = helper.getView(R.id.tv_city);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvCheckinTime = helper.getView(R.id.tv_checkinTime);
        TextView tvAgoTime = helper.getView(R.id.tv_agoTime);

        ImageLoader.setImageUrlDp(sellers.getAvator(), sdvAvator, 55, 55);
        // Width 0 with weight 1 makes the name take the space left in its LinearLayout row.
        // Replacing the params also drops any margins the layout gave this view.
        tvName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tvName.setText(sellers.getName());
        tvCity.setText(sellers.getCity());
        StringBuffer content = new StringBuffer();
        // For 12 on sale and 30 sold the text begins 在售12 卖出30. The 反悔 part is added only for a
        // positive no-show count, as in 反悔2. The shipping conditions always follow after a single
        // space.
        content.append("在售").append(sellers.getOnSaleBooksNum()).append(" 卖出").append(sellers.getSaledBooksNum());
        int sellerNoShowTimes = sellers.getSellerNoShowTimes();
        if (sellerNoShowTimes > 0) {
            content.append(" 反悔").append(sellerNoShowTimes);
        }
        content.append(" ").append(sellers.getFreeshippingConditions());
        tvContent.setText(content);
        tvCheckinTime.setText(sellers.getCheckinTime() + " 加入");
        tvAgoTime.setText(sellers.getAgoTime());
    }
}
