/*
 * Binds one thread per row: the subject, a marker image shown only for threads flagged as good, a
 * content preview, read and reply counts with their labels, the time label, and the poster's name
 * with a 28x28 dp avatar.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumForumInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 论坛主题列表adapter
 */

public class ForumThreadAdapter extends BaseRecyclerAdapter<ForumForumInfoEntity.ThreadsBean> {
    public ForumThreadAdapter(Context context, List<ForumForumInfoEntity.ThreadsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, ForumForumInfoEntity.ThreadsBean item, int position) {
        TextView subject = holder.getView(R.id.tv_subject);
        ImageView isGood = (ImageView) holder.getView(R.id.iv_isGood);
        TextView content = holder.getView(R.id.tv_content);
        TextView hits = holder.getView(R.id.tv_hits);
        TextView postNum = holder.getView(R.id.tv_postNum);
        TextView hoursAgo = holder.getView(R.id.tv_hoursAgo);
        TextView postName = holder.getView(R.id.tv_name);
        SimpleDraweeView postImg = holder.getView(R.id.sdv_icon);

        subject.setText(item.getSubject());
        // Visibility is set in both branches because the row view may be reused from a thread with
        // the other flag value.
        if(item.isIsGood()){
            isGood.setVisibility(View.VISIBLE);
        }else{
            isGood.setVisibility(View.GONE);
        }
        content.setText(item.getContent());
        // The counts are prefixed with fixed labels, so 120 hits show as "阅读 120" and 8 posts show
        // as "回复 8".
        hits.setText("阅读 "+item.getHits());
        postNum.setText("回复 "+item.getPostNum());
        hoursAgo.setText(item.getHoursAgo());
        postName.setText(item.getPostName());

        ImageLoader.setImageUrlDp(item.getPostAvatar(), postImg, 28, 28);

    }



}
