/*
 * Builds the member's purchase-order screen as five swipeable tabs, each a BuyOrdersFragment
 * filtered by an order status. On every onResume it posts the token with Status -1 to the
 * buy-orders service. On success setupTabs turns the returned per-status counts into tab labels
 * and replaces the ViewPager's adapter with newly built fragments. A failure shows a toast and
 * leaves any existing tabs as they were, and no loading dialog is shown.
 */
package com.talvolor.usedbooks.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.FragmentTabAdapter;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.fragment.BuyOrdersFragment;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyOrdersActivity extends BaseActivity {
    @BindView(R.id.buy_iv_back)
    ImageView buyIvBack;
    @BindView(R.id.buy_tl)
    TabLayout buyTl;
    @BindView(R.id.buy_vp)
    ViewPager buyVp;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_buy_orders);
        ButterKnife.bind(this);

        buyIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        // Status -1 is the same value the first tab uses; the response supplies the counts shown
        // in every tab label.
        params.put("Status", -1);
        String json = new Gson().toJson(params);
        requestBuyOrders(json);
    }

    private void requestBuyOrders(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<MemberBuyOrdersEntity> call = ApiClient.getInstance().createHttpsService().fetchMemberBuyOrders(body);
        call.enqueue(new Callback<MemberBuyOrdersEntity>() {
            @Override
            public void onResponse(Call<MemberBuyOrdersEntity> call, Response<MemberBuyOrdersEntity> response) {

                MemberBuyOrdersEntity buyOrdersEntity = response.body();
                if (buyOrdersEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (buyOrdersEntity.isSuccess()) {
                    // Runs after every successful resume, so the tabs and fragments are rebuilt
                    // each time the screen is shown again.
                    setupTabs(buyOrdersEntity);
                } else {
                    ToastUtils.showShortToastSafe(buyOrdersEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberBuyOrdersEntity> call, Throwable t) {

                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    private void setupTabs(MemberBuyOrdersEntity buyOrdersEntity) {
        //标题
        ArrayList<String> titles = new ArrayList<>();
        int total = buyOrdersEntity.getTotalNum();
        if (total > 0) {
            // Label example: a total of 7 gives the first label with 7 appended directly, with no
            // space; a count of 0 or less leaves the bare label.
            titles.add(String.valueOf(new StringBuffer().append("全部").append(total)));
        } else {
            titles.add("全部");
        }

        int waitPay = buyOrdersEntity.getWaitPayNum();
        if (waitPay > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待付款").append(waitPay)));
        } else {
            titles.add("待付款");
        }

        int pay = buyOrdersEntity.getPayNum();
        if (pay > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待发货").append(pay)));
        } else {
            titles.add("待发货");
        }

        int sent = buyOrdersEntity.getSentNum();
        if (sent > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待收货").append(sent)));
        } else {
            titles.add("待收货");
        }

        int waitReview = buyOrdersEntity.getWaitReviewNum();
        if (waitReview > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待评价").append(waitReview)));
        } else {
            titles.add("待评价");
        }

        //fragment
        ArrayList<Fragment> fragments = new ArrayList<>();
        // titles always holds five entries, so indices 0 to 4 each hit one case: index 0 gets
        // status -1 and index i from 1 to 4 gets status i, under the key status.
        for (int i = 0; i < titles.size(); i++) {
            BuyOrdersFragment fragment = new BuyOrdersFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 0://全部
                    bundle.putInt("status", -1);
                    break;
                case 1://待付款
                    bundle.putInt("status", 1);
                    break;
                case 2://待发货
                    bundle.putInt("status", 2);
                    break;
                case 3://待收货
                    bundle.putInt("status", 3);
                    break;
                case 4://待评价
                    bundle.putInt("status", 4);
                    break;
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // titles and fragments are built in the same order, so each tab's label lines up with the
        // fragment carrying its status.
        buyVp.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // Scrollable mode lets five labels with counts run wider than the screen and scroll
        // instead of being squeezed.
        buyTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        buyTl.setupWithViewPager(buyVp);
    }
}
