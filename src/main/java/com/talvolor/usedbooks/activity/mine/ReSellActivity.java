/*
 * Lists the books of one earlier sale order so each can be put up for sale again. initData takes
 * the order from the Intent extra "saleOrders" and keeps its items. initView sets up the list and
 * a selection listener, and loadData hands the items to the adapter.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.adapter.MemberSaleOrderAdapter;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.listener.OnIndexSelectListener;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;

import java.util.List;

//再次销售
public class ReSellActivity extends BaseActivity {
    @BindView(R.id.resell_iv_back)
    ImageView resellIvBack;
    @BindView(R.id.resell_rv)
    RecyclerView resellRv;

    private Context context;

    private List<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> saleOrderItems;   // 再回收书籍列表
    private MemberSaleOrderAdapter adapter; // 回收销售列表适配器

    @Override
    protected void initData() {
        context = this;
        // The extra must hold a serialized SaleOrdersBean; its items list is kept as is and shown
        // later by loadData.
        MemberSaleOrdersEntity.SaleOrdersBean saleOrders = (MemberSaleOrdersEntity.SaleOrdersBean) getIntent().getSerializableExtra("saleOrders");
        saleOrderItems = saleOrders.getSaleOrderItems();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_resell);
        ButterKnife.bind(this);
        resellIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resellRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MemberSaleOrderAdapter(context, null, R.layout.item_rv_resell);
        resellRv.setAdapter(adapter);
        resellRv.addItemDecoration(new SpaceItemDecoration(0, 3, 0, 0));

        // Selecting a row opens ReleaseBookActivity for that row's book, passing bookId,
        // bookOriginalId and type 2. The position indexes the adapter's current items.
        adapter.setSaleListener(new OnIndexSelectListener() {
            @Override
            public void onIndexSelected(int position) {
                Intent intent = new Intent(context, ReleaseBookActivity.class);
                intent.putExtra("bookId", adapter.getItem(position).getBookId());
                intent.putExtra("bookOriginalId", adapter.getItem(position).getBookOriginalId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Needs initView to have run first, since the adapter is created there; replaceItems swaps in
     * the items read in initData.
     */
    @Override
    protected void loadData() {
        adapter.replaceItems(saleOrderItems);
    }
}
