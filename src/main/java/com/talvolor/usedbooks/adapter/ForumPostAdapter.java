/*
 * Binds one forum post per row: the author's avatar and name, the time, the floor number, the
 * text, a grid of attached images, a like icon with its count, and an optional quoted original
 * post. Taps on the avatar, like icon, report text and reply text are not handled here. They are
 * forwarded with the row position to the single OnTabActionListener given through setListener.
 * Each bind creates a new nested PostImageAdapter for the post's images, and a tap on an image
 * starts a photo preview.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.forum.ForumAreaActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumThreadInfoEntity;
import com.talvolor.usedbooks.listener.OnTabActionListener;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 论坛的帖子的adapter
 */

public class ForumPostAdapter extends BaseRecyclerAdapter<ForumThreadInfoEntity.PostsBean>{

    /**
     * Receives every row action. It must be set through setListener before a row is tapped,
     * because the click handlers call it directly.
     */
    private OnTabActionListener listener;
    private Context context;

    public ForumPostAdapter(Context context, List<ForumThreadInfoEntity.PostsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Kept so nested image lists can be built in bindItem. It must be a ForumAreaActivity,
        // because the photo preview casts it to start.
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, ForumThreadInfoEntity.PostsBean item, final int position) {
        SimpleDraweeView msdv_avatar = holder.getView(R.id.sdv_avatar);
        TextView mName = holder.getView(R.id.tv_name);
        TextView mhoursAgo = holder.getView(R.id.tv_hoursAgo);
        TextView morderNo = holder.getView(R.id.tv_orderNo);
        TextView mContent = holder.getView(R.id.tv_content);
        RecyclerView imageRecyclerView = holder.getView(R.id.rv_images);
        ImageView misLike = holder.getView(R.id.iv_isLike);
        TextView mlikeNum = holder.getView(R.id.tv_likeNum);
        TextView mreport = holder.getView(R.id.tv_report);
        TextView msubject = holder.getView(R.id.tv_reply);
        TextView moriginalPost = holder.getView(R.id.tv_originalPost);
        TextView moriginalPostContent = holder.getView(R.id.tv_originalPostContent);

        ImageLoader.setImageUrlDp(item.getAvatar(), msdv_avatar, 37, 37);
        // Avatar taps go to onTabUnselected, like taps to onTabSelected, report taps to
        // onTabReselected and reply taps to onTabScrolled. Each call passes the position captured
        // when the row was bound.
        msdv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTabUnselected(position);
            }
        });
        mName.setText(item.getMemberName());
        mhoursAgo.setText(item.getHoursAgo());
        morderNo.setText(item.getOrderNo()+"楼");
        mContent.setText(item.getContent());

        // The liked state switches both the icon and the count's text color. Both branches set
        // them, so a recycled row does not keep another post's look.
        if(item.isIsLike()){
            misLike.setImageResource(R.mipmap.fabulous2);
            mlikeNum.setTextColor(Color.parseColor("#f93b3b"));
        }else{
            misLike.setImageResource(R.mipmap.fabulous);
            mlikeNum.setTextColor(Color.parseColor("#939393"));
        }

        misLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTabSelected(position);
            }
        });
        mlikeNum.setText(String.valueOf(item.getLikeNum()));

        mreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTabReselected(position);
            }
        });


        //图片
        List<ForumThreadInfoEntity.PostsBean.ImagesBean> images = item.getImages();
        // A single image gets a one-column grid so it can take the full width, which
        // PostImageAdapter also decides from its own item count. Two or more images use three
        // columns.
        int spanCount = 3;
        if(images.size() == 1){
            spanCount = 1;
        }
        imageRecyclerView.setLayoutManager(new FullyGridLayoutManager(context, spanCount));
        final PostImageAdapter mPostImageAdapter = new PostImageAdapter(context, images, R.layout.item_rv_request_book_photo);
        imageRecyclerView.setAdapter(mPostImageAdapter);

        // The URL list is built in the same order as images, so the position passed by the nested
        // adapter's click selects the matching photo in the preview.
        final ArrayList<String> list = new ArrayList<String>();
        for(int i = 0; i < images.size();i++){
            ForumThreadInfoEntity.PostsBean.ImagesBean imagesBean = images.get(i);
            list.add(imagesBean.getUrl());
        }
        mPostImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PhotoPreview.builder().setPhotos(list).setCurrentItem(position).setShowDeleteButton(false).start((ForumAreaActivity)context);
            }
        });

        //回复或者引用
        msubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTabScrolled(position);
            }
        });

        ForumThreadInfoEntity.PostsBean.OriginalPostBean originalPost = item.getOriginalPost();
        // A post with an empty quoted member name hides both quote views. The else branch makes
        // them visible again, because the row may have been hidden for an earlier post.
        if(StringUtils.isEmpty(originalPost.getMemberName())){
            moriginalPost.setVisibility(View.GONE);
            moriginalPostContent.setVisibility(View.GONE);
        }else{
            moriginalPost.setVisibility(View.VISIBLE);
            moriginalPostContent.setVisibility(View.VISIBLE);

            //引用的发帖人名字着色
            String yinyong = "引用：原回帖由 @"+originalPost.getMemberName()+" 于 "+originalPost.getCheckinTime()+" 发表";
            SpannableStringBuilder style=new SpannableStringBuilder(yinyong);
            // The colored span runs from the '@' up to, but not including, the first " 于 ", so it
            // covers the '@' and the member name. For the name reader, the text begins "引用：原回帖由
            // @reader 于" and the span covers "@reader".
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b92e1")),yinyong.indexOf('@'),yinyong.indexOf(" 于 "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moriginalPost.setText(style);

            moriginalPostContent.setText(originalPost.getContent());

        }



    }

    public void setListener(OnTabActionListener listener) {
        this.listener = listener;
    }

}
