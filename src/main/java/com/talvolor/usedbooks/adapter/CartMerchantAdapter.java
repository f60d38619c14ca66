/*
 * Binds one seller group of the shopping cart: a group check box, the seller's avatar and name,
 * and a nested list of that seller's books drawn by CartCommodityAdapter. Check taps are not
 * handled here. Both the group box and each book's box report through the OnCartCheckClickListener
 * set by setOnCartCheckClickListener, passing the group position and, for a book, its index within
 * the group. Tapping a book opens its detail screen. The adapter never changes the checked flags
 * itself; the box shows item.isChecked() as it was at the last bind.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.base.BaseRecyclerViewAdapter;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.listener.OnCartCheckClickListener;
import com.talvolor.usedbooks.listener.OnCartItemCheckClickListener;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CartMerchantAdapter extends BaseRecyclerViewAdapter<SaleOrderCartEntity.OwnersBean> {

    /**
     * Kept for the nested layout manager, the nested adapter and for starting the detail activity.
     */
    private Context context;

    public CartMerchantAdapter(Context context, List<SaleOrderCartEntity.OwnersBean> mItems, int mLayoutResId) {
        super(context, mItems, mLayoutResId);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder holder, SaleOrderCartEntity.OwnersBean item, int position) {
        CheckBox cb_check = holder.getView(R.id.cb_check);
        SimpleDraweeView sdv_avatar = holder.getView(R.id.sdv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);

        //选择框
        cb_check.setChecked(item.isChecked());

        //加载图片
        String avatar = item.getAvatar();
        // Relative avatar paths get the same server base prefix as book covers, while values
        // accepted as URLs pass to FrescoUtils unchanged.
        boolean isURL = RegexUtils.isURL(avatar);
        if (isURL) {
            FrescoUtils.loadImage(avatar, sdv_avatar);
        } else {
            FrescoUtils.loadImage("https://www.usedbooks.example/ershuapi/" + avatar, sdv_avatar);
        }

        //名称
        tv_name.setText(item.getName());

        // The inner list gets a new layout manager and adapter on every bind, so a recycled holder
        // never shows the previous seller's books.
        rv_commodity.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CartCommodityAdapter adapterCommodity = new CartCommodityAdapter(context, item.getBooks(),
                R.layout.item_rv_commodity);
        rv_commodity.setAdapter(adapterCommodity);
        adapterCommodity.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                Intent it = new Intent(context, BookDetailsActivity.class);
                // itemPosition indexes the same getBooks() list that was handed to the inner
                // adapter, so the opened book is the one that was tapped.
                it.putExtra("bookId", item.getBooks().get(itemPosition).getBookId());
                context.startActivity(it);
            }
        });

        adapterCommodity.setOnCartItemCheckClickListener(new OnCartItemCheckClickListener() {
            @Override
            public void onCartItemCheckClick(int itemPosition,boolean isChecked) {
                // Forwards the group position captured when this row was bound, together with the
                // book's index and its new checked state.
                listener.onCartItemCheckClick(position,itemPosition,isChecked);
            }
        });

        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the opposite of the entity's stored flag rather than the box's own
                // state; the box is reset from the entity on the next bind.
                listener.onCartCheckClick(position, !item.isChecked());
            }
        });

    }

    /**
     * Must be set before the user taps any check box, since both click handlers call it without a
     * null check.
     */
    private OnCartCheckClickListener listener;

    public void setOnCartCheckClickListener(OnCartCheckClickListener listener) {
        this.listener = listener;
    }
}
