/*
 * Shows one recommendation column: a banner image, title, subtitle, a count of books on sale and
 * the list of its books. initData takes the column id from the "bookColumnId" extra. loadData
 * posts that id with the user's token to fetchColumnBooks, and on success showDetail fills the
 * header views and replaces the adapter's items. Tapping a book opens MoreBookActivity with the
 * original book id when more than one seller lists it, and BookDetailsActivity with that listing's
 * own book id otherwise.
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
import com.talvolor.usedbooks.adapter.ColumnBooksAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.ColumnListBooksEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 功能：二叔推荐详情
 */
public class BookColumnDetailActivity extends BaseActivity {
    @BindView(R.id.detail_iv_back)
    ImageView detailIvBack;
    @BindView(R.id.detail_sdv_icon)
    SimpleDraweeView detailSdvIcon;
    @BindView(R.id.detail_tv_title)
    TextView detailTvTitle;
    @BindView(R.id.detail_tv_subTitle)
    TextView detailTvSubTitle;
    @BindView(R.id.detail_tv_bookNum)
    TextView detailTvBookNum;
    @BindView(R.id.detail_rv)
    RecyclerView detailRv;

    private Context context;
    private ColumnBooksAdapter adapter;
    private LoadingDialog loadingDialog;//可复用的dialog
    private String columnId;

    @Override
    protected void initData() {
        context = this;

        //获取传递过来的数据
        columnId = getIntent().getStringExtra("bookColumnId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_column_detail);
        ButterKnife.bind(this);

        //初始化加载dialog
        initLoadingDialog();

        //back
        detailIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化列表
        detailRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Created with a null list; showDetail supplies the books.
        adapter = new ColumnBooksAdapter(context, null, R.layout.item_rv_book_column_detail);
        detailRv.setAdapter(adapter);

        //条目点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ColumnListBooksEntity.BooksBean bean = adapter.getItem(position);
                // A seller count of 2 or more goes to the multi-seller page, keyed by
                // getBookOriginalId; 1 or 0 opens the single listing, keyed by getBookId.
                if (bean.getSellerNum() >1){ //多闲置
                    Intent intent = new Intent(context,MoreBookActivity.class);
                    intent.putExtra("bookId",bean.getBookOriginalId());
                    // context is this activity, so this is the same as calling startActivity
                    // directly.
                    context.startActivity(intent);
                }else{ //单闲置
                    Intent intent = new Intent(context,BookDetailsActivity.class);
                    intent.putExtra("bookId",bean.getBookId());
                    context.startActivity(intent);
                }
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
        requestDetail();
    }


    /**
     * 请求详情接口
     */
    private void requestDetail() {
        loadingDialog.show();

        //接口
        HashMap<String,String> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        // The body becomes a JSON object carrying both Token and BookColumnId; HashMap fixes no
        // key order, which a JSON object does not need.
        map.put("BookColumnId",columnId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchColumnBooks(body).enqueue(new Callback<ColumnListBooksEntity>() {
            @Override
            public void onResponse(Call<ColumnListBooksEntity> call, Response<ColumnListBooksEntity> response) {
                // Dismissing first means the dialog closes on every response outcome, including
                // the error branches below.
                loadingDialog.dismiss();

                ColumnListBooksEntity entity = response.body();
                // A non-2xx status or an empty reply gives a null body and only the generic toast.
                if (entity == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (entity.isSuccess()){
                    showDetail(entity);
                }else{
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ColumnListBooksEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * 展示详细内容
     */
    private void showDetail(ColumnListBooksEntity entity) {
        //banner
        ImageLoader.setImageUrlDp(entity.getIconUrl(),detailSdvIcon,383,142);

        //标题
        detailTvTitle.setText(entity.getTitle());

        //描述
        detailTvSubTitle.setText(entity.getSubTitle());

        //数量
        detailTvBookNum.setText(entity.getBookNum()+"本在售");

        //列表
        adapter.replaceItems(entity.getBooks());
    }
}
