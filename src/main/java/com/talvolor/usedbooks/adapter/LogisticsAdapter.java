/*
 * Renders a logistics tracking timeline with one row per checkpoint. The row at position 0 gets
 * accent text colors and a highlighted dot, and the last row hides its connecting line. In every
 * row, the first mobile number found in the text becomes a tappable span that calls or dials it.
 * Because position and getItemCount decide these visual cases, the order of the list given to the
 * adapter decides which checkpoint is highlighted.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderLogisticsEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseRecyclerAdapter<SaleOrderLogisticsEntity.LogisticsBean> {

    /**
     * Used by the click span to check the call permission and to start the phone activity.
     */
    private Context context;

    public LogisticsAdapter(Context context, List<SaleOrderLogisticsEntity.LogisticsBean> data, int layout) {
        super(context, data, layout);
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder cachedViewHolder, SaleOrderLogisticsEntity.LogisticsBean item, int p) {
        ImageView iv_point = cachedViewHolder.getView(R.id.iv_point);
        TextView tv_line = cachedViewHolder.getView(R.id.tv_line);
        TextView tv_express = cachedViewHolder.getView(R.id.tv_express);
        TextView tv_checkinTime = cachedViewHolder.getView(R.id.tv_checkinTime);

        // Both branches set the colors and the dot image, so a recycled view never keeps the
        // highlight from an earlier position.
        if (p==0) {
            tv_express.setTextColor(Color.parseColor("#eb6100"));
            tv_checkinTime.setTextColor(Color.parseColor("#eb6100"));
            iv_point.setImageResource(R.mipmap.icon_order_cicle_red);
        } else {
            tv_express.setTextColor(Color.parseColor("#494949"));
            tv_checkinTime.setTextColor(Color.parseColor("#494949"));
            iv_point.setImageResource(R.mipmap.icon_order_circle_c);
        }

        // With 5 checkpoints, only position 4 hides its line. INVISIBLE still keeps the view's
        // space in the layout, unlike GONE.
        if (p == getItemCount() - 1) {
            tv_line.setVisibility(View.INVISIBLE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }

        final String express = item.getExpress();

        SpannableString spannableString = new SpannableString(express);
        // Mobile number, optionally prefixed with "(86)", made clickable to start a call
        Pattern compile = Pattern.compile("(\\(86\\))?(13[0-9]|15[0-35-9]|18[0125-9])\\d{8}");
        // find() runs once, so only the first number is linked. For "(86)13812345678", the match
        // covers the prefix as well, so the tel: URI carries it too.
        final Matcher matcher = compile.matcher(express);
        if(matcher.find()){
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Calls directly when CALL_PHONE is granted to this app or its caller.
                    // Otherwise it opens the dialer with the number filled in, which needs no
                    // permission.
                    String action = context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                    // The match bounds are read at click time and still describe the first match,
                    // because nothing else calls find on this matcher.
                    Intent intent = new Intent(action, Uri.parse("tel:" + express.substring(matcher.start(), matcher.end())));
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00a2ff"));
                    ds.setUnderlineText(false);
                }
            };

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
            // edges.
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_express.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        tv_express.setMovementMethod(LinkMovementMethod.getInstance());
        tv_checkinTime.setText(item.getCheckinTime());
    }
}
