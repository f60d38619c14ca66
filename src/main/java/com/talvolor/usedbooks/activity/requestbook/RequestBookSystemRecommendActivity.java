/*
 * Loads the books the server suggests for one book request, page by page, and grows the grid as
 * the user scrolls to its end. page is the shared cursor: the scroll listener advances it before
 * calling loadBooks. The response handler then either keeps the new value or steps it back, so the
 * same page is asked for again on the next scroll to the bottom. Page 1 replaces the adapter's
 * contents, and later pages are appended.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.adapter.SystemRecommendBookAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestSystemRecommendBooksEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统推荐书籍：opened by RequestBookPublishActivity after publishing, when the server has books
 * for the new request (extra "bookRequestId"). Books come 21 per page in a 3-column grid; a tap
 * opens the book.
 */
public class RequestBookSystemRecommendActivity extends BaseActivity {

    private Context context;
    private String bookRequestId;
    /**
     * Looked up with findViewById in initView rather than bound by annotation, so the casts there
     * must match the layout's view classes.
     */
    private ImageView systemIvBack;
    private RecyclerView systemRv;
    private SystemRecommendBookAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Page number sent with the next request. It starts at 1 and moves back only after a failed or
     * empty later page.
     */
    private int page = 1;

    @Override
    protected void initData() {
        context = this;
        bookRequestId = getIntent().getStringExtra("bookRequestId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_request_book_system_recommend);
        systemIvBack = (ImageView) findViewById(R.id.system_iv_back);
        systemRv = (RecyclerView) findViewById(R.id.system_rv);
        loadingDialog = new LoadingDialog(this, "玩命加载中...");

        systemIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        systemRv.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new SystemRecommendBookAdapter(context, null, R.layout.item_rv_recommendation_book);
        systemRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtra("bookId", adapter.getItem(position).getBookId());
                startActivity(intent);
            }
        });
        systemRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 到达底部，加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1
                        && recyclerView.getChildCount() > 0) {
                    // Fires only when scrolling stops with the last adapter item visible. The
                    // child-count check matters for an empty grid, where both the last visible
                    // position and itemCount - 1 are -1 and would otherwise match. Example: with
                    // 21 books loaded, stopping with position 20 in view moves page to 2 and
                    // requests the next 21.
                    page++;
                    loadBooks();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadBooks();
    }

    private void loadBooks() {
        loadingDialog.show();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("Token", UsedBooksApplication.loginInfo.getToken());
        paramMap.put("BookRequestId", bookRequestId);
        paramMap.put("Page", page);
        // 21 fills seven full rows of the three-column grid.
        paramMap.put("PageSize", 21);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(paramMap));

        ApiClient.getInstance().createHttpsService().fetchBookRequestSystemRecommendBooks(body)
                .enqueue(new Callback<BookRequestSystemRecommendBooksEntity>() {
                    @Override
                    public void onResponse(Call<BookRequestSystemRecommendBooksEntity> call, Response<BookRequestSystemRecommendBooksEntity> response) {
                        loadingDialog.dismiss();
                        BookRequestSystemRecommendBooksEntity booksEntity = response.body();
                        if (booksEntity == null) {
                            // Rolling back, but never below 1, means the next bottom scroll asks
                            // for the page that just failed instead of skipping it.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (booksEntity.isSuccess()) {
                            if (page == 1) {
                                // The first page replaces the adapter's contents outright, even
                                // when it comes back empty.
                                adapter.replaceItems(booksEntity.getBooks());
                            } else if (booksEntity.getBooks() == null || booksEntity.getBooks().isEmpty()) {
                                // An empty later page means the end was reached, and undoing the
                                // increment keeps page on the last page that had books. Example:
                                // pages 1 and 2 hold 21 and 5 books. A scroll to position 25 asks
                                // for page 3, gets none, and page returns to 2, so the next scroll
                                // asks for 3 again.
                                page--;
                            } else {
                                adapter.addItems(booksEntity.getBooks());
                            }
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showShortToastSafe(booksEntity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookRequestSystemRecommendBooksEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        // As with an error body, the counter is restored so that no page is
                        // skipped.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
