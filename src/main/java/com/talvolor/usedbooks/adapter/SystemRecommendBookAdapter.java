/*
 * Binds recommended books as simple cells showing only a cover image, loaded at 95 by 135 dp, and
 * the title. It sets no click handling itself, and the cover size matches the one
 * OnSaleBookAdapter uses.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestSystemRecommendBooksEntity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SystemRecommendBookAdapter extends BaseRecyclerAdapter<BookRequestSystemRecommendBooksEntity.BooksBean>
{

	public SystemRecommendBookAdapter(Context context, List<BookRequestSystemRecommendBooksEntity.BooksBean> datas,
			int layoutId)
	{
		super(context, datas, layoutId);
	}

	@Override
	public void bindItem(CachedViewHolder helper, BookRequestSystemRecommendBooksEntity.BooksBean book, int position)
	{
		SimpleDraweeView mSdvIcon = helper.getView(R.id.sdv_icon);
		TextView mTvTitle = helper.getView(R.id.tv_title);

		ImageLoader.setImageUrlDp(book.getIconUrl(), mSdvIcon, 95, 135);
		mTvTitle.setText(book.getTitle());
	}
}
