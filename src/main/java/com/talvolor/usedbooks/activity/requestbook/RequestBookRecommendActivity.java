/*
 * Shows a paged three-column grid of books recommended for the book request whose id comes from
 * the "bookRequestId" extra, with keyword search. loadBooks posts the token, request id, page, a
 * page size of 21 and the keywords as JSON. Page 1 replaces the list or shows the empty view,
 * while later pages are appended. The page field is shared state: search, cancel and the
 * scroll-to-end listener set or increment it before calling loadBooks, and a failed load rolls it
 * back. Back returns the books marked as recommended in the "books" extra with RESULT_OK.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.RecommendBooksAdapter;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.BookRequestRecommendBooksEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestBookRecommendActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.recommend_iv_back)
    ImageView recommendIvBack;
    @BindView(R.id.recommend_ll_search)
    LinearLayout recommendLlSearch;
    @BindView(R.id.recommend_iv_search)
    ImageView recommendIvSearch;
    @BindView(R.id.recommend_et_search)
    EditText recommendEtSearch;
    @BindView(R.id.recommend_tv_cancel)
    TextView recommendTvCancel;
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.recommend_rl_null)
    RelativeLayout recommendRlNull;
    private Context context;
    private RecommendBooksAdapter recommendAdapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    private String bookRequestId;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
        bookRequestId = getIntent().getStringExtra("bookRequestId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_request_book_recommend);
        ButterKnife.bind(this);
        initLoadingDialog();
        recommendIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the books whose isRecommend flag is set across every page loaded so
                // far. The list is cast to Serializable because putExtra needs one, and ArrayList
                // implements it.
                List<BookRequestRecommendBooksEntity.BooksBean> books = recommendAdapter.getItems();
                List<BookRequestRecommendBooksEntity.BooksBean> selectedBooks = new ArrayList<>();
                for (int i = 0; i < books.size(); i++) {
                    BookRequestRecommendBooksEntity.BooksBean book = books.get(i);
                    if (book.isRecommend()) {
                        selectedBooks.add(book);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("books", (Serializable) selectedBooks);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recommendLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the search bar focuses the field and forces the soft keyboard
                // open.
                recommendEtSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(recommendEtSearch, InputMethodManager.SHOW_FORCED);
            }
        });
        recommendEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // While focused, the cancel button shows and the search icon's left margin shrinks
                // to 10dp. On losing focus, the button hides and the margin goes back to 70dp.
                if (focused) {
                    recommendTvCancel.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recommendIvSearch.getLayoutParams();
                    params.setMargins(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    recommendIvSearch.setLayoutParams(params);
                } else {
                    recommendTvCancel.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recommendIvSearch.getLayoutParams();
                    params.setMargins(SizeUtils.dp2px(70), 0, SizeUtils.dp2px(10), 0);
                    recommendIvSearch.setLayoutParams(params);
                }
            }
        });
        recommendTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the keywords and drops focus, which restores the unfocused layout through
                // the focus listener. It then hides the keyboard and reloads page 1 with no
                // keyword filter.
                recommendEtSearch.setText("");
                recommendEtSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(recommendEtSearch.getWindowToken(), 0);
                page = 1;
                loadBooks();
            }
        });

        recommendRv.setLayoutManager(new GridLayoutManager(context, 3));
        recommendAdapter = new RecommendBooksAdapter(context, null, R.layout.item_rv_recommend_book);
        recommendRv.setAdapter(recommendAdapter);
        recommendRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Holds the last adapter position (count - 1), so it can be compared with the last
                // visible position.
                int totalItemCount = recyclerView.getAdapter().getItemCount() - 1;
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Requiring visible children stops an empty grid from requesting another page.
                int visibleItemCount = recyclerView.getChildCount();
                // load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount && visibleItemCount > 0) {
                    page++;
                    loadBooks();
                }

            }
        });
        recommendEtSearch.setOnEditorActionListener(this);

    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");

    }

    @Override
    protected void loadData() {
        loadBooks();
    }

    private void loadBooks() {
        // Shown for each request and dismissed in both callbacks.
        loadingDialog.show();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("Token", UsedBooksApplication.loginInfo.getToken());
        paramMap.put("BookRequestId", bookRequestId);
        paramMap.put("Page", page);
        // 21 is a multiple of the three grid columns, so a full page fills seven rows.
        paramMap.put("PageSize", 21);
        paramMap.put("Keywords", recommendEtSearch.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(paramMap));

        ApiClient.getInstance().createHttpsService().fetchBookRequestRecommendBooks(body)
                .enqueue(new Callback<BookRequestRecommendBooksEntity>() {
                    @Override
                    public void onResponse(Call<BookRequestRecommendBooksEntity> call, Response<BookRequestRecommendBooksEntity> response) {
                        loadingDialog.dismiss();
                        BookRequestRecommendBooksEntity booksEntity = response.body();
                        if (booksEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (booksEntity.isSuccess()) {

                            List<BookRequestRecommendBooksEntity.BooksBean> bookBeans = booksEntity.getBooks();

                            // A first-page result resets the adapter's recommendCount to 0 along
                            // with the list. An empty or null list hides the grid and shows
                            // recommendRlNull instead.
                            if (page == 1) {
                                recommendAdapter.recommendCount = 0;
                                if (bookBeans != null && bookBeans.size() > 0) {
                                    recommendRv.setVisibility(View.VISIBLE);
                                    recommendRlNull.setVisibility(View.GONE);
                                    recommendAdapter.replaceItems(bookBeans);
                                } else {
                                    recommendAdapter.replaceItems(new ArrayList<BookRequestRecommendBooksEntity.BooksBean>());
                                    recommendRv.setVisibility(View.GONE);
                                    recommendRlNull.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Pages after the first are appended to the items already shown.
                                recommendAdapter.addItems(bookBeans);
                            }
                        } else {
                            ToastUtils.showShortToastSafe(booksEntity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookRequestRecommendBooksEntity> call, Throwable t) {
                        // Rolls the page back so the next scroll to the end requests the same page
                        // again; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showShortToastSafe("请求出错！");
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            page = 1;
            loadBooks();
        }
        return true;
    }
}
