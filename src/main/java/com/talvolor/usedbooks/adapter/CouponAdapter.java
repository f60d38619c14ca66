/*
 * Binds coupon rows: a background chosen by status, the face value, the description and an expiry
 * line. The tvLowTotalPrice view is looked up but left unset.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.CouponEntity;
import com.talvolor.usedbooks.util.CommonUtils;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponEntity> {

    public CouponAdapter(Context context, List<CouponEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, CouponEntity item, int position) {
        ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
        TextView tvFaceValue = (TextView) holder.getView(R.id.tv_faceValue);
        TextView tvLowTotalPrice = (TextView) holder.getView(R.id.tv_lowTotalPrice);
        TextView tvDescription = (TextView) holder.getView(R.id.tv_description);
        TextView tvExpireDate = (TextView) holder.getView(R.id.tv_expireDate);

        int status = item.getStatus();
        // Status 0 selects one background image and every other status value selects the other.
        if (status == 0) {
            ivStatus.setImageResource(R.mipmap.coupon_bj01);
        } else {
            ivStatus.setImageResource(R.mipmap.coupon_bj00);
        }

        // The face value is turned into text first, because CommonUtils.trimTrailingZeros works on
        // a string.
        String faceValue = String.valueOf(item.getFaceValue());
        tvFaceValue.setText(new StringBuffer()
                .append("¥ ").append(CommonUtils.trimTrailingZeros(faceValue)));

        tvDescription.setText(item.getDescription());

        String expireDate = item.getExpireDate();
        // The expiry date is shown exactly as the entity returns it, after a fixed prefix label,
        // with no parsing.
        tvExpireDate.setText(new StringBuffer()
                .append("有效期至：").append(expireDate));
    }

}
