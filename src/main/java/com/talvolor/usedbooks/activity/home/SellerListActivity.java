/*
 * Shows a paged list of sellers that can be browsed, searched by keyword, or narrowed with filter
 * options picked in a right-hand drawer. Browsing and searching each keep their own result list
 * and page counter, and isSearching chooses which one is sent and shown. loadSellers builds one
 * JSON request from the current mode, page, keyword and the filter JSON. Its callback merges the
 * reply into the list for the mode that was in effect when the request was made. Pull-to-refresh,
 * the filter button and a keyboard search reset the page to 1, which replaces that list, and
 * scrolling to the bottom loads the next page, which is appended. initView must run before any
 * load, because loadSellers uses the dialog, adapter and views it sets up.
 */
package com.talvolor.usedbooks.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.AuthorFilterCatalogAdapter;
import com.talvolor.usedbooks.adapter.SellerAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.AuthorFilterOptionsEntity;
import com.talvolor.usedbooks.entity.SellerListSellerEntity;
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
 * 卖家列表
 */

public class SellerListActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Holds the activity itself; used for the adapters, the layout managers and the intents.
     */
    private Context context;

    @BindView(R.id.seller_drawer)
    DrawerLayout sellerDrawer;
    @BindView(R.id.seller_iv_back)
    ImageView sellerIvBack;
    @BindView(R.id.seller_et)
    EditText sellerEt;
    @BindView(R.id.seller_tv_filtrate)
    TextView sellerTvFiltrate;
    @BindView(R.id.seller_refresh)
    SwipeRefreshLayout sellerRefresh;
    @BindView(R.id.seller_rv)
    RecyclerView sellerRv;
    @BindView(R.id.author_rv_filtrate)
    RecyclerView authorRvFiltrate;
    @BindView(R.id.author_btn_reset)
    Button authorBtnReset;
    @BindView(R.id.author_btn_filtrate)
    Button authorBtnFiltrate;

    private SellerAdapter sellerAdapter;
    private AuthorFilterCatalogAdapter authorFilterAdapter;

    private List<SellerListSellerEntity.SellersBean> sellers;    // 正常情况下的数据集
    private List<SellerListSellerEntity.SellersBean> searchSellers; // 搜索情况下的数据集

    /**
     * Page counters start at 1, one per mode, so leaving a search keeps the browse paging where it
     * was. Scrolling increases them, refresh, filtering and search set them to 1, and a failed
     * request steps them back.
     */
    private int pageIndex = 1;
    private int searchPageIndex = 1;

    private boolean isSearching;    // 是否搜索中
    /**
     * Stays null until the filter button is pressed; after that the same JSON goes with every
     * later request in both modes, including refreshes and next pages.
     */
    private String queryJson;

    private LoadingDialog loadingDialog;
    private boolean isLoadingShown; // 加载框是否已显示过

    @Override
    protected void initData() {
        // The lists must exist before any response arrives, because the callback clears and fills
        // them rather than replacing them.
        this.context = this;
        this.sellers = new ArrayList<>();
        this.searchSellers = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_seller_list);
        // Binding has to follow setContentView so that the bound ids are found in the inflated
        // layout.
        ButterKnife.bind(this);
        initLoadingDialog();
        sellerIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label text is the only record of whether the field is being edited; the click
        // handler below branches on it, so these strings must match the one compared there.
        sellerEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sellerTvFiltrate.setText("取消");
                } else {
                    sellerTvFiltrate.setText("筛选");
                }
            }
        });

        sellerEt.setOnEditorActionListener(this);

        sellerTvFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "取消" means the user is in the keyword field: leave search mode. Otherwise the
                // label opens the filter drawer.
                if(sellerTvFiltrate.getText().toString().equals("取消")){
                    isSearching = false;
                    // Shows the browse results already held in sellers without a new request;
                    // searchSellers keeps its contents until the next search.
                    sellerAdapter.replaceItems(sellers);

                    sellerTvFiltrate.setText("筛选");
                    sellerEt.clearFocus();
                    sellerEt.setText("");
                    // Clearing focus alone does not close the soft keyboard, so it is hidden from
                    // the field's window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sellerEt.getWindowToken(), 0);
                } else {
                    sellerDrawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        sellerRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no items; replaceItems fills it after each successful seller response.
        sellerAdapter = new SellerAdapter(context, null, R.layout.item_rv_seller_list);
        sellerRv.setAdapter(sellerAdapter);

        sellerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int realPosition) {
                Intent intent = new Intent(context, SellerPageActivity.class);
                // SellerPageActivity reads this same "sellMemberId" extra to choose which seller
                // to load.
                intent.putExtra("sellMemberId", sellerAdapter.getItem(realPosition).getMemberId());
                startActivity(intent);
            }
        });

        sellerRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the counter for the mode on screen is reset, and page 1 makes the callback
                // replace that list instead of appending to it.
                if (isSearching) {
                    searchPageIndex = 1;
                } else {
                    pageIndex = 1;
                }
                loadSellers();
            }
        });
        sellerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = ll.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Loads more when scrolling stops with the last item in view. With 20 items, a
                // last visible position of 19 triggers page 2. The child-count check stops an
                // empty list from matching: with 0 items totalCount - 1 is -1, which equals the
                // position returned when nothing is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalCount - 1 && visibleItemCount > 0) {
                    if (isSearching) {
                        // The counter moves before the request; onFailure moves it back so the
                        // same page is asked for again next time.
                        searchPageIndex++;
                    } else {
                        pageIndex++;
                    }
                    loadSellers();
                }
            }
        });

        // 筛选
        authorRvFiltrate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        authorFilterAdapter = new AuthorFilterCatalogAdapter(context,null,R.layout.item_rv_author_filtrate);
        authorRvFiltrate.setAdapter(authorFilterAdapter);
        authorBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the checked flags and redraws; nothing is requested until the filter
                // button is pressed.
                List<AuthorFilterOptionsEntity.CatalogsBean> catalogs = authorFilterAdapter.getItems();
                for (int i = 0; i < catalogs.size(); i++) {
                    List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> options = catalogs.get(i).getOptions();
                    for (int j = 0; j < options.size(); j++) {
                        options.get(j).setChecked(false);
                    }
                }
                authorFilterAdapter.notifyDataSetChanged();
            }
        });
        authorBtnFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 makes the filtered result replace the list in use instead of being
                // appended to it.
                pageIndex = 1;
                searchPageIndex = 1;
                List<AuthorFilterOptionsEntity.CatalogsBean> catalogs = authorFilterAdapter.getItems();
                List<AuthorFilterOptionsEntity.CatalogsBean> target = new ArrayList<>();
                // Copies each catalog's multiple flag and name together with only its checked
                // options. Every catalog is kept, even with nothing checked. For example, a
                // catalog with 5 options and 2 checked becomes a catalog holding those 2 option
                // objects, which are the same objects the adapter holds.
                for (int i = 0; i < catalogs.size(); i++) {
                    AuthorFilterOptionsEntity.CatalogsBean catalog = catalogs.get(i);
                    AuthorFilterOptionsEntity.CatalogsBean catalogTarget = new AuthorFilterOptionsEntity.CatalogsBean();
                    catalogTarget.setIsMultiple(catalog.isIsMultiple());
                    catalogTarget.setName(catalog.getName());
                    List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> options = catalog.getOptions();
                    List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> optionTargets = new ArrayList<>();
                    for (int j = 0; j < options.size(); j++) {
                        if (options.get(j).isChecked()) {
                            optionTargets.add(options.get(j));
                        }
                    }
                    catalogTarget.setOptions(optionTargets);
                    target.add(catalogTarget);
                }
                queryJson = new Gson().toJson(target);
                // Reloads page 1 of whichever mode is active, so the filter also narrows a running
                // keyword search.
                loadSellers();
                sellerDrawer.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context,"玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadSellers();
        loadAuthorFilterOptions();
    }

    private void loadSellers() {
        // The dialog appears only for the very first seller load; later loads show only the
        // refresh spinner, if it is running.
        if (!isLoadingShown) {
            loadingDialog.show();
            isLoadingShown = true;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        params.put("PageIndex", isSearching ? searchPageIndex : pageIndex);
        params.put("PageSize", 20);
        // The keyword is read from the field in both modes, so text typed but not yet submitted is
        // still sent while browsing.
        params.put("Keywords", sellerEt.getText().toString());
        params.put("QueryJson", queryJson);
        // Captured at send time so the reply lands in the list and page that were requested, even
        // if the user switches mode before it arrives.
        final boolean searching = isSearching;
        final int page = searching ? searchPageIndex : pageIndex;

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().fetchSellerList(requestBody).enqueue(new Callback<SellerListSellerEntity>() {
            @Override
            public void onResponse(Call<SellerListSellerEntity> call, Response<SellerListSellerEntity> response) {
                // The dismiss and refresh stop run for every reply, so whichever load finishes
                // ends the spinner.
                loadingDialog.dismiss();
                if(sellerRefresh.isRefreshing()){
                    sellerRefresh.setRefreshing(false);
                }
                // Retrofit gives a null body for a non-2xx status, which is shown here as a
                // generic request error.
                SellerListSellerEntity sellerEntity = response.body();
                if(sellerEntity == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (sellerEntity.isSuccess()) {
                    List<SellerListSellerEntity.SellersBean> sellerList = sellerEntity.getSellers();
                    if (searching) {
                        // Page 1 replaces the saved results and any other page appends to them.
                        if (page == 1) {
                            searchSellers.clear();
                            searchSellers.addAll(sellerList);
                        } else {
                            searchSellers.addAll(sellerList);
                        }
                        // The adapter is updated only if the user is still searching. A search
                        // reply that arrives after Cancel still updates searchSellers but leaves
                        // the browse list on screen.
                        if (isSearching) {
                            sellerAdapter.replaceItems(searchSellers);
                        }
                    } else {
                        if (page == 1) {
                            sellers.clear();
                            sellers.addAll(sellerList);
                        } else {
                            sellers.addAll(sellerList);
                        }
                        if (!isSearching) {
                            sellerAdapter.replaceItems(sellers);
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe(sellerEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<SellerListSellerEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
                // Steps back only pages above 1, and only while the counter still holds the failed
                // page, so a later reset or a further scroll is not undone. For example, if page 3
                // fails with pageIndex still 3, it becomes 2, and the next scroll asks for page 3
                // again.
                if (page > 1) {
                    if (searching && searchPageIndex == page) {
                        searchPageIndex--;
                    } else if (!searching && pageIndex == page) {
                        pageIndex--;
                    }
                }
                loadingDialog.dismiss();
                if(sellerRefresh.isRefreshing()){
                    sellerRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fetches the filter catalogs once, sending only the token; the drawer stays empty if this
     * fails.
     */
    private void loadAuthorFilterOptions(){
        Map<String,Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().fetchSellerFilterOptions(requestBody).enqueue(new Callback<AuthorFilterOptionsEntity>() {
            @Override
            public void onResponse(Call<AuthorFilterOptionsEntity> call, Response<AuthorFilterOptionsEntity> response) {
                AuthorFilterOptionsEntity bean = response.body();
                if(bean == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if(bean.isSuccess()){
                    // Replaces the drawer's catalogs with the server's, including whatever checked
                    // state they carry.
                    authorFilterAdapter.replaceItems(bean.getCatalogs());
                } else {
                    ToastUtils.showShortToastSafe(bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<AuthorFilterOptionsEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search, always from page 1. True is returned
        // for every action, so the activity consumes them all.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                isSearching = true;
                searchPageIndex = 1;
                loadSellers();
                break;
        }
        return true;
    }
}
