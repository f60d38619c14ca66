/*
 * Shows the user's new-book orders in five tabs, each backed by a NewBookOrdersFragment that
 * receives a status code in its arguments. initData builds matching lists of tab titles and
 * fragments. initView hands both lists to a FragmentTabAdapter that the ViewPager and TabLayout
 * share, and selecting a page asks that page's fragment to load its orders. Each onResume posts a
 * request for order counts and, on success, rewrites the tab titles in place so each label carries
 * its count.
 */
package com.talvolor.usedbooks.activity.spellbook;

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
import com.talvolor.usedbooks.entity.UnionMySaleOrdersEntity;
import com.talvolor.usedbooks.fragment.NewBookOrdersFragment;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewBookOrdersActivity extends BaseActivity {

    @BindView(R.id.new_iv_back)
    ImageView newIvBack;

    @BindView(R.id.new_tl)
    TabLayout newTl;

    @BindView(R.id.new_vp)
    ViewPager newVp;

    /**
     * Holds the same titles list object that updateTabTitles later clears and refills.
     */
    private FragmentTabAdapter pagerAdapter;

    private ArrayList<Fragment> fragments;

    private ArrayList<String> titles;

    @Override
    protected void initData() {
        // The titles read All, Awaiting payment, Awaiting shipment, Awaiting receipt and Awaiting
        // review. Their order has to match the fragment order built below and the count order in
        // updateTabTitles.
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");

        fragments = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NewBookOrdersFragment fragment = new NewBookOrdersFragment();
            Bundle args = new Bundle();
            // The tab index maps to the status passed to the fragment; for example, the
            // awaiting-shipment tab at index 2 gets 3, and no tab uses 2.
            switch (i) {
                case 0:
                    args.putInt("status", -1);
                    break;
                case 1:
                    args.putInt("status", 1);
                    break;
                case 2:
                    args.putInt("status", 3);
                    break;
                case 3:
                    args.putInt("status", 4);
                    break;
                case 4:
                    args.putInt("status", 5);
                    break;
            }
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter below is created from fragments and titles, so both lists must already have
        // been built by initData.
        setContentView(R.layout.act_new_book_orders);
        ButterKnife.bind(this);

        newIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        newVp.setAdapter(pagerAdapter);

        // Scrollable mode lets the labels widen once counts are appended.
        newTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        newTl.setupWithViewPager(newVp);

        newVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast relies on every entry in fragments being a NewBookOrdersFragment, which
                // initData ensures.
                NewBookOrdersFragment fragment = (NewBookOrdersFragment) fragments.get(position);
                fragment.loadOrders();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // Refetching on every resume keeps the tab counts current when the user comes back to this
        // screen.
        super.onResume();
        fetchOrders();
    }

    // 获取订单列表
    public void fetchOrders() {
        // Status -1 is the same value the All tab uses; the response is read only for its
        // per-status counts.
        Map<String, Object> param = new HashMap<>();
        param.put("Token", UsedBooksApplication.instance.getToken());
        param.put("Status", -1);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(param));
        Call<UnionMySaleOrdersEntity> apiCall = ApiClient.getInstance().createHttpsService()
                .fetchUnionMySaleOrders(body);

        apiCall.enqueue(new Callback<UnionMySaleOrdersEntity>() {
            @Override
            public void onResponse(Call<UnionMySaleOrdersEntity> call, Response<UnionMySaleOrdersEntity> response) {
                // Retrofit leaves body null for non-2xx responses, and that case ends in the same
                // error toast as a network failure.
                UnionMySaleOrdersEntity result = response.body();

                if (result == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }

                if (result.isSuccess()) {
                    updateTabTitles(result);
                } else {
                    ToastUtils.showShortToastSafe(result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<UnionMySaleOrdersEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Rebuilds the five labels in tab order and appends a count only when it is positive. For
     * example, a wait-pay count of 2 gives 待付款2, while 0 or a negative count leaves 待付款 unchanged.
     * The list is cleared and refilled in place, then handed back to the adapter so the TabLayout
     * can pick up the new labels.
     */
    private void updateTabTitles(UnionMySaleOrdersEntity result) {
        titles.clear();

        int totalNum = result.getTotalNum();
        if (totalNum > 0) {
            titles.add(String.valueOf(new StringBuffer().append("全部").append(totalNum)));
        } else {
            titles.add("全部");
        }

        int waitPayNum = result.getWaitPayNum();
        if (waitPayNum > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待付款").append(waitPayNum)));
        } else {
            titles.add("待付款");
        }

        int waitDeliveryNum = result.getWaitDeliveryNum();
        if (waitDeliveryNum > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待发货").append(waitDeliveryNum)));
        } else {
            titles.add("待发货");
        }

        int waitReceiveNum = result.getWaitReceiveNum();
        if (waitReceiveNum > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待收货").append(waitReceiveNum)));
        } else {
            titles.add("待收货");
        }

        int waitReviewNum = result.getWaitReviewNum();
        if (waitReviewNum > 0) {
            titles.add(String.valueOf(new StringBuffer().append("待评价").append(waitReviewNum)));
        } else {
            titles.add("待评价");
        }

        pagerAdapter.setTitles(titles);
    }

}
