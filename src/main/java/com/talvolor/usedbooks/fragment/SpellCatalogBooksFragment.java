/*
 * Shows the books of one union catalog in a three-column grid, fetched from the server 21 at a
 * time with the catalog id and login token. initView reads the catalog id from the arguments, and
 * initData builds the adapter and the scroll listener. Every onResume posts a request for the
 * current pageIndex. Stopping on the last item bumps pageIndex, sets loadingMore and calls
 * onResume to fetch the next page. The response replaces, appends or refreshes items, and
 * cancelLoadMore rolls pageIndex back when a page load fails.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.UnionCatalogAdapter;
import com.talvolor.usedbooks.activity.spellbook.SpellBookDetailActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.UnionCatalogBooksEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpellCatalogBooksFragment extends BaseFragment {

    @BindView(R.id.catalog_rv)
    RecyclerView catalogRv;

    /**
     * 1-based page number sent as PageIndex. It only advances in the scroll listener and only
     * steps back in cancelLoadMore.
     */
    private int pageIndex = 1;

    private String bookCatalogId;

    private UnionCatalogAdapter adapter;

    /**
     * True while a scroll-triggered next-page request is in flight. It blocks further page bumps
     * and tells the response to append the page instead of refreshing it.
     */
    private boolean loadingMore;

    private Context context;

    private LoadingDialog loadingDialog;

    /**
     * Set by the first request after it shows the loading dialog and never cleared, so only that
     * first request shows it.
     */
    private boolean loadingShown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_spell_catalog_books, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView() {
        pageIndex = 1;
        context = getActivity();
        Bundle args = getArguments();
        // Arguments must have been set before this runs, otherwise args is null here and the call
        // throws.
        bookCatalogId = args.getString("bookCatalogId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLoadingDialog();

        catalogRv.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter starts with no items; rows arrive from requestBooks.
        adapter = new UnionCatalogAdapter(context, null, R.layout.item_rv_spell_catalog_book);
        catalogRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SpellBookDetailActivity.class);
                intent.putExtra("unionSaleBookId", adapter.getItem(position).getUnionSaleBookId());
                startActivity(intent);
            }
        });
        catalogRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int totalChildCount = recyclerView.getChildCount();
                // Example: with 42 items, the next page loads only when scrolling stops with
                // position 41 visible, the grid has children and no page load is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItemPosition == itemCount - 1)
                        && totalChildCount > 0
                        && !loadingMore) {
                    pageIndex++;
                    loadingMore = true;
                    // onResume is reused as the fetch entry point and sends whatever pageIndex now
                    // holds.
                    onResume();
                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    /**
     * Undoes the page bump of a failed scroll load so a later scroll retries the same page. It
     * does nothing for a plain refresh.
     */
    private void cancelLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> param = new HashMap<>();
        param.put("BookCatalogId", bookCatalogId);
        param.put("PageIndex", pageIndex);
        // Page size 21 fills seven rows of the three-column grid and matches the 21 tail items
        // dropped on refresh below.
        param.put("PageSize", 21);
        param.put("Token", UsedBooksApplication.loginInfo.getToken());
        Gson gson = new Gson();
        requestBooks(gson.toJson(param));
    }

    private void requestBooks(String json) {
        if (!loadingShown) {
            loadingDialog.show();
            loadingShown = true;
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService()
                .fetchUnionCatalogBooks(body)
                .enqueue(new Callback<UnionCatalogBooksEntity>() {
                    @Override
                    public void onResponse(Call<UnionCatalogBooksEntity> call, Response<UnionCatalogBooksEntity> response) {
                        loadingDialog.dismiss();
                        UnionCatalogBooksEntity entity = response.body();
                        if (entity == null) {
                            cancelLoadMore();
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (entity.isSuccess()) {
                            List<UnionCatalogBooksEntity.BooksBean> books = entity.getBooks();
                            // Page 1 replaces the list outright, so a resume on the first page
                            // refreshes it.
                            if (pageIndex == 1) {
                                adapter.replaceItems(books);
                            } else {// 如果是加载更多，则更新adapter
                                if (loadingMore) {
                                    loadingMore = false;
                                } else if (books != null && books.size() > 0) {
                                    adapter.removeTailItems(21);
                                }
                                adapter.addItems(books);
                            }
                        } else {
                            // A server-reported failure, like a null body or a network failure,
                            // rolls back a pending page bump before the toast.
                            cancelLoadMore();
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionCatalogBooksEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        cancelLoadMore();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
