/*
 * Shows the signed-in member's balance history as a vertical list. initData stores the activity as
 * context, initView inflates the layout, binds the views and creates an adapter with no items, and
 * loadData posts the member token as JSON to the balance-history service. The asynchronous
 * callback hides the loading dialog, then fills the adapter or swaps the list for the empty-state
 * layout. A missing body, an error reported by the server or a network failure each show a toast
 * instead.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.BalanceHistoryAdapter2;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class AmountDetailActivity extends BaseActivity{
    @BindView(R.id.amount_iv_back)
    ImageView amount_iv_back;
    @BindView(R.id.amount_rv)
    RecyclerView amountRv;
    @BindView(R.id.amount_rl_null)
    RelativeLayout amountRlNull;

    /**
     * Starts with no rows and is filled only through replaceItems, when a successful response
     * holds at least one record.
     */
    private BalanceHistoryAdapter2 adapter;
    private Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        // initView passes this context to the layout manager and the adapter, so it must be
        // assigned before initView runs.
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_amount_detail);
        ButterKnife.bind(this);
        initLoadingDialog();

        amount_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        amountRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A null item list is passed here; rows arrive later through replaceItems in the response
        // callback.
        adapter = new BalanceHistoryAdapter2(context, null, R.layout.item_rv_amount_month);
        amountRv.setAdapter(adapter);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        // The body is a one-key JSON object, for example a token abc serialises to
        // {"Token":"abc"}.
        String json = new Gson().toJson(params);
        requestBalanceHistory(json);
    }

    //余额记录
    private void requestBalanceHistory(String json) {
        // Shown before the call is enqueued; both the response and the failure callbacks dismiss
        // it, so it stays up for this one request.
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<MemberBalanceHistoryEntity> call = ApiClient.getInstance().createHttpsService().fetchMemberBalanceHistory(body);
        call.enqueue(new Callback<MemberBalanceHistoryEntity>() {
            @Override
            public void onResponse(Call<MemberBalanceHistoryEntity> call, Response<MemberBalanceHistoryEntity> response) {

                // Dismissed first, so every early return below still clears the dialog.
                loadingDialog.dismiss();
                MemberBalanceHistoryEntity balanceHistoryEntity = response.body();
                // Retrofit gives a null body for non-2xx responses or an empty body, so all of
                // those end here with the generic toast.
                if (balanceHistoryEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (balanceHistoryEntity.isSuccess()) {
                    List<MemberBalanceHistoryEntity.BalanceHistoryBean> balanceHistory = balanceHistoryEntity.getBalanceHistory();
                    // A null list and an empty list both take the empty-state branch, and the
                    // adapter then keeps whatever rows it held before.
                    if (balanceHistory != null && balanceHistory.size() > 0) {
                        amountRv.setVisibility(View.VISIBLE);
                        amountRlNull.setVisibility(View.GONE);
                        adapter.replaceItems(balanceHistory);
                    } else {
                        amountRv.setVisibility(View.GONE);
                        amountRlNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShortToastSafe(balanceHistoryEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberBalanceHistoryEntity> call, Throwable t) {

                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
