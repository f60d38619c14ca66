/*
 * Binds one author row with avatar, name, a tag strip built from country and era, a follow icon
 * with fan count, a brief and an on-sale summary line. Tapping the follow icon passes the row
 * position to the listener given through setFollowListener, which has to be set before any tap
 * because the click calls it directly. The follow state is only shown here; changing it and
 * refreshing the row is left to the listener's owner.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.AuthorListEntity;
import com.talvolor.usedbooks.listener.OnValueChangeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者列表
 */
public class AuthorListAdapter extends BaseRecyclerAdapter<AuthorListEntity.AuthorsBean> {
    /**
     * Receives the adapter position of a tapped follow icon.
     */
    private OnValueChangeListener followListener;
    private Context mContext;

    public AuthorListAdapter(Context context, List<AuthorListEntity.AuthorsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, AuthorListEntity.AuthorsBean bean, final int position) {
        SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);//作者头像
        TextView name = (TextView) holder.getView(R.id.tv_name);//作者姓名
        TagFlowLayout tflLabel = (TagFlowLayout) holder.getView(R.id.tfl_label);//标签
        ImageView isLike = (ImageView) holder.getView(R.id.iv_isLike);//关注
        TextView likeNum = (TextView) holder.getView(R.id.tv_likeNum);//关注人数
        TextView brief = (TextView) holder.getView(R.id.tv_brief);//简介
        TextView content = (TextView) holder.getView(R.id.tv_content);//在售信息

        ImageLoader.setImageUrlDp(bean.getIconUrl(), sdvAvatar, 58, 58);//加载作者头像
        name.setText(bean.getName());

        // Tags keep the order country then era, and empty or null values are skipped, so an author
        // with neither gets an empty tag strip.
        ArrayList<String> data = new ArrayList<>();
        String country = bean.getCountry();
        if (!StringUtils.isEmpty(country)) {
            data.add(country);
        }
        String era = bean.getEra();
        if (!StringUtils.isEmpty(era)) {
            data.add(era);
        }
        HistoryTagAdapter historyTagAdapter = new HistoryTagAdapter(mContext, data);//标签适配器
        tflLabel.setAdapter(historyTagAdapter);

        // Icon and count color both follow the like flag and are set in both branches, so a
        // recycled row never keeps the previous author's state.
        if (bean.isIsLike()) {//是否关注
            isLike.setImageResource(R.mipmap.like);
            likeNum.setTextColor(Color.parseColor("#f93b3b"));
        } else {
            isLike.setImageResource(R.mipmap.no_like);
            likeNum.setTextColor(Color.parseColor("#939393"));
        }
        likeNum.setText(String.valueOf(bean.getFansNum()));
        brief.setText(bean.getBrief());

        // Title count comes first and copy count second, e.g. bookNum 3 and saleBookNum 5 give
        // "在售图书 3种 5本".
        String string = "在售图书 " + bean.getBookNum() + "种 " + bean.getSaleBookNum() + "本";
        content.setText(string);

        isLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, not one read at click time.
                followListener.onValueChanged(position);
            }
        });
    }

    public void setFollowListener(OnValueChangeListener followListener) {
        this.followListener = followListener;
    }
}
