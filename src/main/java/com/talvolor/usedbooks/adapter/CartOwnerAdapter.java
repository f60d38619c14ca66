/*
 * Binds one cart row per seller: the seller's checkbox, avatar and name, a nested list of that
 * seller's books, and a free-shipping hint worked out from the books now checked. Each bind builds
 * a new CartBookAdapter for the nested list. Its events carry only a book position, so they are
 * paired with this seller's position before going to the OnSelectionChangeListener and
 * OnSizeChangedListener set from outside. Book taps instead start BookDetailsActivity with the
 * book's id.
 */
package com.talvolor.usedbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.listener.OnItemStateListener;
import com.talvolor.usedbooks.listener.OnSelectionChangeListener;
import com.talvolor.usedbooks.listener.OnSizeChangedListener;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.SwipeItemLayout;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

public class CartOwnerAdapter extends BaseRecyclerAdapter<SaleOrderCartEntity.OwnersBean> {


    /**
     * Both listeners are used in click handlers without null checks, so setCheckListener and
     * setItemListener must be called before the rows are used.
     */
    private OnSelectionChangeListener checkListener;
    private OnSizeChangedListener itemListener;
    private Context context;

    public CartOwnerAdapter(Context context, List<SaleOrderCartEntity.OwnersBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
        this.context = context;
    }

    @Override
    public void bindItem(CachedViewHolder holder, final SaleOrderCartEntity.OwnersBean owner, final int position) {
        CheckBox cb_check = holder.getView(R.id.cb_check);
        SimpleDraweeView sdv_avatar = holder.getView(R.id.sdv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_post_free = holder.getView(R.id.iv_post_free);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_continueBuy = holder.getView(R.id.tv_continueBuy);
        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);

        cb_check.setChecked(owner.isChecked());
        ImageLoader.setImageUrlDp(owner.getAvatar(),sdv_avatar,28,28);
        tv_name.setText(owner.getName());
        rv_commodity.setLayoutManager(new FullyLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // A new child adapter on every bind keeps the nested list on this owner's books and lets
        // the handlers below capture this row's position.
        final CartBookAdapter cartBookAdapter = new CartBookAdapter(context,owner.getBooks(),R.layout.item_rv_commodity);
        rv_commodity.setAdapter(cartBookAdapter);

        // Row views can be reused, so the tag marks a nested list that already has the swipe touch
        // listener; without it each rebind would add another listener to the same view.
        if(rv_commodity.getTag()==null){
            rv_commodity.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(context));
            rv_commodity.setTag("add");
        }
        cartBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int positions) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtra("bookId", owner.getBooks().get(positions).getBookId());
                context.startActivity(intent);
            }
        });

        cartBookAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int positions) {
                itemListener.onSizeChanged(position,positions);
            }
        });

        // Toggles go to onSelectionChanged with the seller position first, onItemAdded goes to
        // onSizeChanged, and onItemDeleted opens the book's details.
        cartBookAdapter.setListener(new OnItemStateListener() {
            @Override
            public void onItemToggled(int positions, boolean isChecked) {
                checkListener.onSelectionChanged(position,positions,isChecked);
            }

            @Override
            public void onItemAdded(int positions) {
                itemListener.onSizeChanged(position,positions);
            }

            @Override
            public void onItemDeleted(int positions) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtra("bookId", owner.getBooks().get(positions).getBookId());
                context.startActivity(intent);
            }
        });

        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkListener.onItemChecked(position,!owner.isChecked());
            }
        });
        List<SaleOrderCartEntity.OwnersBean.BooksBean> booksList = owner.getBooks();
        double totalPrice = 0.00; //购物车按选择的书的总价
        int checkNum = 0;//购物车按选择的书籍的总数
        // Only checked books are counted and summed. Each addition goes through
        // BigDecimal.valueOf, which uses the decimal string form, so 0.1 plus 0.2 gives 0.3 rather
        // than the 0.30000000000000004 of plain double addition.
        for (int i = 0; i < booksList.size(); i++) {
            SaleOrderCartEntity.OwnersBean.BooksBean book = booksList.get(i);
            if(book.isChecked()){
                totalPrice = BigDecimal.valueOf(totalPrice).add(BigDecimal.valueOf(book.getSalePrice())).doubleValue();
                checkNum += 1;
            }
        }
        // The icon is made visible again on each bind because a reused view may have had it
        // hidden; only the last branch hides it.
        iv_post_free.setVisibility(View.VISIBLE);
        // Branches are tried in order and the first match wins: free base shipping, then count
        // threshold met, then price threshold met, then the shortfall messages, count before
        // price. A threshold of 0 turns its rule off. For example, with a base price above zero, a
        // count threshold of 3, a price threshold of 99 and two checked books totalling 120, the
        // count test fails and the price test passes.
        if(owner.getBaseExpressPrice() == 0.0){
            tv_content .setText("卖家图书包邮");
            tv_continueBuy.setText("再逛逛");
        }else if(checkNum >= owner.getFreeShippingBookNumThreshold() && owner.getFreeShippingBookNumThreshold() != 0){
            tv_content.setText("已享满"+owner.getFreeShippingBookNumThreshold()+"本包邮");
            tv_continueBuy.setText("再逛逛");
        }else if(totalPrice >= owner.getFreeShippingTotalPriceThreshold() && owner.getFreeShippingTotalPriceThreshold() != 0.0){
            tv_content.setText("已享满"+owner.getFreeShippingTotalPriceThreshold()+"元包邮");
            tv_continueBuy.setText("再逛逛");
        }else if(checkNum < owner.getFreeShippingBookNumThreshold() && owner.getFreeShippingBookNumThreshold() != 0){
            tv_content .setText("还差"+(owner.getFreeShippingBookNumThreshold()-checkNum)+"本,立享满"+owner.getFreeShippingBookNumThreshold()+"本包邮");
            tv_continueBuy.setText("去凑单");
        }else if(totalPrice < owner.getFreeShippingTotalPriceThreshold() && owner.getFreeShippingTotalPriceThreshold() != 0.0){
            // The shortfall is printed as a decimal, so a threshold of 99 with 60.5 checked
            // gives "还差38.5元".
            tv_content  .setText("还差"+BigDecimal.valueOf(owner.getFreeShippingTotalPriceThreshold()).subtract(BigDecimal.valueOf(totalPrice))+"元，立享满"+owner.getFreeShippingTotalPriceThreshold()+"元包邮");
            tv_continueBuy.setText("去凑单");
        }else{
            tv_content  .setText("去卖家主页看看");
            tv_continueBuy.setText("再逛逛");
            iv_post_free.setVisibility(View.GONE);
        }

    }

    public void setCheckListener(OnSelectionChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setItemListener(OnSizeChangedListener listener) {
        this.itemListener = listener;
    }
}
