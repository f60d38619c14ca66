/*
 * Lists recommendation columns and opens a column's detail page when one is tapped. initView
 * builds the loading dialog and a vertical list backed by ColumnAdapter, which starts with no
 * items. loadData posts the current user's token as a JSON body to fetchColumnList through
 * Retrofit. The asynchronous callback hides the dialog, then either replaces the adapter's items
 * or shows a toast with the error. The dialog and adapter are created in initView and used by the
 * request, so loadData must not run before initView.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.ColumnAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ColumnListEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.LastItemSpacingDecoration;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 功能：二叔推荐
 */
public class BookColumnActivity extends BaseActivity {
    @BindView(R.id.column_iv_back)
    ImageView columnIvBack;
    @BindView(R.id.column_rv)
    RecyclerView columnRv;

    private Context context;
    private ColumnAdapter adapter; //列表Adapter
    private LoadingDialog loadingDialog;//可复用的dialog



    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_column);
        ButterKnife.bind(this);

        //初始化加载dialog
        initLoadingDialog();

        //back
        columnIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化列表
        columnRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // A null list is passed, so the list stays empty until replaceItems fills it from the
        // response.
        adapter = new ColumnAdapter(context,null, R.layout.item_rv_book_column);
        columnRv.setAdapter(adapter);
        columnRv.addItemDecoration(new LastItemSpacingDecoration(0, SizeUtils.dp2px(14f),0,0));

        //条目点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context,BookColumnDetailActivity.class);
                // The tapped item's column id goes out as the "bookColumnId" extra, which
                // BookColumnDetailActivity reads in its initData.
                intent.putExtra("bookColumnId",adapter.getItem(position).getBookColumnId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化加载的dialog
     */
    private void initLoadingDialog(){
        loadingDialog = new LoadingDialog(context,"玩命加载中...");
    }

    @Override
    protected void loadData() {
        //加载数据
        requestColumns();
    }

    /**
     * 请求专栏数据
     */
    private void requestColumns() {
        // Shown before the call is enqueued; both onResponse and onFailure dismiss it.
        loadingDialog.show();

        //请求接口
        HashMap<String,String> map = new HashMap<>();
        // Needs UsedBooksApplication.userInfo to be set, since its token is read here without a
        // check.
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        // A token abc becomes the body {"Token":"abc"}, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchColumnList(body).enqueue(new Callback<ColumnListEntity>() {
            @Override
            public void onResponse(Call<ColumnListEntity> call, Response<ColumnListEntity> response) {
                loadingDialog.dismiss();

                // Retrofit returns a null body for a non-2xx HTTP status or an empty reply, so
                // those cases end here with the generic error toast.
                ColumnListEntity entity = response.body();
                if (entity == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                // A parsed reply can still report failure, in which case the server's own error
                // message is shown instead of the list.
                if (entity.isSuccess()){ //请求成功
                    adapter.replaceItems(entity.getColumns());
                }else{ //失败
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ColumnListEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismiss();
            }
        });
    }
}
