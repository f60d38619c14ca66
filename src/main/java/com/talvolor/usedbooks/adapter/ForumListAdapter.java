/*
 * Binds one forum per row: the title, the forum number with a "No." prefix, the subject, a
 * participation line built from member and thread counts, the time label and a 92x92 dp icon.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumBookInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 论坛列表adapter
 */

public class ForumListAdapter extends BaseRecyclerAdapter<ForumBookInfoEntity.ForumsBean>{
    public ForumListAdapter(Context context, List<ForumBookInfoEntity.ForumsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, ForumBookInfoEntity.ForumsBean item, int position) {
        TextView title = holder.getView(R.id.tv_title);
        TextView forumNo = holder.getView(R.id.tv_forumNo);
        TextView subject = holder.getView(R.id.tv_subject);
        TextView content = holder.getView(R.id.tv_content);
        TextView hoursAgo = holder.getView(R.id.tv_hoursAgo);
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);

        title.setText(item.getTitle());
        forumNo.setText("No."+item.getForumNo());
        subject.setText(item.getSubject());
        // For 12 members and 5 threads the label reads "12人参与 5个话题". The counts are concatenated
        // as they come from the bean, with no number formatting.
        content.setText(item.getMemberNum()+"人参与 "+item.getThreadNum()+"个话题");
        hoursAgo.setText(item.getHoursAgo());

        ImageLoader.setImageUrlDp(item.getIconUrl(), sdv_icon, 92, 92);

    }
}
