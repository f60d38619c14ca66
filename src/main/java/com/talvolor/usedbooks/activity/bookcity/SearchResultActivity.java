package com.talvolor.usedbooks.activity.bookcity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.home.MessageTypeActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.adapter.BookSearchAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksSearchEntity;
import com.talvolor.usedbooks.entity.MemberTotalUnMessageNumEntity;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ChatHelper;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果: the books found for the keyword, sorted by 综合, 价格 or 成色 (new and old degree); a
 * second tap on 价格 or 成色 turns the order round.
 */
public class SearchResultActivity extends BaseActivity implements CustomRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.result_iv_back)
    ImageView resultIvBack;
    @BindView(R.id.result_ll_search)
    LinearLayout resultLlSearch;
    @BindView(R.id.result_tv_keyword)
    TextView resultTvKeyword;
    @BindView(R.id.result_rl_message)
    RelativeLayout resultRlMessage;
    @BindView(R.id.result_iv_dot)
    ImageView resultIvDot;
    @BindView(R.id.result_rg)
    CustomRadioGroup resultRg;
    @BindView(R.id.result_iv_price_up)
    ImageView priceUp;
    @BindView(R.id.result_iv_price_down)
    ImageView priceDown;
    @BindView(R.id.result_iv_naod_up)
    ImageView conditionUp;
    @BindView(R.id.result_iv_naod_down)
    ImageView conditionDown;
    @BindView(R.id.result_ll_price)
    LinearLayout resultLlPrice;
    @BindView(R.id.result_ll_naod)
    LinearLayout resultLlCondition;
    @BindView(R.id.result_refresh)
    SwipeRefreshLayout resultRefresh;
    @BindView(R.id.result_rv_books)
    RecyclerView resultRvBooks;
    @BindView(R.id.result_rl_null)
    RelativeLayout resultRlNull;

    private Context context;
    private LoadingDialog loadingDialog;
    private BookSearchAdapter adapter;
    private String keyword;
    private int pageIndex = 1;
    private boolean loading;
    /**
     * 0 综合, 1 价格, 2 成色
     */
    private int orderBy = 0;
    private boolean isAsc = true;

    @Override
    protected void initData() {
        context = this;
        keyword = getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_search_result);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(context, "玩命加载中...");

        resultIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultTvKeyword.setText(keyword);
        resultLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        resultRlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatHelper.checkLogin(context)) {
                    startActivity(new Intent(context, MessageTypeActivity.class));
                }
            }
        });

        resultRg.setOnCheckedChangeListener(this);
        resultLlPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOrder(1);
            }
        });
        resultLlCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOrder(2);
            }
        });
        showArrows();

        resultRvBooks.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new BookSearchAdapter(context, null, R.layout.item_rv_book_search);
        resultRvBooks.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtra("bookId", adapter.getItem(position).getBookId());
                startActivity(intent);
            }
        });
        resultRvBooks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastPosition = manager.findLastVisibleItemPosition();
                int visibleChildCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastPosition == itemCount - 1
                        && visibleChildCount > 0
                        && !loading) {
                    pageIndex++;
                    loadSearchResult();
                }
            }
        });
        resultRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadSearchResult();
            }
        });
    }

    @Override
    protected void loadData() {
        loadSearchResult();
        if (!StringUtils.isEmpty(UsedBooksApplication.user.getToken())) {
            loadUnreadNum();
        }
    }

    /**
     * 价格/成色: the first tap sorts ascending, a tap on the sort already chosen turns it round.
     */
    private void selectOrder(int order) {
        if (orderBy == order) {
            isAsc = !isAsc;
        } else {
            orderBy = order;
            isAsc = true;
        }
        RadioButton radioButton = (RadioButton) resultRg.findViewById(order == 1 ? R.id.result_rb_price : R.id.result_rb_naod);
        if (radioButton.isChecked()) {
            // The group reports no change, so the new order is loaded here.
            showArrows();
            pageIndex = 1;
            loadSearchResult();
        } else {
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.result_rb_all:
                orderBy = 0;
                isAsc = true;
                break;
            case R.id.result_rb_price:
                if (orderBy != 1) {
                    orderBy = 1;
                    isAsc = true;
                }
                break;
            case R.id.result_rb_naod:
                if (orderBy != 2) {
                    orderBy = 2;
                    isAsc = true;
                }
                break;
        }
        showArrows();
        pageIndex = 1;
        loadSearchResult();
    }

    private void showArrows() {
        priceUp.setBackgroundColor(Color.parseColor(orderBy == 1 && isAsc ? "#ff1e1e" : "#cccccc"));
        priceDown.setBackgroundColor(Color.parseColor(orderBy == 1 && !isAsc ? "#ff1e1e" : "#cccccc"));
        conditionUp.setBackgroundColor(Color.parseColor(orderBy == 2 && isAsc ? "#ff1e1e" : "#cccccc"));
        conditionDown.setBackgroundColor(Color.parseColor(orderBy == 2 && !isAsc ? "#ff1e1e" : "#cccccc"));
    }

    /**
     * 获取搜索结果
     */
    private void loadSearchResult() {
        final int requestedPage = pageIndex;
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("Keywords", keyword);
        map.put("PageIndex", requestedPage);
        map.put("PageSize", 20);
        map.put("OrderBy", orderBy);
        map.put("IsAsc", isAsc);

        if (!resultRefresh.isRefreshing()) {
            loadingDialog.showDialog();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().searchBooks(body).enqueue(new Callback<BooksSearchEntity>() {
            @Override
            public void onResponse(Call<BooksSearchEntity> call, Response<BooksSearchEntity> response) {
                if (resultRefresh.isRefreshing()) {
                    resultRefresh.setRefreshing(false);
                } else {
                    loadingDialog.dismissDialog();
                }
                // A response for a page that is no longer the current one is dropped.
                if (requestedPage != pageIndex) {
                    return;
                }
                loading = false;
                BooksSearchEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    rollBackPage(requestedPage);
                } else if (entity.isSuccess()) {
                    List<BooksSearchEntity.BookSearchListBean> books = entity.getBookSearchList();
                    if (requestedPage == 1) {
                        adapter.replaceItems(books);
                        if (books != null && books.size() > 0) {
                            resultRefresh.setVisibility(View.VISIBLE);
                            resultRlNull.setVisibility(View.GONE);
                        } else {
                            resultRefresh.setVisibility(View.GONE);
                            resultRlNull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.addItems(books);
                    }
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    rollBackPage(requestedPage);
                }
            }

            @Override
            public void onFailure(Call<BooksSearchEntity> call, Throwable t) {
                if (resultRefresh.isRefreshing()) {
                    resultRefresh.setRefreshing(false);
                } else {
                    loadingDialog.dismissDialog();
                }
                if (requestedPage != pageIndex) {
                    return;
                }
                loading = false;
                ToastUtils.showShortToastSafe("请求出错！");
                rollBackPage(requestedPage);
            }
        });
    }

    private void rollBackPage(int requestedPage) {
        if (requestedPage > 1 && pageIndex == requestedPage) {
            pageIndex = requestedPage - 1;
        }
    }

    /**
     * 未读消息数
     */
    private void loadUnreadNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchMemberTotalUnMessageNum(body).enqueue(new Callback<MemberTotalUnMessageNumEntity>() {
            @Override
            public void onResponse(Call<MemberTotalUnMessageNumEntity> call, Response<MemberTotalUnMessageNumEntity> response) {
                MemberTotalUnMessageNumEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    if (entity.getUnReadMessageNum() > 0) {
                        resultIvDot.setVisibility(View.VISIBLE);
                    } else {
                        resultIvDot.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberTotalUnMessageNumEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
