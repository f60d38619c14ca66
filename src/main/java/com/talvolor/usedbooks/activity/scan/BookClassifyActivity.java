/*
 * Fetches the catalog list once per creation and shows it in a vertical list, and a tapped row
 * ends the screen with RESULT_OK. BaseActivity calls initData, initView and loadData in that
 * order. So context is set before the views and dialog are built, and the dialog exists before
 * loadData shows it. The request runs asynchronously, and its callback dismisses the dialog on
 * both paths before it fills the adapter or shows a toast.
 */
package com.talvolor.usedbooks.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.BookCatalogAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogsEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 图书分类：lists the book catalogs. The tapped one goes back to ReleaseBookActivity as the
 * Serializable extra "catalogBean".
 */
public class BookClassifyActivity extends BaseActivity {

    private Context context;
    private ImageView classifyIvBack;
    private RecyclerView classifyRv;
    private BookCatalogAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_classify);
        classifyIvBack = (ImageView) findViewById(R.id.classify_iv_back);
        classifyRv = (RecyclerView) findViewById(R.id.classify_rv);
        loadingDialog = new LoadingDialog(context, "玩命加载中...");

        classifyIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        classifyRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list starts with no items, and rows arrive only when the request in loadData
        // succeeds, so on any error it stays as it was.
        adapter = new BookCatalogAdapter(context, null, R.layout.item_rv_book_catalog);
        classifyRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("catalogBean", adapter.getItem(position));
                // setResult has to come before finish, because the result is handed over when the
                // activity finishes; the caller gets it only if it started this screen for a
                // result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        loadingDialog.showDialog();
        HashMap<String, Object> params = new HashMap<>();
        // The request body is the JSON object {"Token": ...}, and the token is read from the
        // application singleton at the moment loadData runs.
        params.put("Token", UsedBooksApplication.instance.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().fetchBooksCatalogs(body).enqueue(new Callback<BooksCatalogsEntity>() {
            @Override
            public void onResponse(Call<BooksCatalogsEntity> call, Response<BooksCatalogsEntity> response) {
                loadingDialog.dismissDialog();
                // Retrofit gives a null body for a non-2xx status or an empty body, so that case
                // gets the generic error toast rather than a server message.
                BooksCatalogsEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    adapter.replaceItems(entity.getCatalogs());
                } else {
                    // If Success is false, the server's own ErrorMessage is shown and the adapter
                    // keeps what it had.
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<BooksCatalogsEntity> call, Throwable t) {
                // A network or parsing failure ends here, and the dialog is dismissed first so
                // that it does not stay on screen.
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
