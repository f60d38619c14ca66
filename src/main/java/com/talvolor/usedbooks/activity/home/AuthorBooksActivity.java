/*
 * Shows a paged list of one author's books, with pull-to-refresh, load-more on scroll and a
 * keyword search mode. The author id comes from the launching intent. Two lists and two page
 * counters are kept, one pair for the plain listing and one for search results. The `searching`
 * flag picks which pair each refresh, scroll, request and response uses. initData must run before
 * initView and loadData, because the listeners and loadBooks use the lists, context and author id
 * it sets. Every fetch goes through loadBooks, which posts a JSON body and merges the reply into
 * the list of the active mode.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.talvolor.usedbooks.adapter.ColumnBooksAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.AuthorListBooksEntity;
import com.talvolor.usedbooks.entity.ColumnListBooksEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作者图书详情
 */
public class AuthorBooksActivity extends BaseActivity implements TextView.OnEditorActionListener
{
    @BindView(R.id.author_iv_back)
    ImageView authorIvBack;
    @BindView(R.id.author_et)
    EditText authorEt;
    @BindView(R.id.author_tv_cancel)
    TextView authorTvCancel;
    @BindView(R.id.author_refresh)
    SwipeRefreshLayout authorRefresh;
    @BindView(R.id.author_rv)
    RecyclerView authorRv;

    /**
     * Same object as this, kept for building the adapter, the loading dialog and the intents
     * inside anonymous listeners.
     */
    private Context context;
    /**
     * Pages gathered in normal mode. It is kept apart from searchBookList so that cancelling a
     * search can show it again without refetching.
     */
    private List<ColumnListBooksEntity.BooksBean> bookList;
    /**
     * Pages gathered in search mode; cleared whenever a search reply for page 1 arrives.
     */
    private List<ColumnListBooksEntity.BooksBean> searchBookList;
    private ColumnBooksAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Sent as AuthorId with every request; it is null if the launching intent carried no
     * "authorId" extra.
     */
    private String authorId;
    /**
     * Set to true by loadBooks the first time it shows the loading dialog; once it is true, later
     * calls skip showLoading.
     */
    private boolean loading;
    /**
     * True from an IME search action until the cancel label is tapped; it picks which list and
     * page counter are used.
     */
    private boolean searching;
    /**
     * Page counters are 1-based: a reply for page 1 replaces the list, and a reply for any higher
     * page is appended to it.
     */
    private int page = 1;
    private int searchPage = 1;

    @Override
    protected void initData() {
        this.context = this;
        this.authorId = getIntent().getStringExtra("authorId");
        bookList = new ArrayList<>();
        searchBookList = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_author_books);
        ButterKnife.bind(this);

        initLoadingDialog();

        authorIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cancel label is visible only while the search field has focus.
        authorEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    authorTvCancel.setVisibility(View.VISIBLE);
                } else {
                    authorTvCancel.setVisibility(View.INVISIBLE);
                }
            }
        });
        authorEt.setOnEditorActionListener(this);
        authorTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before anything else, so a search reply that arrives later
                // fails the mode check in onResponse and is dropped.
                searching = false;
                adapter.replaceItems(bookList);
                authorTvCancel.setVisibility(View.INVISIBLE);
                authorEt.clearFocus();
                // Normal-mode requests also send the field's text as Keywords, so emptying the
                // field keeps later plain loads unfiltered.
                authorEt.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(authorEt.getWindowToken(), 0); //强制隐藏键盘
            }
        });

        authorRv.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        // The adapter starts with no items; the first successful reply fills it through
        // replaceItems.
        adapter = new ColumnBooksAdapter(context, null, R.layout.item_rv_book_column_detail);
        authorRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ColumnListBooksEntity.BooksBean bean = (ColumnListBooksEntity.BooksBean) adapter.getItem(position);
                // A book with more than one seller opens the seller list, keyed by the original
                // book id. Otherwise this listing's own details open, keyed by its book id.
                // Example: sellerNum 3 opens MoreBookActivity, and sellerNum 1 opens
                // BookDetailsActivity.
                if (bean.getSellerNum() > 1) {
                    Intent intent = new Intent(context, MoreBookActivity.class);
                    intent.putExtra("bookId", bean.getBookOriginalId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("bookId", bean.getBookId());
                    context.startActivity(intent);
                }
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
                loadBooks();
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
                // Loads more once scrolling stops with the last item visible. Example: with 20
                // items and last visible position 19, which equals 20 - 1, the page is raised and
                // fetched. With an empty list, findLastVisibleItemPosition gives -1, which equals
                // 0 - 1, so the child-count check keeps an empty list from triggering a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                    if (searching) {
                        searchPage++;
                    } else {
                        page++;
                    }
                    loadBooks();
                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadBooks();
    }

    /**
     * Sends one page request for the current mode and merges the reply. Callers raise or reset the
     * page counter before calling it.
     */
    private void loadBooks() {
        if (!loading) {
            loadingDialog.showLoading();
            loading = true;
        }
        // The mode and page are copied at send time, because the user can switch modes or move the
        // counters before the callback runs. onResponse uses the copy to drop stale replies, and
        // onFailure uses both copies to roll back.
        final boolean requestSearching = searching;
        final int requestPage = searching ? searchPage : page;
        HashMap<String,Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        // The page size is fixed at 20, so a full page adds 20 rows.
        map.put("PageIndex", searching ? searchPage : page);
        map.put("PageSize", 20);
        map.put("Keywords", authorEt.getText().toString());
        map.put("AuthorId", authorId);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        // Gson turns the map into the JSON request body.
        RequestBody body = RequestBody.create(JSON, gson.toJson(map));
        ApiClient.getInstance().createHttpsService().fetchAuthorBooks(body).enqueue(new Callback<AuthorListBooksEntity>() {
            @Override
            public void onResponse(Call<AuthorListBooksEntity> call, Response<AuthorListBooksEntity> response) {
                // The dialog and the refresh spinner are stopped before the stale check, so they
                // also end for replies that are then dropped.
                loadingDialog.dismissLoading();
                if (authorRefresh.isRefreshing()) {
                    authorRefresh.setRefreshing(false);
                }
                // A reply sent under the other mode would overwrite the wrong list, so it is
                // ignored.
                if (requestSearching != searching) {
                    return;
                }
                // Retrofit gives a null body for unsuccessful HTTP responses, and that case is
                // shown as a generic error toast.
                AuthorListBooksEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        List<ColumnListBooksEntity.BooksBean> list = entity.getBooks();
                        if (searching) {
                            // Page 1 clears and refills the list; a later page appends to it.
                            // Either way the adapter gets the whole gathered list. Example: page 2
                            // adds 20 rows to 20 earlier ones, and 40 are shown. A null page list
                            // adds nothing.
                            if (searchPage == 1) {
                                searchBookList.clear();
                                if (list!=null) {
                                    searchBookList.addAll(list);
                                }
                                adapter.replaceItems(searchBookList);
                            } else {
                                if (list!=null) {
                                    searchBookList.addAll(list);
                                }
                                adapter.replaceItems(searchBookList);
                            }
                        } else {
                            if (page == 1) {
                                bookList.clear();
                                if (list!=null) {
                                    bookList.addAll(list);
                                }
                                adapter.replaceItems(bookList);
                            } else {
                                if (list!=null) {
                                    bookList.addAll(list);
                                }
                                adapter.replaceItems(bookList);
                            }
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthorListBooksEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
                // Rolls back only a load-more page, and only if its counter still holds the failed
                // page. Example: scrolling raised page to 3, the request fails and page is still
                // 3, so it returns to 2 and the next scroll asks for page 3 again. If a refresh
                // has since reset page to 1, the counter is left alone.
                if (requestPage > 1) {
                    if (requestSearching) {
                        if (searchPage == requestPage) {
                            searchPage--;
                        }
                    } else if (page == requestPage) {
                        page--;
                    }
                }
                loadingDialog.dismissLoading();
                if (authorRefresh.isRefreshing()) {
                    authorRefresh.setRefreshing(false);
                }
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
                loadBooks();
                break;
            default:
                break;
        }
        return true;
    }
}
