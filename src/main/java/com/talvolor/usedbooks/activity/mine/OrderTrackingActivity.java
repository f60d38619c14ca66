/*
 * Shows the logistics trail of an order: the carrier name, the tracking number, an optional
 * proof-of-shipment photo and a list of tracking entries. initData reads from the launching Intent
 * whether one sale order or a combined order is tracked, and which id to use. initView binds the
 * views and builds an empty adapter, then loadData sends the matching request. Both requests post
 * a JSON body with the login token and the id and show a loading dialog while waiting. On success
 * they fill the views and keep the response in logisticsEntity, which the photo's click handler
 * reads to open a full-screen preview.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.LogisticsAdapter;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.SaleOrderLogisticsEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.MyScrollview;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

//物流跟踪
public class OrderTrackingActivity extends BaseActivity {
    @BindView(R.id.tracking_iv_back)
    ImageView trackingIvBack;
    @BindView(R.id.tracking_tv_company)
    TextView trackingTvCompany;
    @BindView(R.id.tracking_tv_expressNo)
    TextView trackingTvExpressNo;
    @BindView(R.id.tracking_rv)
    RecyclerView trackingRv;
    @BindView(R.id.tracking_sv)
    MyScrollview trackingSv;
    @BindView(R.id.tracking_ll_expressPhoto)
    LinearLayout trackingLlExpressPhoto;
    @BindView(R.id.tracking_sdv_expressPhoto)
    SimpleDraweeView trackingSdvExpressPhoto;

    private Context context;

    private String saleOrderId;          // 销售订单号

    private LogisticsAdapter adapter;   // 物流适配器
    private int type;           // 0:单个物流   1:联合物流
    private String unionSaleOrderId;    // 联合销售订单号
    private LoadingDialog loadingDialog;    // 加载进度框
    /**
     * Last response body, null until a response with a body arrives; the photo click handler does
     * nothing while it is null.
     */
    private SaleOrderLogisticsEntity logisticsEntity;

    /**
     * A missing type extra defaults to 0, the single-order case; any other value takes the
     * combined path. Only the id for the chosen case is read, so the other id field stays null.
     */
    @Override
    protected void initData() {
        context = this;
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) saleOrderId = getIntent().getStringExtra("saleOrderId");
        else unionSaleOrderId = getIntent().getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in it
        // and throws if one is missing.
        setContentView(R.layout.act_order_tracking);
        ButterKnife.bind(this);
        initLoadingDialog();
        trackingIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        trackingRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows appear only after a successful response calls
        // replaceItems.
        adapter = new LogisticsAdapter(context, null, R.layout.item_rv_order_tracking);
        trackingRv.setAdapter(adapter);
        // Clicking the photo previews it alone: the list holds one URL, index 0 is shown and
        // deletion is hidden. A value that is not already a URL is treated as a relative path and
        // prefixed with the same fixed base address used when loading the thumbnail.
        trackingSdvExpressPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logisticsEntity != null){
                    ArrayList<String> urls = new ArrayList<String>();
                    String expressPhotoUrl = logisticsEntity.getExpressPhotoUrl();
                    urls.add(RegexUtils.isURL(expressPhotoUrl) ? expressPhotoUrl : "https://books.example/ershuapi/" + expressPhotoUrl);
                    PhotoPreview.builder()
                            .setPhotos(urls)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .start(OrderTrackingActivity.this);
                }
            }
        });
    }

    /**
     * Created once and reused by both requests; each request shows it, and every callback path
     * dismisses it.
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    /**
     * Relies on type and the ids set in initData, and on the adapter and dialog created in
     * initView, so it must run after both. For a single order the two-key JSON object (Token,
     * SaleOrderId) is built here and passed as text; the combined path builds its body inside its
     * loader.
     */
    @Override
    protected void loadData() {
        if (type == 0){
            // 单个物流
            Map<String, String> params = new HashMap<>();
            params.put("Token", UsedBooksApplication.loginInfo.getToken());
            params.put("SaleOrderId", saleOrderId);
            loadLogisticsBySaleOrderId(new Gson().toJson(params));
        } else {
            // 联合物流
            loadLogisticsByUnionSaleOrderId();
        }
    }

    /**
     * Posts {Token, UnionSaleOrderId} as UTF-8 JSON to the combined-logistics endpoint
     * asynchronously; the dialog is shown before enqueueing so it covers the whole wait.
     */
    private void loadLogisticsByUnionSaleOrderId() {
        Map<String, String> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.loginInfo.getToken());
        params.put("UnionSaleOrderId", unionSaleOrderId);
        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        // On Android, Retrofit delivers these callbacks on the main thread, which lets them update
        // views directly.
        ApiClient.getInstance().createHttpsService().fetchUnionLogistics(body).enqueue(new Callback<SaleOrderLogisticsEntity>() {
            @Override
            public void onResponse(Call<SaleOrderLogisticsEntity> call, Response<SaleOrderLogisticsEntity> response) {
                loadingDialog.dismissDialog();
                // body() is null for an unsuccessful HTTP status, which is reported with the same
                // generic error as a network failure.
                logisticsEntity = response.body();
                if (logisticsEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    // A successful HTTP reply can still carry a server-side failure flag; in that
                    // case only the server's error message is shown, and the views keep their
                    // previous content.
                    if (logisticsEntity.isSuccess()) {
                        // 物流公司
                        trackingTvCompany.setText(logisticsEntity.getLogisticsCompany());
                        // 物流单号
                        trackingTvExpressNo.setText(logisticsEntity.getExpressNo());
                        // 快递凭证
                        String expressPhotoUrl = logisticsEntity.getExpressPhotoUrl();
                        // A null or empty photo path hides the whole photo row. Otherwise the row
                        // is shown and the image is loaded at 65 by 65, with a relative path
                        // prefixed by the fixed base address.
                        if (StringUtils.isEmpty(expressPhotoUrl)) {
                            trackingLlExpressPhoto.setVisibility(View.GONE);
                        } else {
                            trackingLlExpressPhoto.setVisibility(View.VISIBLE);
                            ImageLoader.setImageUrlDp(RegexUtils.isURL(expressPhotoUrl) ? expressPhotoUrl : "https://books.example/ershuapi/" + expressPhotoUrl,
                                    trackingSdvExpressPhoto,65,65);
                        }
                        // Replaces, rather than appends to, the adapter's rows with the returned
                        // tracking entries.
                        adapter.replaceItems(logisticsEntity.getLogistics());
                    } else {
                        ToastUtils.showShortToastSafe(logisticsEntity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SaleOrderLogisticsEntity> call, Throwable t) {
                // Network or conversion failure: the dialog is still dismissed, so it never stays
                // on screen.
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Unlike the combined loader, this takes an already serialized JSON string. It posts that
     * string to the single-order logistics endpoint and handles the response the same way, field
     * by field.
     */
    private void loadLogisticsBySaleOrderId(String params) {
        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        ApiClient.getInstance().createHttpsService().fetchSaleOrderLogistics(body).enqueue(new Callback<SaleOrderLogisticsEntity>() {
            @Override
            public void onResponse(Call<SaleOrderLogisticsEntity> call, Response<SaleOrderLogisticsEntity> response) {
                loadingDialog.dismissDialog();
                logisticsEntity = response.body();
                if (logisticsEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (logisticsEntity.isSuccess()) {
                        // 物流公司
                        trackingTvCompany.setText(logisticsEntity.getLogisticsCompany());
                        // 物流单号
                        trackingTvExpressNo.setText(logisticsEntity.getExpressNo());
                        // 快递凭证
                        String expressPhotoUrl = logisticsEntity.getExpressPhotoUrl();
                        if (StringUtils.isEmpty(expressPhotoUrl)) {
                            trackingLlExpressPhoto.setVisibility(View.GONE);
                        } else {
                            trackingLlExpressPhoto.setVisibility(View.VISIBLE);
                            ImageLoader.setImageUrlDp(RegexUtils.isURL(expressPhotoUrl) ? expressPhotoUrl : "https://books.example/ershuapi/" + expressPhotoUrl,
                                    trackingSdvExpressPhoto,65,65);
                        }
                        adapter.replaceItems(logisticsEntity.getLogistics());
                    } else {
                        ToastUtils.showShortToastSafe(logisticsEntity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SaleOrderLogisticsEntity> call, Throwable t) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
