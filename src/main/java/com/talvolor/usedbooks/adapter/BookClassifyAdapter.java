/*
 * Shows each book catalog's name in a single TextView of a category list.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogsEntity;

import java.util.List;

public class BookClassifyAdapter extends BaseRecyclerViewAdapter<BooksCatalogsEntity.CatalogsBean>{

    public BookClassifyAdapter(Context context, List<BooksCatalogsEntity.CatalogsBean> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, BooksCatalogsEntity.CatalogsBean bean, int position) {
        // Only the name is bound here. Any click handling has to be attached by the caller, for
        // example through the base adapter's setOnItemClickListener.
        TextView catalogName = holder.getView(R.id.catalogName);
        catalogName.setText(bean.getBookCatalogName());
    }
}
