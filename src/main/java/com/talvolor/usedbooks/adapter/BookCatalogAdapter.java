/*
 * Shows each book catalog entry as a single text row holding its catalog name; no other field of
 * the entry is displayed.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogsEntity;

import java.util.List;

/**
 * 书籍分类列表
 */
public class BookCatalogAdapter extends BaseRecyclerAdapter<BooksCatalogsEntity.CatalogsBean> {
	public BookCatalogAdapter(Context context, List<BooksCatalogsEntity.CatalogsBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void bindItem(CachedViewHolder holder, BooksCatalogsEntity.CatalogsBean bean, int position) {
		TextView catalogName = (TextView) holder.getView(R.id.catalogName);//目录名称
		catalogName.setText(bean.getBookCatalogName());
	}
}
