/*
 * Shows the express companies in a two-column grid, fetched from the server with the user's token,
 * and returns the tapped one to the screen that opened it. An incoming "logisticsCompanyId" extra
 * marks the current choice as checked before the list reaches the adapter. Tapping an item puts
 * its "nickName" and "logisticsCompanyId" into the result intent with RESULT_OK and closes the
 * page. Pressing back finishes with no result, so the caller keeps its previous choice.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.ExpressCompanyAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.SaleOrderExpressCompanysEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.GridSpacingItemDecoration;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressCompanysActivity extends BaseActivity {

    @BindView(R.id.express_iv_back)
    ImageView expressIvBack;
    @BindView(R.id.express_rv)
    RecyclerView expressRv;

    /**
     * Assigned in initData and read in initView for the layout manager and the adapter, so
     * initData has to run first or both get a null context.
     */
    private Context context;
    private ExpressCompanyAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * May be null when the caller has no company chosen yet; then the marking loop in
     * fetchCompanies is skipped and nothing shows as checked.
     */
    private String logisticsCompanyId; // 快递id

    @Override
    protected void initData() {
        context = this;
        logisticsCompanyId = getIntent().getStringExtra("logisticsCompanyId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_express_companys);
        ButterKnife.bind(this);
        initLoadingDialog();

        expressIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        expressRv.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter starts with no items; rows appear only once fetchCompanies hands it the
        // fetched list through replaceItems.
        adapter = new ExpressCompanyAdapter(context, null, R.layout.item_rv_express);
        expressRv.setAdapter(adapter);
        expressRv.addItemDecoration(new GridSpacingItemDecoration(3, 3, 2));

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Both extras come from the same tapped item. LogisticsInformationActivity reads
                // them under these exact keys, so renaming either one breaks the hand-back.
                intent.putExtra("nickName", adapter.getItem(position).getNickName());
                intent.putExtra("logisticsCompanyId", adapter.getItem(position).getLogisticsCompanyId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // The request body is a JSON object with a single "Token" key, e.g. {"Token":"abc"}.
        Map<String, String> maps = new HashMap<>();
        maps.put("Token", UsedBooksApplication.instance.getToken());
        String json = new Gson().toJson(maps);
        fetchCompanies(json);
    }

    private void fetchCompanies(String content) {
        // The dialog is shown before the call is queued and dismissed first thing in both
        // callbacks, so every outcome closes it.
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        ApiClient.getInstance().createHttpsService().fetchSaleOrderExpressCompanys(body)
                .enqueue(new Callback<SaleOrderExpressCompanysEntity>() {
                    @Override
                    public void onResponse(Call<SaleOrderExpressCompanysEntity> call, Response<SaleOrderExpressCompanysEntity> response) {
                        loadingDialog.dismiss();
                        SaleOrderExpressCompanysEntity entity = response.body();
                        // Retrofit leaves body() null for a non-2xx reply or an empty body, so
                        // this branch covers server errors while onFailure covers network
                        // failures.
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (entity.isSuccess()) {
                            List<SaleOrderExpressCompanysEntity.LogisticsCompanysBean> companies = entity.getLogisticsCompanys();
                            // 处理是否选中的问题
                            if (!StringUtils.isEmpty(logisticsCompanyId)) {
                                // Every company whose id equals the passed id is marked, so
                                // duplicate ids would all show as checked.
                                for (int i = 0; i < companies.size(); i++) {
                                    SaleOrderExpressCompanysEntity.LogisticsCompanysBean company = companies.get(i);
                                    if (company.getLogisticsCompanyId().equals(logisticsCompanyId)) {
                                        company.setChekced(true);
                                    }
                                }
                            }
                            // The list is handed over only after the loop, so the checked flags
                            // are already set when the rows are bound.
                            adapter.replaceItems(companies);
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SaleOrderExpressCompanysEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });

    }
}
