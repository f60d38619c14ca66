/*
 * Binds each photo of a book request into a single image cell, loading its URL at 100 by 100 dp.
 * BookRequestAdapter uses it for the horizontal photo strip in every request row.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestAllEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RequestPhotoAdapter extends BaseRecyclerAdapter<BookRequestAllEntity.BookRequestsBean.PhotosBean> {

    public RequestPhotoAdapter(Context context, List<BookRequestAllEntity.BookRequestsBean.PhotosBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder helper, BookRequestAllEntity.BookRequestsBean.PhotosBean photoBean, int position) {
        // The row layout passed to the constructor must contain a view with id sdv_photo.
        SimpleDraweeView mSdvPhoto = helper.getView(R.id.sdv_photo);
        ImageLoader.setImageUrlDp(photoBean.getUrl(), mSdvPhoto, 100, 100);
    }

}
