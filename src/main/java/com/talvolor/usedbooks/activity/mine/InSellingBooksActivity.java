/*
 * Lists the books the user has on sale, one scrollable tab per catalog, each tab an
 * InSellingBooksFragment that receives its catalog entry as an argument. The list is fetched in
 * onResume rather than loadData, so it is fetched again every time the page comes back to the
 * foreground. A successful reply with entries shows the tab strip, divider line and pager and
 * hides the empty-state layout; a null or empty list does the reverse. Errors only show a toast
 * and leave the current views as they were.
 */
package com.talvolor.usedbooks.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.talvolor.usedbooks.entity.MemberAllCatalogBookListEntity;
import com.talvolor.usedbooks.fragment.InSellingBooksFragment;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书籍在售页面
 */

public class InSellingBooksActivity extends BaseActivity {

    @BindView(R.id.in_sell_iv_back)
    ImageView inSellIvBack;
    @BindView(R.id.in_sell_tl)
    TabLayout inSellTl;
    @BindView(R.id.in_sell_vp)
    ViewPager inSellVp;
    @BindView(R.id.in_sell_tv_line)
    TextView inSellTvLine;
    /**
     * Empty-state layout, visible only when the reply holds no catalog entries; it is always
     * toggled opposite to the tab strip, line and pager.
     */
    @BindView(R.id.in_sell_rl_null)
    RelativeLayout inSellRlNull;

    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_in_selling_books);
        ButterKnife.bind(this);
        initLoadingDialog();
        inSellIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The body is a JSON object holding only the token, e.g. {"Token":"abc"}.
        Map<String, String> maps = new HashMap<>();
        maps.put("Token", UsedBooksApplication.instance.getToken());
        String json = new Gson().toJson(maps);
        fetchInSellingBooks(json);
    }

    /**
     * 获取在售书籍列表
     *
     * @param content 请求参数json
     */
    private void fetchInSellingBooks(String content) {
        // Shown before the call is queued and dismissed at the start of both callbacks, so neither
        // a reply nor a failure leaves it open.
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        ApiClient.getInstance().createHttpsService().fetchMemberAllCatalogBookList(body)
                .enqueue(new Callback<MemberAllCatalogBookListEntity>() {
                    @Override
                    public void onResponse(Call<MemberAllCatalogBookListEntity> call, Response<MemberAllCatalogBookListEntity> response) {
                        loadingDialog.dismiss();
                        MemberAllCatalogBookListEntity entity = response.body();
                        // Retrofit gives a null body for a non-2xx reply or an empty body; this
                        // toast covers that case, onFailure covers network errors.
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (entity.isSuccess()) {
                            List<MemberAllCatalogBookListEntity.InSaleBooksBean> inSaleBooks = entity.getInSaleBooks();
                            // Null and empty are treated alike: both fall to the else branch that
                            // shows the empty-state layout.
                            if (inSaleBooks != null && inSaleBooks.size() > 0) {
                                inSellTl.setVisibility(View.VISIBLE);
                                inSellTvLine.setVisibility(View.VISIBLE);
                                inSellVp.setVisibility(View.VISIBLE);
                                inSellRlNull.setVisibility(View.GONE);
                                // titles and fragments are filled in the same loop, so index i of
                                // each refers to the same catalog; they go to FragmentTabAdapter
                                // together, so their orders must stay in step.
                                ArrayList<String> titles = new ArrayList<>();
                                ArrayList<Fragment> fragments = new ArrayList<>();
                                for (int i = 0; i < inSaleBooks.size(); i++) {
                                    titles.add(inSaleBooks.get(i).getBookCatalogName());

                                    InSellingBooksFragment fragment = new InSellingBooksFragment();
                                    Bundle bundle = new Bundle();
                                    // The whole catalog bean is passed as a Serializable argument
                                    // under "inSaleBooksBean"; the fragment has to read it under
                                    // that same key.
                                    bundle.putSerializable("inSaleBooksBean", inSaleBooks.get(i));
                                    fragment.setArguments(bundle);
                                    fragments.add(fragment);
                                }
                                // A new adapter is built on every successful fetch, so each resume
                                // rebuilds all tabs from the latest reply; e.g. three catalogs
                                // give three titles and three fragments.
                                FragmentTabAdapter mAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
                                inSellVp.setAdapter(mAdapter);
                                inSellTl.setTabMode(TabLayout.MODE_SCROLLABLE);
                                // Called after the pager has its new adapter, so the tabs are
                                // built from the new pages; scrollable mode lets any number of
                                // catalog tabs fit by scrolling.
                                inSellTl.setupWithViewPager(inSellVp);
                            } else {
                                inSellTl.setVisibility(View.GONE);
                                inSellTvLine.setVisibility(View.GONE);
                                inSellVp.setVisibility(View.GONE);
                                inSellRlNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberAllCatalogBookListEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });

    }
}
