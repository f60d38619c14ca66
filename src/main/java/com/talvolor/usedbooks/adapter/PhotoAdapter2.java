/*
 * Binds store photos to cards half the screen wide whose image height follows each photo's own
 * aspect ratio, together with the poster's avatar, name, subject and relative time text.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookStoreInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 瀑布流Adapter(RecyclerView)
 */
public class PhotoAdapter2 extends BaseRecyclerAdapter<BookStoreInfoEntity.PhotosBean> {

    public PhotoAdapter2(Context context, List<BookStoreInfoEntity.PhotosBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BookStoreInfoEntity.PhotosBean photosBean, int position) {
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        SimpleDraweeView sdv_avatar = holder.getView(R.id.sdv_avatar);
        TextView tv_subject = holder.getView(R.id.tv_subject);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_agoTime = holder.getView(R.id.tv_agoTime);

        // The image is half the screen wide and keeps the photo's ratio: a 1080-pixel screen and
        // an 800 by 1200 photo give width 540 and height 1200 / 800 * 1080 / 2 = 810.
        double pic_height = photosBean.getHeight();
        int width = ScreenUtils.getScreenWidth()/2;
        int height = (int)(pic_height/photosBean.getWidth()*ScreenUtils.getScreenWidth()/2);
        LinearLayout.LayoutParams imageView_params = new LinearLayout.LayoutParams(width,height);
        // The layout params are set before loading so the view has its final size, and the same
        // size is converted from pixels for the image request.
        sdv_icon.setLayoutParams(imageView_params);
        ImageLoader.setImageUrlDp(photosBean.getIconUrl(),sdv_icon, SizeUtils.px2dp(width), SizeUtils.px2dp(height));
        ImageLoader.setImageUrlDp(photosBean.getAvatar(),sdv_avatar,26,26);
        tv_subject.setText(photosBean.getSubject());
        tv_name.setText(photosBean.getName());
        tv_agoTime.setText(photosBean.getAgoTime());
    }
}
