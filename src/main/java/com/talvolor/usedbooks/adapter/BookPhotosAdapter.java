/*
 * Shows each book photo at full screen width minus 15dp on each side, with the height scaled by
 * the photo's own aspect ratio. The view is sized in pixels, and the image request is sized in dp
 * from the same formula, so both describe the same box.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 书籍照片
 */
public class BookPhotosAdapter extends BaseRecyclerAdapter<BookInfoEntity.PhotosBean> {

    public BookPhotosAdapter(Context context, List<BookInfoEntity.PhotosBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, BookInfoEntity.PhotosBean bean, int position) {
        SimpleDraweeView photo = (SimpleDraweeView) holder.getView(R.id.photo);
        // Height is available width times height over width in integer math, e.g. an available
        // width of 1050px and an 800x600 photo give 1050*600/800 = 787px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) * bean.getHeight() / bean.getWidth());
        layoutParams.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
        photo.setLayoutParams(layoutParams);

        // Same formula in dp, with the 30dp of side margins taken from the screen width in dp.
        ImageLoader.setImageUrlDp(bean.getUrl(), photo, SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 30, (SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 30) * bean.getHeight() / bean.getWidth());
    }
}
