/*
 * Renders each logistics step of an order as a timeline row, with a dot icon, a connecting line,
 * the status text and its check-in time. Rows are styled by position: the first row gets the
 * highlight color and dot, and the last row hides its line so the timeline ends there. The first
 * phone-number-shaped run in the status text becomes a clickable span that starts a call intent
 * through the stored context.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderLogisticsEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderTrackingAdapter extends BaseRecyclerViewAdapter<SaleOrderLogisticsEntity.LogisticsBean> {

    /**
     * Kept so the click handler inside the span can start the call activity after binding has
     * finished.
     */
    private Context context;

    public OrderTrackingAdapter(Context context, List<SaleOrderLogisticsEntity.LogisticsBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, SaleOrderLogisticsEntity.LogisticsBean logisticsBean, int position) {
        ImageView iv_point = (ImageView) holder.getView(R.id.iv_point);
        TextView tv_line = (TextView) holder.getView(R.id.tv_line);
        final TextView tv_express = (TextView) holder.getView(R.id.tv_express);
        TextView tv_checkinTime = (TextView) holder.getView(R.id.tv_checkinTime);

        // Both branches set colors and icon because row holders are recycled, so a holder that
        // once showed row 0 would otherwise keep its highlight.
        if (position == 0) {
            tv_express.setTextColor(Color.parseColor("#eb6100"));
            tv_checkinTime.setTextColor(Color.parseColor("#eb6100"));
            iv_point.setImageResource(R.mipmap.icon_order_cicle_red);
        } else {
            tv_express.setTextColor(Color.parseColor("#494949"));
            tv_checkinTime.setTextColor(Color.parseColor("#494949"));
            iv_point.setImageResource(R.mipmap.icon_order_circle_c);
        }
        // INVISIBLE rather than GONE keeps the line's space, so the last row lines up with the
        // rows above it while no line runs past the final dot.
        if (position == getItemCount() - 1) {
            tv_line.setVisibility(View.INVISIBLE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }

        final String express = logisticsBean.getExpress();
        SpannableString spanableInfo = new SpannableString(express);
        // 手机号的正则表达式
        Pattern p = Pattern.compile("(\\(86\\))?(13[0-9]|15[0-35-9]|18[0125-9])\\d{8}");
        // The pattern accepts an optional literal "(86)" prefix, then three digits from the listed
        // sets, then eight more digits, for example "13812345678" inside a longer sentence.
        final Matcher m = p.matcher(express);
        // find() is called once, so only the first matching number becomes clickable and any later
        // numbers stay plain text.
        if (m.find()) {
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The matcher is captured final and never advanced again, so start and end
                    // still mark the first match at click time; a matched "(86)" prefix is
                    // included in the dialed string.
                    Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + express.substring(m.start(), m.end())));
                    context.startActivity(intentPhone);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Overrides the default link look; super is called first so other paint
                    // settings stay, then color and underline are replaced.
                    ds.setColor(Color.parseColor("#00a2ff"));//设置文字颜色
                    ds.setUnderlineText(false);//设置超链接下划线   不显示下划线
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_express.setText(spanableInfo);
        tv_express.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_checkinTime.setText(logisticsBean.getCheckinTime());
    }
}
