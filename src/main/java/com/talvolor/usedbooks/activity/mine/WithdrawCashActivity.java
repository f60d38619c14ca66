/*
 * Withdraws part of the user's balance to an Alipay account. initData reads the "balance" extra,
 * and initView shows it and wires an "all" shortcut that copies it into the amount field. The
 * withdraw button checks the amount's format and range, then opens a dialog that asks for the
 * account and account name. Confirming the dialog serializes Token, Account, Name and Amount to
 * JSON and posts it through alipayTransfer. Success shows a toast and closes the screen, while any
 * error leaves it open with a toast.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.AlipayTransferEntity;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class WithdrawCashActivity extends BaseActivity {
    @BindView(R.id.withdraw_iv_back)
    ImageView withdrawIvBack;
    @BindView(R.id.withdraw_tv_balance)
    TextView withdrawTvBalance;
    @BindView(R.id.withdraw_et_amount)
    EditText withdrawEtAmount;
    @BindView(R.id.withdraw_tv_all)
    TextView withdrawTvAll;
    @BindView(R.id.withdraw_rg)
    CustomRadioGroup withdrawRg;
    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;

    private Context context;
    /**
     * Defaults to 0 when the "balance" extra is missing; with that default every amount fails the
     * upper-bound check.
     */
    private double balance;
    /**
     * Both dialog inputs are found once in initDialog and read when the dialog's confirm is
     * tapped.
     */
    private EditText accountEt;
    private EditText nameEt;
    private AlertDialog dialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        balance = getIntent().getDoubleExtra("balance", 0);
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_withdraw_cash);
        ButterKnife.bind(this);
        // Must run before the click listeners, which use dialog and, through withdraw,
        // loadingDialog.
        initDialog();

        withdrawIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // String.valueOf renders a double, for example 100 as "100.0" and 25.5 as "25.5".
        withdrawTvBalance.setText(String.valueOf(balance));
        withdrawTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the same text as the balance display. A balance with more
                // than two decimals, such as 12.345, then fails the format check.
                withdrawEtAmount.setText(String.valueOf(balance));
            }
        });

        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer part is 0 or up to ten digits with no leading zero, followed by an
                // optional one or two decimal places. "10", "10.5" and "10.25" pass; "010", "10.",
                // ".5" and "10.255" fail.
                String regex = "^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$";
                String amount = withdrawEtAmount.getText().toString();
                if (RegexUtils.isMatch(regex, amount)) {
                    Double withdrawAmount = Double.valueOf(amount);
                    // Amounts under 10 are rejected after parsing; for example "9.99" fails here
                    // while "10" passes.
                    if (withdrawAmount < 10) {
                        ToastUtils.showShortToastSafe("提现金额不能少于10元");
                    } else {
                        // The upper bound is the balance passed in by the caller, and an amount
                        // equal to it is allowed.
                        if (withdrawAmount > balance) {
                            ToastUtils.showShortToastSafe("提现金额不能大于可提现额度");
                        } else {
                            // The account dialog opens only after the amount passes the format,
                            // minimum and balance checks.
                            dialog.show();
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe("输入金额不符合格式");
                }
            }
        });
    }

    /**
     * Builds the Alipay dialog once and reuses it. It uses the context set in initData, so that
     * must run first. It also creates the loading dialog used by withdraw.
     */
    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_alipay_info, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // Touching outside does not dismiss the dialog; only the cancel or confirm views close it.
        dialog.setCanceledOnTouchOutside(false);
        accountEt = (EditText) view.findViewById(R.id.dlg_account);
        nameEt = (EditText) view.findViewById(R.id.dlg_name);
        TextView cancelView = (TextView) view.findViewById(R.id.dlg_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.dlg_sure);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEt.getText().toString();
                String name = nameEt.getText().toString();

                // Both fields must be non-empty. The dialog is dismissed only on valid input, so
                // on invalid input it stays open behind the toast.
                if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(name)) {
                    dialog.dismiss();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("Token", UsedBooksApplication.loginInfo.getToken());
                    map.put("Account", account);
                    map.put("Name", name);
                    // The amount is re-read as raw text, for example "10.50", rather than the
                    // parsed Double, so the server receives it in the same form that passed the
                    // pattern.
                    map.put("Amount", withdrawEtAmount.getText().toString());
                    // Gson turns the four-entry map into one flat JSON object with string values.
                    String jsonStr = new Gson().toJson(map);
                    withdraw(jsonStr);
                } else {
                    ToastUtils.showShortToastSafe("请完整填写支付宝提现信息");
                }
            }
        });

        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    private void withdraw(String jsonStr) {
        loadingDialog.showDialog();
        // The JSON string becomes a UTF-8 application/json body for alipayTransfer.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiClient.getInstance().getJsonService().alipayTransfer(body)
                .enqueue(new Callback<AlipayTransferEntity>() {
                    @Override
                    public void onResponse(Call<AlipayTransferEntity> call, Response<AlipayTransferEntity> response) {
                        loadingDialog.dismissDialog();
                        // A null body, from a non-successful status or an empty response, is
                        // reported with the generic error toast.
                        AlipayTransferEntity entity = response.body();

                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (entity.isSuccess()) {
                                ToastUtils.showShortToastSafe("提现成功！");
                                // On success the screen closes without setting a result.
                                WithdrawCashActivity.this.finish();
                            } else {
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayTransferEntity> call, Throwable t) {
                        // Network or conversion failures close the loading dialog and show the
                        // generic error toast.
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    protected void loadData() {

    }
}
