/*
 * Renders each filter catalog as a name plus a nested three-column grid of its options, and owns
 * the selection logic for those options. Each bind builds a fresh AuthorFilterOptionAdapter over
 * the catalog's own options list, so checked flags are written straight into the catalog beans and
 * survive rebinding. A tap clears the other options first when the catalog is single-choice, then
 * toggles the tapped one and redraws the nested grid.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.AuthorFilterOptionsEntity;

import java.util.List;

/**
 * 作者筛选 选项层次列表
 */
public class AuthorFilterCatalogAdapter extends BaseRecyclerAdapter<AuthorFilterOptionsEntity.CatalogsBean> {
    /**
     * Kept so every bind can build the nested grid's layout manager and adapter.
     */
    private Context mContext;

    public AuthorFilterCatalogAdapter(Context context, List<AuthorFilterOptionsEntity.CatalogsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, final AuthorFilterOptionsEntity.CatalogsBean bean, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);//选项名称
        RecyclerView tag = (RecyclerView) holder.getView(R.id.rv_tag);//选项列表

        name.setText(bean.getName());

        tag.setLayoutManager(new GridLayoutManager(mContext, 3));
        final AuthorFilterOptionAdapter optionAdapter = new AuthorFilterOptionAdapter(mContext, bean.getOptions(), R.layout.item_rv_author_filtrate_tag);
        tag.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> options = bean.getOptions();
                // In single-choice mode every other option is unchecked before the toggle, so
                // tapping the checked option again leaves none checked: with A checked, tapping B
                // clears A and checks B, and tapping B again leaves nothing checked.
                if (!bean.isIsMultiple()) {//单选
                    for (int i = 0; i < options.size(); i++) {
                        if (i != position) {
                            options.get(i).setChecked(false);
                        }
                    }
                }
                AuthorFilterOptionsEntity.CatalogsBean.OptionsBean optionsBean = options.get(position);
                optionsBean.setChecked(!optionsBean.isChecked());
                // Only the nested grid is redrawn; the catalog row itself is not rebound.
                optionAdapter.notifyDataSetChanged();
            }
        });
    }
}
