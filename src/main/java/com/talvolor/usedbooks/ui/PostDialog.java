/*
 * Builds a scrollable dialog in code for one forum post: a vertical white column of a grey header
 * line, an optional quoted post, the text and one image view per picture, loaded through
 * ImageLoader. The constructor does all the work and showDialog only shows it. The column carries
 * the click listener that dismisses the dialog, and a touch outside the window cancels it as well.
 */
package com.talvolor.usedbooks.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvolor.usedbooks.entity.ForumThreadInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;

import java.util.List;

/**
 * Shows one forum post in full: author, floor and time, the post it quotes, its text and its
 * images. A tap anywhere closes it.
 */
public class PostDialog extends Dialog
{
    public PostDialog(Context context, ForumThreadInfoEntity.PostsBean post)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels: on a density of 2 the padding is 32px, and half of it (16px)
        // spaces the quote, the text and the images.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView headView = new TextView(context);
        headView.setText(new StringBuffer().append(post.getMemberName()).append("  ")
                .append(post.getOrderNo()).append("楼  ").append(post.getHoursAgo()));
        headView.setTextColor(Color.parseColor("#999999"));
        headView.setTextSize(13);
        layout.addView(headView);

        ForumThreadInfoEntity.PostsBean.OriginalPostBean originalPost = post.getOriginalPost();
        // An empty MemberName means the post quotes nothing (as ForumPostAdapter reads it).
        if (originalPost != null && !StringUtils.isEmpty(originalPost.getMemberName()))
        {
            TextView quoteView = new TextView(context);
            quoteView.setText(new StringBuffer().append("回复 ").append(originalPost.getMemberName())
                    .append("：").append(originalPost.getContent()));
            quoteView.setTextColor(Color.parseColor("#666666"));
            quoteView.setTextSize(13);
            quoteView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            quoteView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            LinearLayout.LayoutParams quoteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            quoteParams.topMargin = padding / 2;
            layout.addView(quoteView, quoteParams);
        }

        TextView contentView = new TextView(context);
        contentView.setText(post.getContent());
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(15);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(contentView);

        List<ForumThreadInfoEntity.PostsBean.ImagesBean> images = post.getImages();
        // A null image list adds no pictures.
        if (images != null)
        {
            // The image width is the screen less four paddings, two of which are the column's own
            // left and right padding; e.g. a 1080px screen with a padding of 32 gives 952px.
            int width = context.getResources().getDisplayMetrics().widthPixels - 4 * padding;
            for (ForumThreadInfoEntity.PostsBean.ImagesBean image : images)
            {
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                // Keeps the picture's proportions when the server sends its size.
                int height = image.getWidth() > 0 ? width * image.getHeight() / image.getWidth() : width;
                // With a width of 952 and a picture sent as 800x600, the height is 952*600/800 =
                // 714; a width of zero or less falls back to a square.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.topMargin = padding / 2;
                layout.addView(imageView, params);
                // The size is fixed by the layout params, so the row keeps its height whether or
                // not the picture loads.
                ImageLoader.setImageUrl(image.getUrl(), imageView);
            }
        }

        // Wrapping the column in a ScrollView lets long posts and many images scroll inside the
        // dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        // The listener is on the column, not on the ScrollView, so taps on the header, text or
        // images, which set no listener of their own, fall through to it and close the dialog.
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null)
        {
            // A transparent window background leaves only the white column visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showDialog()
    {
        show();
    }
}
