/*
 * Displays the member's available, profit and cash amounts, and links to the balance history
 * screen and the withdrawal screen. The balance is requested in onResume rather than in loadData,
 * so it is fetched again each time the screen returns to the foreground, for example when a
 * withdrawal screen opened from here closes. The last response body is kept in balanceEntity. The
 * cash button reads it to decide between opening the withdrawal screen with the available balance
 * and showing a toast.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.MemberBalanceEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class BalanceActivity extends BaseActivity {
    @BindView(R.id.balance_iv_back)
    ImageView balanceIvBack;
    @BindView(R.id.balance_tv_history)
    TextView balanceTvHistory;
    @BindView(R.id.balance_tv_availableBalance)
    TextView balanceTvAvailableBalance;
    @BindView(R.id.balance_tv_profitAmount)
    TextView balanceTvProfitAmount;
    @BindView(R.id.balance_tv_cashAmount)
    TextView balanceTvCashAmount;
    @BindView(R.id.balance_btn_cash)
    Button balanceBtnCash;


    /**
     * Holds the latest response body, whether null, successful or not; stays null until the first
     * response arrives.
     */
    private MemberBalanceEntity balanceEntity;
    private Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        // initView's click handlers build intents with this context, so it must be assigned before
        // they can fire.
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_balance);
        ButterKnife.bind(this);
        initLoadingDialog();
        balanceIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //余额明细
        balanceTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AmountDetailActivity.class));
            }
        });

        //提现
        balanceBtnCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Taps before the first response arrives, or after a response with no body, do
                // nothing.
                if (balanceEntity == null) {
                    return;
                }
                // The server's flag decides, not the amount itself; the available balance goes to
                // the withdrawal screen under the key balance.
                if (balanceEntity.isCanWithdawMoney()) {
                    Intent intent = new Intent(context, WithdrawCashActivity.class);
                    intent.putExtra("balance", balanceEntity.getAvailableBalance());
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToastSafe("账户不可提现，请联系客服处理！");
                }
            }
        });

    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    /**
     * Nothing is loaded here; onResume sends the balance request instead, so it repeats on every
     * resume.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // Android requires super.onResume; the request follows it so that each return to the
        // screen refreshes the figures.
        super.onResume();

        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        String json = new Gson().toJson(params);
        requestBalance(json);
    }

    //请求我的余额
    private void requestBalance(String json) {
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<MemberBalanceEntity> call = ApiClient.getInstance().createHttpsService().fetchMemberBalance(body);
        call.enqueue(new Callback<MemberBalanceEntity>() {
            @Override
            public void onResponse(Call<MemberBalanceEntity> call, Response<MemberBalanceEntity> response) {

                loadingDialog.dismiss();
                // Assigned before any check, so the cash button always sees the most recent body,
                // even a null or unsuccessful one.
                balanceEntity = response.body();
                if (balanceEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (balanceEntity.isSuccess()) {
                    // The three labels change only on success; on an error or a failure they keep
                    // their previous text.
                    balanceTvAvailableBalance.setText(String.valueOf(balanceEntity.getAvailableBalance()));
                    balanceTvProfitAmount.setText(String.valueOf(balanceEntity.getProfitAmount()));
                    balanceTvCashAmount.setText(String.valueOf(balanceEntity.getCashAmount()));
                } else {
                    ToastUtils.showShortToastSafe(balanceEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberBalanceEntity> call, Throwable t) {

                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
