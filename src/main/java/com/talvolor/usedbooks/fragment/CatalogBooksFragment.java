/*
 * Shows one catalog's books in a three-column grid, loaded page by page from the server. Each
 * request is built in onResume from the shared page counter. The scroll listener raises that
 * counter and sets loadingMore before calling onResume, so a request is either the first page, a
 * load-more, or a lifecycle resume of the current page. requestBooks uses that state to replace,
 * append, or swap the last 21 items. Whenever a load-more fails, cancelLoadMore rolls the counter
 * back.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.CatalogBooksAdapter;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogBooksEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import com.talvolor.usedbooks.api2.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class CatalogBooksFragment extends BaseFragment {
    @BindView(R.id.catalog_rv)
    RecyclerView catalogRv;

    private View rootView;
    private Context context;
    private CatalogBooksAdapter booksAdapter;
    private String bookCatalogId;
    /**
     * 1-based page number. It is reset to 1 in initView, increased by the scroll listener and
     * decreased again when that scroll-triggered request fails.
     */
    private int page = 1;
    private LoadingDialog loadingDialog;
    /**
     * Set only by the scroll listener and cleared when the response arrives. While it is set,
     * further scroll triggers are ignored, and a response with it set is treated as a new page to
     * append.
     */
    private boolean loadingMore;
    /**
     * The loading dialog is shown for the first request only; later pages load without it.
     */
    private boolean loadingShown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_catalog_books, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        page = 1;
        context = getActivity();
        // The fragment requires arguments with "bookCatalogId"; the value is sent unchanged with
        // every page request.
        bookCatalogId = getArguments().getString("bookCatalogId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLoadingDialog();
        catalogRv.setLayoutManager(new GridLayoutManager(context, 3));
        booksAdapter = new CatalogBooksAdapter(context, null, R.layout.item_rv_book);
        catalogRv.setAdapter(booksAdapter);
        booksAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String bookId = booksAdapter.getItem(position).getBookId();
                Intent intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtra("bookId", bookId);
                // The detail screen is started from the host context with the tapped book's id.
                context.startActivity(intent);
            }
        });
        catalogRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                //最后一项的索引即adapter的项总数减1
                final int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;

                //最后一个可见的item的位置
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                //RecyclerView的子View的数量
                int visibleItemCount = recyclerView.getChildCount();

                // Loading fires only once scrolling stops on the last item. With an empty adapter,
                // the last index is -1 and findLastVisibleItemPosition also gives -1 when nothing
                // is laid out. The child-count test stops that match from requesting page 2 before
                // page 1 has loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == lastItemPosition && visibleItemCount > 0 && !loadingMore) {

                    //加载更多
                    page++;
                    loadingMore = true;
                    // onResume is reused as the request builder, so it picks up the page number
                    // that was just raised.
                    onResume();
                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据目录获取书籍
        HashMap<String, Object> param = new HashMap<>();
        param.put("BookCatalogId", bookCatalogId);
        param.put("City", UsedBooksApplication.instance.getCity());
        param.put("Page", page);
        // The page size must match the 21 that removeTailItems drops for a refreshed page.
        param.put("PageSize", 21);
        param.put("Token", UsedBooksApplication.instance.getToken());
        String paramStr = new Gson().toJson(param);
        requestBooks(paramStr);
    }

    private void requestBooks(String param) {
        if (!loadingShown) {
            loadingDialog.showDialog();
            loadingShown = true;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        ApiClient.getInstance().createHttpsService().fetchCatalogBooks(body)
                .enqueue(new Callback<BooksCatalogBooksEntity>() {
                    @Override
                    public void onResponse(Call<BooksCatalogBooksEntity> call, Response<BooksCatalogBooksEntity> response) {
                        loadingDialog.dismissDialog();
                        BooksCatalogBooksEntity entity = response.body();
                        if (entity == null) {
                            cancelLoadMore();
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            List<BooksCatalogBooksEntity.AllCatalogBooksBean> books = entity.getAllCatalogBooks();
                            // Page 1 always replaces the whole grid, whatever loadingMore says.
                            if (page == 1) {
                                booksAdapter.replaceItems(books);
                            } else {
                                // A load-more response is appended. For example, with 42 items
                                // shown, page 3 adds up to 21 more.
                                if (loadingMore) {
                                    loadingMore = false;
                                } else if (books != null && books.size() > 0) {
                                    // A later page with loadingMore clear comes from a lifecycle
                                    // resume. The tail that page filled is dropped and the fresh
                                    // copy is appended, so returning with 63 items shown swaps the
                                    // last 21. An empty response keeps the old items.
                                    booksAdapter.removeTailItems(21);
                                }
                                booksAdapter.addItems(books);
                            }
                        } else {
                            cancelLoadMore();
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BooksCatalogBooksEntity> call, Throwable t) {
                        loadingDialog.dismissDialog();
                        cancelLoadMore();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * The rollback only applies to a scroll-triggered request. For example, if page 3 fails, page
     * drops back to 2 and the next scroll to the end asks for 3 again. A failed resume request
     * leaves page as it was.
     */
    private void cancelLoadMore() {
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }
}
