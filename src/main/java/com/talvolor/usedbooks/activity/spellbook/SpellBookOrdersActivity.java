/*
 * Shows the user's union sale orders as six scrollable tabs. Each tab holds a
 * SpellBookOrdersFragment that receives a status number through its arguments. initData builds the
 * titles and fragments. initView then passes those same lists to a FragmentTabAdapter behind the
 * ViewPager and TabLayout, so initData has to run first. Selecting a page tells that page's
 * fragment to load its orders. On every resume, the activity itself requests all orders with
 * status -1; on success it refills the shared title list with counts per status and hands it back
 * to the adapter.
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
import com.talvolor.usedbooks.entity.UnionUnionSaleOrdersEntity;
import com.talvolor.usedbooks.fragment.SpellBookOrdersFragment;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpellBookOrdersActivity extends BaseActivity {

    /**
     * These three fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.spell_iv_back)
    ImageView spellIvBack;
    @BindView(R.id.spell_tl)
    TabLayout spellTl;
    @BindView(R.id.spell_vp)
    ViewPager spellVp;

    /**
     * onPageSelected looks fragments up by page index, so the order of this list is taken to be
     * the tab order.
     */
    private ArrayList<Fragment> fragments;    //存放fragment
    /**
     * This is the same instance given to the adapter. showTabCounts clears and refills it, and its
     * six entries must stay in step with fragments.
     */
    private ArrayList<String> tabTitles;      //存放titles
    private FragmentTabAdapter pagerAdapter;

    @Override
    protected void initData() {
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待支付");
        tabTitles.add("待成团");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        fragments = new ArrayList<>();
        // One iteration per title above. Tab 0 gets status -1, and tabs 1 to 5 get a status equal
        // to their index; for example, the 待发货 tab (i = 3) gets status 3.
        for (int i = 0; i < 6; i++) {
            SpellBookOrdersFragment fragment = new SpellBookOrdersFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 0:
                    // Tab 0 uses -1, the same Status value that loadOrders below sends when it
                    // fetches the counts.
                    bundle.putInt("status", -1);
                    break;
                case 1:
                    bundle.putInt("status", 1);
                    break;
                case 2:
                    bundle.putInt("status", 2);
                    break;
                case 3:
                    bundle.putInt("status", 3);
                    break;
                case 4:
                    bundle.putInt("status", 4);
                    break;
                case 5:
                    bundle.putInt("status", 5);
                    break;
                default:
                    break;
            }
            // Arguments are attached before the fragment goes into the list that the adapter
            // receives, so each fragment can read its status.
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_orders);
        // Binding must follow setContentView, because the lookups search the content that was just
        // set.
        ButterKnife.bind(this);

        spellIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created here rather than in initData because it needs the fragment manager. It receives
        // the lists that initData filled.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        spellVp.setAdapter(pagerAdapter);
        // Scrollable mode lets the six tabs, whose titles grow when counts are appended, extend
        // beyond the screen width instead of being squeezed.
        spellTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        spellTl.setupWithViewPager(spellVp);

        // Only page selection matters here; the scroll callbacks are left empty.
        spellVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The cast relies on every entry being a SpellBookOrdersFragment, which initData
                // ensures. The load runs on every selection, including a return to a page already
                // visited.
                SpellBookOrdersFragment fragment = (SpellBookOrdersFragment) fragments.get(i);
                fragment.loadOrders();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The counts are fetched again each time the activity comes back to the foreground.
        loadOrders();
    }

    /**
     * load the orders
     */
    public void loadOrders() {
        // Builds a JSON object with keys Token and Status. Status -1 is the same value tab 0 uses.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("Status", -1);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // The call is asynchronous, so the titles change only after the reply arrives. Both a
        // missing body, which is what Retrofit returns for a non-2xx reply, and a network failure
        // show the same generic error toast.
        ApiClient.getInstance().createHttpsService().fetchUnionSaleOrders(body).enqueue(new Callback<UnionUnionSaleOrdersEntity>() {
            @Override
            public void onResponse(Call<UnionUnionSaleOrdersEntity> call, Response<UnionUnionSaleOrdersEntity> response) {
                UnionUnionSaleOrdersEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        // Only a successful reply changes the titles. When the server reports an
                        // error, its message is toasted and the previous titles stay.
                        showTabCounts(entity);
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionUnionSaleOrdersEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * modify the title
     *
     * @param entity UnionUnionSaleOrdersEntity
     */
    private void showTabCounts(UnionUnionSaleOrdersEntity entity) {
        // Refills the list in tab order, so its six entries keep lining up with the fragments. A
        // count above zero is appended directly after the label with no separator; for example,
        // waitPayNum 3 gives "待支付3". A count of zero or less leaves the bare label.
        tabTitles.clear();

        int totalNum = entity.getTotalNum();
        if (totalNum > 0) {
            tabTitles.add(String.valueOf(new StringBuffer().append("全部").append(totalNum)));
        } else {
            tabTitles.add("全部");
        }

        int waitPayNum = entity.getWaitPayNum();
        if (waitPayNum > 0) {
            tabTitles.add(String.valueOf(new StringBuffer().append("待支付").append(waitPayNum)));
        } else {
            tabTitles.add("待支付");
        }

        int waitUnionNum = entity.getWaitUnionNum();
        if (waitUnionNum > 0) {
            tabTitles.add(String.valueOf(new StringBuffer().append("待成团").append(waitUnionNum)));
        } else {
            tabTitles.add("待成团");
        }

        int waitDeliveryNum = entity.getWaitDeliveryNum();
        if (waitDeliveryNum > 0) {
            tabTitles.add(String.valueOf(new StringBuffer().append("待发货").append(waitDeliveryNum)));
        } else {
            tabTitles.add("待发货");
        }

        int waitReceiveNum = entity.getWaitReceiveNum();
        if (waitReceiveNum > 0) {
            tabTitles.add(String.valueOf(new StringBuffer().append("待收货").append(waitReceiveNum)));
        } else {
            tabTitles.add("待收货");
        }

        int waitReviewNum = entity.getWaitReviewNum();
        if (waitReviewNum > 0) {
            tabTitles.add(String.valueOf(new StringBuffer().append("待评价").append(waitReviewNum)));
        } else {
            tabTitles.add("待评价");
        }

        // Hands the refilled list to the adapter so the tab labels can show the counts.
        pagerAdapter.setTitles(tabTitles);
    }
}
