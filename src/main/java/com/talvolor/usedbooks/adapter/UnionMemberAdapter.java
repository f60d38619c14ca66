/*
 * Binds one member of a union purchase into a recycler row: a two-digit sequence number, a
 * countdown of the time left since the member's check-in, avatar, name, rating, purchase count,
 * city, planned reading weeks and two amounts. Each bind also sets click handlers on the avatar
 * and the pay amount that pass the row position to an OnScrollListener given through setListener.
 * The countdown timer is kept in the tag of tv_time, which is how a later bind of the same view
 * finds and stops it.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.UnionBookInfoEntity;
import com.talvolor.usedbooks.listener.OnScrollListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.LogCountDownTimer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UnionMemberAdapter extends BaseRecyclerAdapter<UnionBookInfoEntity.UnionMembersBean> {

    /**
     * Receives the clicks wired in bindItem; setListener must be called before a row can be
     * clicked, as the handlers call it without a check.
     */
    private OnScrollListener listener;

    public UnionMemberAdapter(Context context, List<UnionBookInfoEntity.UnionMembersBean> list, int itemResourceId) {
        super(context, list, itemResourceId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, UnionBookInfoEntity.UnionMembersBean bean, final int position) {
        TextView tv_no = (TextView) holder.getView(R.id.tv_no);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        SimpleDraweeView sdv_avatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_starRate = (TextView) holder.getView(R.id.tv_starRate);

        TextView tv_unionBuyTimes = (TextView) holder.getView(R.id.tv_unionBuyTimes);
        TextView tv_city = (TextView) holder.getView(R.id.tv_city);
        TextView tv_planReadDays = (TextView) holder.getView(R.id.tv_planReadDays);
        TextView tv_totalPrice = (TextView) holder.getView(R.id.tv_totalPrice);
        TextView tv_needPayAmount = (TextView) holder.getView(R.id.tv_needPayAmount);

        // Positions are zero-based, so the shown number is one higher and padded to two digits
        // below ten: position 0 gives "01.", position 9 gives "10.", position 10 gives "11.".
        int no = position+1;
        if (no<10){
            tv_no.setText(new StringBuffer().append("0").append(no).append("."));
        }else {
            tv_no.setText(new StringBuffer().append(no).append("."));
        }

        // elapsedMs is the time from check-in to now. The timer counts down what is left
        // of 3 days (259,200,000 ms, which still fits in int before the subtraction widens it to
        // long). For example, a check-in one day ago leaves 172,800,000 ms. A new timer is started
        // on every bind.
        long elapsedMs = TimeUtils.getTimeSpanByNow(bean.getCheckinTime(), ConstUtils.TimeUnit.MSEC);
        // A tv_time bound before may still carry the timer of the member it showed; cancelling it
        // stops two timers from writing to the same view.
        Object oldTimer = tv_time.getTag();
        if (oldTimer instanceof LogCountDownTimer) {
            ((LogCountDownTimer) oldTimer).cancel();
        }
        LogCountDownTimer timer = new LogCountDownTimer(3*24*3600*1000-elapsedMs,1000,tv_time);
        // Storing the timer in the tag is what lets the check above find it on the next bind of
        // this view.
        tv_time.setTag(timer);
        timer.start();

        ImageLoader.setImageUrlDp(bean.getAvator(),sdv_avatar,52,52);
        tv_name.setText(bean.getName());
        tv_starRate.setText(String.valueOf(bean.getStarRate()));
        tv_unionBuyTimes.setText(new StringBuffer().append("拼书").append(bean.getUnionBuyTimes()).append("次"));
        tv_city.setText(bean.getCity());
        tv_planReadDays.setText(new StringBuffer().append("阅读").append(bean.getPlanReadDays()/7).append("周"));
        tv_totalPrice.setText(new StringBuffer().append("¥ ").append(bean.getTotalPrice()));
        tv_needPayAmount.setText(new StringBuffer().append("拼书\n").append("¥ ").append(bean.getNeedPayAmount()));

        // Both handlers use the position captured at bind time: a tap on the avatar goes to
        // onScrollUp, a tap on the pay amount to onScrollDown.
        sdv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onScrollUp(position);
            }
        });
        tv_needPayAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onScrollDown(position);
            }
        });

    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }
}
