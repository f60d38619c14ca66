/*
 * Shows the user's sale orders in three tabs: all, awaiting shipment and awaiting receipt. Each
 * onResume posts the token with Status -1, and a successful reply rebuilds the tab titles, the
 * fragments and the pager adapter. Every tab title carries its count when that count is above
 * zero. Each fragment gets a status argument that matches its tab position. initData and loadData
 * do nothing, so all loading happens in onResume.
 */
package com.talvolor.usedbooks.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.FragmentTabAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.fragment.ToSellBooksFragment;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToSellBooksActivity extends BaseActivity {
    @BindView(R.id.to_sell_iv_back)
    ImageView toSellIvBack;
    @BindView(R.id.to_sell_tl)
    TabLayout toSellTl;
    @BindView(R.id.to_sell_vp)
    ViewPager toSellVp;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_to_sell_books);
        ButterKnife.bind(this);
        toSellIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        LogUtils.e("updateTitle");
        Map m = new HashMap();
        m.put("Token", UsedBooksApplication.user.getToken());
        // Status -1 is also the value given to the "all" tab's fragment.
        m.put("Status", -1);
        String json = new Gson().toJson(m);
        requestSaleOrders(json);
    }

    private void requestSaleOrders(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().getService().fetchMemberSaleOrders(body).enqueue(new Callback<MemberSaleOrdersEntity>() {
            @Override
            public void onResponse(Call<MemberSaleOrdersEntity> call, Response<MemberSaleOrdersEntity> response) {
                // A null body means an unsuccessful or empty response; the existing tabs stay
                // unchanged.
                MemberSaleOrdersEntity res = response.body();
                if (res == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (res.isSuccess()) {
                    setupTabs(res);
                } else {
                    ToastUtils.showShortToastSafe(res.getErrorMessage());
                }
            }

            // A failed request shows a message, and whatever tabs are already shown stay as they were.
            @Override
            public void onFailure(Call<MemberSaleOrdersEntity> call, Throwable t) {
                LogUtils.e(t.getMessage());
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Builds the titles in a fixed order: all, awaiting shipment, awaiting receipt. Each count is
     * appended only when positive, so totalNum 5, payNum 0 and sentNum 2 give "全部5", "待发货" and
     * "待收货2".
     */
    private void setupTabs(MemberSaleOrdersEntity res) {
        ArrayList<String> tabs = new ArrayList<>();
        int allNum = res.getTotalNum();
        if (allNum > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("全部").append(allNum);
            tabs.add(sb.toString());
        } else {
            tabs.add("全部");
        }
        int payNum = res.getPayNum();
        if (payNum > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("待发货").append(payNum);
            tabs.add(sb.toString());
        } else {
            tabs.add("待发货");
        }
        int sendNum = res.getSentNum();
        if (sendNum > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("待收货").append(sendNum);
            tabs.add(sb.toString());
        } else {
            tabs.add("待收货");
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tab index selects the status argument: 0 gives -1, 1 gives 2 and 2 gives 3. Reordering
        // the titles above without updating the switch mismatches tabs and content.
        for (int i = 0; i < tabs.size(); i++) {
            ToSellBooksFragment f = new ToSellBooksFragment();
            Bundle args = new Bundle();
            switch (i) {
                case 0:
                    // 全部
                    args.putInt("status", -1);
                    break;
                case 1:
                    // 待发货
                    args.putInt("status", 2);
                    break;
                case 2:
                    // 待收货
                    args.putInt("status", 3);
                    break;
            }
            f.setArguments(args);
            fragments.add(f);
        }
        // A fresh adapter replaces the previous one on every successful response.
        toSellVp.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabs));
        toSellTl.setTabMode(TabLayout.MODE_FIXED);
        // Called after setAdapter so the TabLayout builds its tabs from the adapter that was just
        // set.
        toSellTl.setupWithViewPager(toSellVp);
    }

}
