/*
 * Draws one filter option tag, switching text color, background shape and the delete mark purely
 * from the option's checked flag. The checked flag is changed by the catalog adapter's click
 * handler, and this adapter only shows it after that handler calls notifyDataSetChanged.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.AuthorFilterOptionsEntity;

import java.util.List;

/**
 * 作者筛选 选项标签列表
 */
public class AuthorFilterOptionAdapter extends BaseRecyclerAdapter<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> {

    public AuthorFilterOptionAdapter(Context context, List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(CachedViewHolder holder, AuthorFilterOptionsEntity.CatalogsBean.OptionsBean bean, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);//名称
        ImageView delete = (ImageView) holder.getView(R.id.iv_delete);//删除标记

        name.setText(bean.getName());
        // Both branches set all three properties, so a recycled view never keeps the checked look
        // of the option it showed before.
        if (bean.isChecked()) {
            name.setTextColor(Color.parseColor("#f93b3b"));
            name.setBackgroundResource(R.drawable.author_tag_sele_shape);
            delete.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(Color.parseColor("#555555"));
            name.setBackgroundResource(R.drawable.author_tag_shape);
            delete.setVisibility(View.GONE);
        }
    }
}
