/*
 * Shows every copy on sale of one book, under that book's title. The book id arrives as an intent
 * extra in initData, and loadData posts it with the member's token in one request. The response
 * supplies both the title text and the list rows. Tapping a row opens BookDetailsActivity for that
 * row's own book id, not the id this screen was opened with.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talvolor.usedbooks.adapter.SameBooksAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookIndexEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 同一本书的全部在售闲置
 */
public class MoreBookActivity extends BaseActivity {

    @BindView(R.id.more_iv_back)
    ImageView moreIvBack;
    @BindView(R.id.more_tv_bookName)
    TextView moreTvBookName;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;

    private Context context;
    /**
     * The callers put the original book id under "bookId".
     */
    private String bookId;
    private SameBooksAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
        bookId = getIntent().getStringExtra("bookId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_more_book);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "玩命加载中...");

        moreIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no items, so the list appears only after a successful response.
        adapter = new SameBooksAdapter(context, null, R.layout.item_rv_more_book);
        moreRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // Uses the tapped copy's id, so the details shown are for that particular listing.
                intent.putExtra("bookId", adapter.getItem(position).getBookId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // The request body pairs the shared member token with the book id, as a JSON object with
        // Token and BookId members.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        map.put("BookId", bookId);
        requestBooks(new Gson().toJson(map));
    }

    private void requestBooks(String json) {
        // The dialog is dismissed in both callbacks, so each request ends with it closed whatever
        // the outcome.
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchBookIndex(body).enqueue(new Callback<BookIndexEntity>() {
            @Override
            public void onResponse(Call<BookIndexEntity> call, Response<BookIndexEntity> response) {
                loadingDialog.dismissLoading();
                BookIndexEntity entity = response.body();
                // Retrofit gives a null body for an HTTP error status. That case and a network
                // failure show the same toast, while a failed result shows the server's message.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    // The title and the list are updated together and only on success, so a failed
                    // load leaves both unchanged.
                    moreTvBookName.setText(entity.getBookName());
                    adapter.replaceItems(entity.getSameBooks());
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<BookIndexEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
