/*
 * Lists authors with paging, keyword search, a side drawer of filter options and a follow toggle
 * on each row. Separate lists and page counters serve normal and search modes, chosen by
 * `searching`. Each author request sends the current counter, the search text and the last built
 * filter JSON. loadData fetches the first page of authors and the filter catalogs together. The
 * drawer's apply button turns the checked options into queryJson and reloads. Tapping an author
 * opens AuthorBooksActivity with its id, and the follow toggle posts the inverted like state,
 * updating the row on success.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.AuthorFilterCatalogAdapter;
import com.talvolor.usedbooks.adapter.AuthorListAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnValueChangeListener;
import com.talvolor.usedbooks.entity.AuthorFilterOptionsEntity;
import com.talvolor.usedbooks.entity.AuthorLikeEntity;
import com.talvolor.usedbooks.entity.AuthorListEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作者列表
 */
public class AuthorListActivity extends BaseActivity implements TextView.OnEditorActionListener
{
    @BindView(R.id.author_et)
    EditText authorEt;
    @BindView(R.id.author_tv_filtrate)
    TextView authorTvFiltrate;
    @BindView(R.id.author_btn_reset)
    Button authorBtnReset;
    @BindView(R.id.author_btn_filtrate)
    Button authorBtnFiltrate;
    @BindView(R.id.author_refresh)
    SwipeRefreshLayout authorRefresh;
    @BindView(R.id.author_drawer)
    DrawerLayout authorDrawer;
    @BindView(R.id.author_iv_back)
    ImageView authorIvBack;
    @BindView(R.id.author_rv)
    RecyclerView authorRv;
    @BindView(R.id.author_rv_filtrate)
    RecyclerView authorRvFiltrate;

    private Context context;
    /**
     * Null until the filter apply button builds it. From then on every author request sends it, in
     * both modes.
     */
    private String queryJson;
    /**
     * Authors gathered in normal mode; kept apart so that cancelling a search can show them again
     * without refetching.
     */
    private List<AuthorListEntity.AuthorsBean> authors;
    /**
     * Authors gathered in search mode; cleared whenever a search reply for page 1 arrives.
     */
    private List<AuthorListEntity.AuthorsBean> searchAuthors;
    private AuthorListAdapter adapter;
    private AuthorFilterCatalogAdapter filterAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Set to true by loadAuthors the first time it shows the loading dialog; once it is true,
     * later calls skip showLoading.
     */
    private boolean loading;
    /**
     * True from an IME search action until search is cancelled; it picks which list and counter
     * are used.
     */
    private boolean searching;
    /**
     * Page counters are 1-based: a reply for page 1 replaces the list, and a reply for any higher
     * page is appended.
     */
    private int page = 1;
    private int searchPage = 1;

    @Override
    protected void initData() {
        this.context = this;
        authors = new ArrayList<>();
        searchAuthors = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_author_list);
        ButterKnife.bind(this);

        initLoadingDialog();

        authorIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        authorEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label's text also records the mode. It shows one caption while the field has
                // focus and the other otherwise, and the click handler below compares against the
                // caption set on focus.
                if (hasFocus){
                    authorTvFiltrate.setText("取消");
                } else {
                    authorTvFiltrate.setText("筛选");
                }
            }
        });
        authorEt.setOnEditorActionListener(this);
        authorTvFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the label shows the caption set on focus, the tap leaves search mode.
                // Otherwise the tap opens the filter drawer from the right.
                if (authorTvFiltrate.getText().toString().equals("取消")) {
                    // The flag is cleared first, so a search reply still in flight fails the mode
                    // check in onResponse and is dropped.
                    searching = false;
                    adapter.replaceItems(authors);
                    authorTvFiltrate.setText("筛选");
                    authorEt.clearFocus();
                    // Normal-mode requests also send the field's text as Keywords, so emptying it
                    // keeps later plain loads unfiltered.
                    authorEt.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(authorEt.getWindowToken(), 0); //强制隐藏键盘
                } else {
                    authorDrawer.openDrawer(Gravity.RIGHT);
                }
            }
        });


        authorRv.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        adapter = new AuthorListAdapter(context, null, R.layout.item_rv_author_list);
        authorRv.setAdapter(adapter);
        // Adds a 14dp gap between rows.
        authorRv.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(14), 0, 0));
        adapter.setFollowListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int position) {
                // The follow request is sent only when ChatHelper.checkLogin returns true for this
                // context.
                if (ChatHelper.checkLogin(context)) {
                    toggleAuthorLike(position);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // AuthorBooksActivity reads this "authorId" extra as the author whose books it
                // lists.
                Intent intent = new Intent(context, AuthorBooksActivity.class);
                AuthorListEntity.AuthorsBean bean = (AuthorListEntity.AuthorsBean) adapter.getItem(position);
                intent.putExtra("authorId", bean.getAuthorId());
                startActivity(intent);
            }
        });
        /**
         * 下拉刷新,上拉加载
         */
        authorRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the counter of the current mode is reset to 1, so the reply replaces that
                // list instead of being appended to it.
                if (searching) {
                    searchPage = 1;
                } else {
                    page = 1;
                }
                loadAuthors();
            }
        });
        authorRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                // 最后一个可见item的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Loads more once scrolling stops with the last row visible. Example: 20 rows with
                // last visible position 19 raise the page and fetch it. With an empty list,
                // findLastVisibleItemPosition gives -1, which equals 0 - 1, so the child-count
                // check prevents a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                    if (searching) {
                        searchPage++;
                    } else {
                        page++;
                    }
                    loadAuthors();
                }
            }
        });

        authorRvFiltrate.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        // The drawer's catalog list starts empty and is filled by loadFilterOptions.
        filterAdapter = new AuthorFilterCatalogAdapter(context, null, R.layout.item_rv_author_filtrate);
        authorRvFiltrate.setAdapter(filterAdapter);

        authorBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every option in place on the adapter's own catalog objects, then
                // redraws. No authors are reloaded, and the last queryJson stays in effect until
                // apply is pressed.
                List<AuthorFilterOptionsEntity.CatalogsBean> list = filterAdapter.getItems();
                for (int i=0; i<list.size(); i++) {
                    List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> options = list.get(i).getOptions();
                    for (int j=0; j<options.size(); j++) {
                        options.get(j).setChecked(false);
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        });
        authorBtnFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the normal-mode counter is reset; in search mode the current searchPage is
                // sent.
                page = 1;
                List<AuthorFilterOptionsEntity.CatalogsBean> list = filterAdapter.getItems();
                List<AuthorFilterOptionsEntity.CatalogsBean> catalogsBeans = new ArrayList<>();
                // Builds a copy of each catalog that keeps its name and multiple-choice flag but
                // holds only the checked options. Catalogs with nothing checked are still included
                // with an empty option list. Example: with two catalogs and one option checked in
                // the first, the JSON array has two catalogs, with options [that one] and [].
                for (int i=0; i<list.size(); i++) {
                    AuthorFilterOptionsEntity.CatalogsBean catalogsBean1 = list.get(i);
                    AuthorFilterOptionsEntity.CatalogsBean catalogsBean2 = new AuthorFilterOptionsEntity.CatalogsBean();
                    catalogsBean2.setIsMultiple(catalogsBean1.isIsMultiple());
                    catalogsBean2.setName(catalogsBean1.getName());
                    List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> options = catalogsBean1.getOptions();
                    List<AuthorFilterOptionsEntity.CatalogsBean.OptionsBean> list1 = new ArrayList<>();
                    for (int j=0; j<options.size(); j++) {
                        if (options.get(j).isChecked()) {
                            list1.add(options.get(j));
                        }
                    }
                    catalogsBean2.setOptions(list1);
                    catalogsBeans.add(catalogsBean2);
                }
                queryJson = new Gson().toJson(catalogsBeans);
                loadAuthors();
                // The request above is already queued, so the drawer closes while it runs.
                authorDrawer.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadAuthors();
        loadFilterOptions();
    }

    /**
     * Sends one page request for the current mode, with keywords and filter JSON, and merges the
     * reply. Callers raise or reset the page counter first.
     */
    private void loadAuthors() {
        if (!loading) {
            loadingDialog.showLoading();
            loading = true;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("PageIndex", searching ? searchPage : page);
        map.put("PageSize", 20);
        map.put("Keywords", authorEt.getText().toString());
        map.put("QueryJson", queryJson);
        // The mode is copied at send time, so a reply that comes back after the user has switched
        // modes can be recognised and dropped.
        final boolean requestSearching = searching;

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(map));
        ApiClient.getInstance().createHttpsService().fetchAuthorList(body).enqueue(new Callback<AuthorListEntity>() {
            @Override
            public void onResponse(Call<AuthorListEntity> call, Response<AuthorListEntity> response) {
                // The dialog and the refresh spinner are stopped before the stale check, so they
                // also end for dropped replies.
                loadingDialog.dismissLoading();
                if (authorRefresh.isRefreshing()) {
                    authorRefresh.setRefreshing(false);
                }
                // A reply sent under the other mode would overwrite the wrong list, so it is
                // ignored.
                if (requestSearching != searching) {
                    return;
                }
                AuthorListEntity entity = response.body();
                if (entity == null) {
                    // A null body, which Retrofit gives for unsuccessful HTTP responses, undoes
                    // the page step, so the next scroll asks for the same page again.
                    rollbackPage();
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        List<AuthorListEntity.AuthorsBean> list = entity.getAuthors();
                        if (searching) {
                            // Page 1 clears and refills the list; a later page appends to it. The
                            // adapter always receives the whole gathered list, so 20 earlier
                            // authors plus a second page of 20 show 40 rows.
                            if (searchPage == 1) {
                                searchAuthors.clear();
                                searchAuthors.addAll(list);
                                adapter.replaceItems(searchAuthors);
                            } else {
                                searchAuthors.addAll(list);
                                adapter.replaceItems(searchAuthors);
                            }
                        } else {
                            if (page == 1) {
                                authors.clear();
                                authors.addAll(list);
                                adapter.replaceItems(authors);
                            } else {
                                authors.addAll(list);
                                adapter.replaceItems(authors);
                            }

                        }
                    } else {
                        // A reply that reports failure also undoes the page step before its error
                        // message is shown.
                        rollbackPage();
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthorListEntity> call, Throwable t) {
                // A transport failure undoes the page step the same way before the error toast.
                rollbackPage();
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismissLoading();
                if (authorRefresh.isRefreshing()) {
                    authorRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Steps back the counter of the mode active now, never below 1. Example: page 3 becomes 2, and
     * page 1 stays 1.
     */
    private void rollbackPage() {
        if (searching) {
            if (searchPage > 1) {
                searchPage--;
            }
        } else if (page > 1) {
            page--;
        }
    }

    /**
     * Fetches the filter catalogs for the drawer, with only the token in the body and no loading
     * dialog. On success they replace the drawer list; on any failure a toast is shown and the
     * list keeps what it held.
     */
    private void loadFilterOptions() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(map));
        ApiClient.getInstance().createHttpsService().fetchAuthorFilterOptions(body).enqueue(new Callback<AuthorFilterOptionsEntity>() {
            @Override
            public void onResponse(Call<AuthorFilterOptionsEntity> call, Response<AuthorFilterOptionsEntity> response) {
                AuthorFilterOptionsEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        filterAdapter.replaceItems(entity.getCatalogs());
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthorFilterOptionsEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * The row's bean and its like state are captured when the request is sent, and the inverse
     * state is posted. Only on success is the bean set to that inverse. The fan count is then
     * taken from the reply, not changed locally. Example: isLike false sends IsLike true; success
     * makes the bean true with the server's fansNum.
     */
    private void toggleAuthorLike(final int position) {
        final AuthorListEntity.AuthorsBean bean = (AuthorListEntity.AuthorsBean) adapter.getItem(position);
        final String authorId = bean.getAuthorId();
        final boolean isLike = bean.isIsLike();

        HashMap<String,Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("IsLike", !isLike);
        map.put("AuthorId", authorId);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(map));
        ApiClient.getInstance().createHttpsService().likeAuthor(body).enqueue(new Callback<AuthorLikeEntity>() {
            @Override
            public void onResponse(Call<AuthorLikeEntity> call, Response<AuthorLikeEntity> response) {
                AuthorLikeEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        bean.setIsLike(!isLike);
                        bean.setFansNum(entity.getFansNum());
                        // The whole list is redrawn, because only the bean was changed and no
                        // position-based change is reported.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthorLikeEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only the search key starts a search, always from page 1. Any other action is ignored but
        // still reported as handled by returning true.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searching = true;
                searchPage = 1;
                loadAuthors();
                break;
            default:
                break;
        }
        return true;
    }
}
