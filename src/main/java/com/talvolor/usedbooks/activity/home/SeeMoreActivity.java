/*
 * Lists books of one category for a city in pages of 20, with pull-to-refresh and load-more on
 * scroll. The city and numeric type come from the launching intent; type picks the title and is
 * also sent to the server. pageIndex, loading and hasMore are shared between the scroll listener,
 * the refresh listener and the request callbacks. Scrolling to the last row while idle advances
 * pageIndex and loads, refresh resets it to 1, and the callbacks replace or append items and
 * recompute hasMore. Tapping a book opens either the multi-copy list or the single-book detail
 * page.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.BookListAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksListBookEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多页面
 */
public class SeeMoreActivity extends BaseActivity {

    @BindView(R.id.see_iv_back)
    ImageView seeIvBack;
    @BindView(R.id.see_tv_title)
    TextView seeTvTitle;
    @BindView(R.id.see_rv)
    RecyclerView seeRv;
    @BindView(R.id.see_refresh)
    SwipeRefreshLayout seeRefresh;

    private Context context;
    private int type;
    private String city;
    /**
     * Page last requested, starting at 1. The scroll listener raises it, and refresh or a failed
     * later page sets it back.
     */
    private int pageIndex = 1;
    /**
     * True while a request is in flight, which stops the scroll listener from starting another
     * page.
     */
    private boolean loading;
    /**
     * Becomes false once the item count falls short of a full set of pages. Further scroll loads
     * then stop until a successful refresh recomputes it.
     */
    private boolean hasMore = true;
    private BookListAdapter adapter;

    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
        city = getIntent().getStringExtra("city");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_see_more);
        ButterKnife.bind(this);

        initLoadingDialog();

        seeIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Types other than 1, 2 and 3 leave the title as the layout sets it.
        switch (type){
            case 1:
                seeTvTitle.setText("最新上架");
                break;
            case 2:
                seeTvTitle.setText("热门推荐");
                break;
            case 3:
                seeTvTitle.setText("低价专区");
                break;
        }

        seeRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no items; the first loadData response fills it.
        adapter = new BookListAdapter(context, null, R.layout.item_rv_hot_recommend);
        seeRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BooksListBookEntity.BooksBean book = adapter.getItem(position);
                // A book with more than one copy opens the copy list by its original id; otherwise
                // the single copy opens by its own book id.
                if(book.getNum() > 1){
                    Intent intent = new Intent(context, MoreBookActivity.class);
                    intent.putExtra("bookId", book.getBookOriginalId());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("bookId", book.getBookId());
                    context.startActivity(intent);
                }
            }
        });
        seeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                //当前RecyclerView显示的最后一个的item的position
                int lastPosition = manager.findLastVisibleItemPosition();
                int visibleChildCount = recyclerView.getChildCount();
                //当前状态为停止滑动状态SCROLL_STATE_IDLE时，且已滑到最后一项，加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastPosition == itemCount - 1
                        && visibleChildCount > 0
                        && !loading && hasMore) {
                    pageIndex++;
                    loadData();
                }
            }
        });

        seeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not check loading, but an earlier request's callback still works
                // with its own captured page number.
                pageIndex = 1;
                loadData();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userData.getToken());
        map.put("City", city);
        map.put("Type", type);
        map.put("PageIndex", pageIndex);
        // This page size must match the 20 used to compute hasMore in requestBooks.
        map.put("PageSize", 20);
        String json = new Gson().toJson(map);
        requestBooks(json);
    }

    private void requestBooks(String json) {
        // Captured so the callbacks act on the page this request asked for, even if pageIndex
        // changes before they run.
        final int requestPage = pageIndex;
        loading = true;
        // During pull-to-refresh the swipe spinner already shows progress, so the loading dialog
        // is skipped. The callbacks check the same state to decide which indicator to stop.
        if(!seeRefresh.isRefreshing()){
            loadingDialog.showDialog();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchBooksListBook(body).enqueue(new Callback<BooksListBookEntity>() {
            @Override
            public void onResponse(Call<BooksListBookEntity> call, Response<BooksListBookEntity> response) {
                loading = false;
                if(!seeRefresh.isRefreshing()){
                    loadingDialog.dismissDialog();
                }
                BooksListBookEntity bean = response.body();
                if(bean == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                }else{
                    if(bean.isSuccess()){
                        // Page 1 replaces the list, which is how a refresh drops older rows; later
                        // pages append.
                        if (requestPage == 1) {
                            adapter.replaceItems(bean.getBooks());
                        } else {
                            adapter.addItems(bean.getBooks());
                        }
                        // A full set of pages means more may follow. Example: after page 2, 40
                        // items gives 40 == 2 * 20 and hasMore stays true, while 35 items sets it
                        // false.
                        hasMore = adapter.getItemCount() == requestPage * 20;
                    }else{
                        ToastUtils.showShortToastSafe(bean.getErrorMessage());
                    }
                }
                if (seeRefresh.isRefreshing())
                    seeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BooksListBookEntity> call, Throwable t) {
                loading = false;
                // A failed later page steps pageIndex back, so the next scroll asks for the same
                // page again. Example: page 3 fails, pageIndex drops to 2, and the next scroll
                // raises it to 3 again. The pageIndex check skips this if a refresh has already
                // reset it.
                if (requestPage > 1 && pageIndex == requestPage)
                    pageIndex--;
                if (seeRefresh.isRefreshing())
                    seeRefresh.setRefreshing(false);
                else loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
