/*
 * Sizes and loads the images attached to a forum post. The layout is chosen from the adapter's own
 * item count, so the same image is drawn differently when it is the only one.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ForumThreadInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 帖子里面的图片adapter
 */

public class PostImageAdapter extends BaseRecyclerAdapter<ForumThreadInfoEntity.PostsBean.ImagesBean>{
    public PostImageAdapter(Context context, List<ForumThreadInfoEntity.PostsBean.ImagesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, ForumThreadInfoEntity.PostsBean.ImagesBean item, int position) {
        SimpleDraweeView sdv_photo = holder.getView(R.id.sdv_photo);
        // A lone image spans the screen width minus 30 dp, and its height is scaled by the image's
        // height-to-width ratio in integer arithmetic. On a 1080 px screen at 3x density, the
        // width is 1080 - 90 = 990 px. A 400x300 image then gets 990 * 300 / 400 = 742 px. The
        // load size given to ImageLoader keeps a fixed height of 200 dp.
        if(getItemCount() == 1){
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)
                    , (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) * item.getHeight()/item.getWidth());
            param.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
            sdv_photo.setLayoutParams(param);

            int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 30;
            int height = 200;
            ImageLoader.setImageUrlDp(item.getUrl(), sdv_photo, width, height);

        }else{
            // With two or more images, each one is a fixed 100x100 dp square with 15 dp margins on
            // the left and bottom.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(100));
            param.setMargins(SizeUtils.dp2px(15), 0,0, SizeUtils.dp2px(15));
            sdv_photo.setLayoutParams(param);
            ImageLoader.setImageUrlDp(item.getUrl(), sdv_photo, 100, 100);
        }

    }

}
