/*
 * Binds each book of one seller's cart to a row showing a checkbox, cover, title, author,
 * condition label, sale and list prices, and a discount label when the sale price is not above the
 * list price. No action is handled here. Each toggle, click or long press is passed on as the row
 * position to the OnItemStateListener given through setListener, which CartOwnerAdapter sets when
 * it creates this adapter.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.listener.OnItemStateListener;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CartBookAdapter extends BaseRecyclerAdapter<SaleOrderCartEntity.OwnersBean.BooksBean> {

    /**
     * All row events go to this listener, and the click handlers use it without a null check, so
     * setListener must be called before any row is tapped.
     */
    private OnItemStateListener listener;

    public CartBookAdapter(Context context, List<SaleOrderCartEntity.OwnersBean.BooksBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);

    }

    @Override
    public void bindItem(CachedViewHolder holder, final SaleOrderCartEntity.OwnersBean.BooksBean books, final int position) {
        CheckBox cb_check = holder.getView(R.id.cb_check);
        SimpleDraweeView sdv_icon = holder.getView(R.id.sdv_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_author = holder.getView(R.id.tv_author);
        TextView tv_quality = holder.getView(R.id.tv_quality);
        TextView tv_salePrice = holder.getView(R.id.tv_salePrice);
        DiscountTextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_discount = holder.getView(R.id.tv_discount);
        Button btn_delete = holder.getView(R.id.btn_delete);
        LinearLayout ll_book = holder.getView(R.id.ll_book);

        // The click sends the inverse of the entity's flag, not the CheckBox state, so the
        // listener decides the new value; a book stored as checked is sent as
        // onItemToggled(position, false).
        cb_check.setChecked(books.isChecked());
        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemToggled(position,!books.isChecked());
            }
        });
        ImageLoader.setImageUrlDp(books.getIconUrl(),sdv_icon,87,117);
        tv_title.setText(books.getTitle());
        tv_author.setText(books.getAuthor());
        tv_quality.setText(CommonUtils.getConditionLabel(books.getQuality()));
        double salePrice = books.getSalePrice();
        tv_salePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        double price = books.getPrice();
        tv_price.setText(new StringBuffer().append("¥ ").append(price));
        // The label is hidden only when the sale price is above the list price; equal prices, such
        // as 20.0 and 20.0, take the else branch and show it.
        if(salePrice > price){
            tv_discount.setVisibility(View.GONE);
        }else{
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(CommonUtils.getDiscountLabel(salePrice,price));
        }

        // The delete button and the long press both send onItemAdded, and a plain tap on the row
        // sends onItemDeleted; CartOwnerAdapter maps these to onSizeChanged and to opening the
        // book's details.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAdded(position);
            }
        });

        ll_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeleted(position);
            }
        });

        ll_book.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemAdded(position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setListener(OnItemStateListener listener) {
        this.listener = listener;
    }
}
