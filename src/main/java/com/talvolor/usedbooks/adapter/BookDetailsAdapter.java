/*
 * Sizes each book photo to the screen width minus 15dp on each side, keeps the photo's own aspect
 * ratio, then loads the photo.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BookDetailsAdapter extends BaseRecyclerViewAdapter<BookInfoEntity.PhotosBean> {

    public BookDetailsAdapter(Context context, List<BookInfoEntity.PhotosBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, BookInfoEntity.PhotosBean bean, int position) {
        SimpleDraweeView photo = holder.getView(R.id.photo);
        // The height is the display width times the photo height divided by the photo width. It is
        // computed in int with the multiplication first, so no precision is lost to an early
        // division. For example, a 1080px screen at 3x density gives width 990, and a 600 by 800
        // photo gets height 990*800/600 = 1320.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30),((ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30))*bean.getHeight())/bean.getWidth());
        params.setMargins(SizeUtils.dp2px(15),0,SizeUtils.dp2px(15),0);

        photo.setLayoutParams(params);
        String photoUrl = bean.getUrl();
        if(RegexUtils.isURL(photoUrl)){
            FrescoUtils.loadImage(photoUrl,photo);
        }else{
            FrescoUtils.loadImage("https://api.usedbooks.example/ershuapi/" + photoUrl,photo);
        }
    }
}
