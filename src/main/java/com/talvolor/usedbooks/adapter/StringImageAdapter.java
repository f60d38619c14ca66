/*
 * Shows each string in the list as an image URL in a 40x40 dp image view; the list holds plain URL
 * strings rather than beans.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 图片地址列表
 */
public class StringImageAdapter extends BaseRecyclerAdapter<String> {

	public StringImageAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	/**
	 * 填充组件数据
	 *
	 * @param holder   缓存展示数据集
	 * @param bean     展示数据
	 * @param position 展示数据索引下标
	 */
	@Override
	public void bindItem(CachedViewHolder holder, String bean, int position) {
		SimpleDraweeView mSdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avator);
		ImageLoader.setImageUrlDp(bean, mSdvAvatar, 40, 40);
	}
}
