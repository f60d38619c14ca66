/*
 * Lists the member's sale orders for one status and lets the seller complete a face-to-face trade
 * or change an order's store discount. onResume fetches the orders by status and token, shows
 * either the list or an empty layout, and closes both dialogs. The adapter's order listener stores
 * the order id and opens a four-box pickup-code dialog. Confirming that dialog saves the joined
 * code and starts a location fix, and the fix callback sends order id, code and coordinates to the
 * delivery call. The discount listener opens a price dialog whose order id rides in the hint
 * text's tag. Either successful call resets the dialogs and reloads the list through onResume.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.MemberSaleOrdersAdapter;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnClickPositionListener;
import com.talvolor.usedbooks.listener.OnTitleChangeListener;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToSellBooksFragment extends BaseFragment implements AMapLocationListener {

    @BindView(R.id.to_sell_rv)
    RecyclerView toSellRv;
    @BindView(R.id.to_sell_rl_null)
    RelativeLayout toSellRlNull;

    private Context context;

    private MemberSaleOrdersAdapter adapter;

    /**
     * Order status read from the arguments and sent unchanged as Status on every list request.
     */
    private int status;

    /**
     * 调起Alert视图
     */
    private AlertDialog codeDialog;
    /**
     * The four pickup-code boxes, joined in this order into code.
     */
    private EditText codeOne, codeTwo, codeThree, codeFour;
    private AlertDialog priceDialog;
    private EditText priceInput;
    /**
     * Shows the original payable amount and carries the selected order id in its tag for the
     * discount request.
     */
    private TextView hintText;

    /**
     * 当面交易参数
     */
    private String saleOrderId;
    /**
     * The joined pickup code, set by the confirm button. onLocationChanged sends it together with
     * saleOrderId, which the order listener set when the dialog opened.
     */
    private String code;
    private LoadingDialog loadingDialog;

    /**
     * Nulled in onDestroyView. startLocation is called only from the code dialog's confirm button.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_to_sell_books, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView() {
        context = getActivity();
        Bundle arg = getArguments();
        // A missing status key yields 0.
        status = arg.getInt("status");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds the location client and the dialogs that the adapter listeners below open and
        // use.
        initLocation();
        initDialogs();
        toSellRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // 14 dp is passed as the first of four decoration values; the other three are zero.
        toSellRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14f), 0, 0, 0));
        adapter = new MemberSaleOrdersAdapter(context, null, R.layout.item_rv_tosell_merchant);
        toSellRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 跳转至订单详情
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("saleOrderId", adapter.getItem(position).getSaleOrderId());
                startActivity(intent);
            }
        });
        adapter.setOrderListener(new OnTitleChangeListener() {
            @Override
            public void onTitleChanged(String saleOrderId) {
                // Remembers which order the face trade is for; the code dialog itself only
                // collects the code.
                ToSellBooksFragment.this.saleOrderId = saleOrderId;
                codeDialog.show();
            }
        });
        adapter.setStoreDiscountListener(new OnClickPositionListener() {
            @Override
            public void onClickAt(int position) {
                MemberSaleOrdersEntity.SaleOrdersBean item = adapter.getItem(position);
                hintText.setText(new StringBuffer()
                        .append("原订单应付金额为").append(item.getPayAmount()));
                // The price dialog's confirm handler has no position, so it reads the order id
                // back from this tag.
                hintText.setTag(item.getSaleOrderId());
                priceDialog.show();
            }
        });
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 设置只定位一次
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // This fragment's onLocationChanged receives the fix and sends the trade confirmation.
        locationClient.setLocationListener(this);
    }

    private void initDialogs() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 取货码视图
        View codeView = inflater.inflate(R.layout.dlg_face, null);
        // Built once here and reused for every order; resetDialogs clears it between uses.
        codeDialog = new AlertDialog.Builder(context).setView(codeView).create();
        // A touch outside the dialog does not close it; cancel and resetDialogs do.
        codeDialog.setCanceledOnTouchOutside(false);
        codeOne = (EditText) codeView.findViewById(R.id.dlg_code_one);
        codeTwo = (EditText) codeView.findViewById(R.id.dlg_code_two);
        codeThree = (EditText) codeView.findViewById(R.id.dlg_code_three);
        codeFour = (EditText) codeView.findViewById(R.id.dlg_code_four);
        // 自动跳转到下一个code框
        codeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once a box holds one character, focus moves to the next box. Deleting back to
                // empty does not move focus backward.
                if (s.toString().length() == 1) {
                    codeTwo.requestFocus();
                }
            }
        });
        codeTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    codeThree.requestFocus();
                }
            }
        });
        codeThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fourth box has no watcher, so focus stays there after the last character.
                if (s.toString().length() == 1) {
                    codeFour.requestFocus();
                }
            }
        });
        ((Button) codeView.findViewById(R.id.dlg_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses both dialogs and empties every input, not just this dialog's.
                resetDialogs();
            }
        });
        ((Button) codeView.findViewById(R.id.dlg_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String one = codeOne.getText().toString();
                String two = codeTwo.getText().toString();
                String three = codeThree.getText().toString();
                String four = codeFour.getText().toString();
                // All four boxes must be non-empty before the code is accepted.
                if (StringUtils.isEmpty(one) || StringUtils.isEmpty(two)
                        || StringUtils.isEmpty(three) || StringUtils.isEmpty(four)) {
                    ToastUtils.showShortToastSafe("请填写取货码！");
                    return;
                }
                code = new StringBuilder().append(one).append(two)
                        .append(three).append(four).toString();
                // The trade is sent only from the location callback. A failed fix is only logged,
                // so in that case nothing reaches the server.
                locationClient.startLocation();
            }
        });
        // Shared loading dialog, shown only around the order list request.
        loadingDialog = new LoadingDialog(context, "玩命加载中...");

        // 原价格更改视图
        View priceView = inflater.inflate(R.layout.dlg_update_price, null);
        priceDialog = new AlertDialog.Builder(context).setView(priceView).create();
        priceDialog.setCanceledOnTouchOutside(false);
        priceInput = (EditText) priceView.findViewById(R.id.dlg_update_price);
        ((TextView) priceView.findViewById(R.id.dlg_update_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToSellBooksFragment.this.resetDialogs();
            }
        });
        ((TextView) priceView.findViewById(R.id.dlg_update_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = priceInput.getText().toString();
                // Accepts 0, or up to ten digits without a leading zero, followed by one or two
                // optional decimals. "0", "12.5" and "9.99" pass, while "012", "1." and "3.456"
                // fail.
                boolean ok = RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", price);
                if (ok) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("Token", UsedBooksApplication.loginInfo.getToken());
                    param.put("SaleOrderId", String.valueOf(hintText.getTag()));
                    // StoreDiscount is sent as the entered string, not as a number.
                    param.put("StoreDiscount", price);
                    updatePrice(new Gson().toJson(param));
                } else {
                    ToastUtils.showShortToastSafe("价格输入有误！");
                }
            }
        });
        // Looked up after the button handlers, which read it only when clicked.
        hintText = (TextView) priceView.findViewById(R.id.dlg_hint);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> param = new HashMap<>();
        param.put("Token", UsedBooksApplication.loginInfo.getToken());
        // Each resume refetches the whole list for this status and replaces the adapter contents.
        param.put("Status", status);
        requestSaleOrders(new Gson().toJson(param));
        // Closes and clears both dialogs, so no half-entered code or price survives leaving and
        // returning.
        resetDialogs();
    }

    private void requestSaleOrders(String json) {
        // Shown for every list request and dismissed on both response and failure.
        loadingDialog.show();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService()
                .fetchMemberSaleOrders(body)
                .enqueue(new Callback<MemberSaleOrdersEntity>() {
                    @Override
                    public void onResponse(Call<MemberSaleOrdersEntity> call, Response<MemberSaleOrdersEntity> response) {
                        loadingDialog.dismiss();
                        MemberSaleOrdersEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            List<MemberSaleOrdersEntity.SaleOrdersBean> saleOrders = entity.getSaleOrders();
                            // A null or empty list hides the RecyclerView and shows the empty
                            // layout, and the adapter keeps its old items in that case.
                            if (saleOrders != null && saleOrders.size() > 0) {
                                toSellRv.setVisibility(View.VISIBLE);
                                toSellRlNull.setVisibility(View.GONE);
                                adapter.replaceItems(saleOrders);
                            } else {
                                toSellRv.setVisibility(View.GONE);
                                toSellRlNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A rejected request leaves the current list and its visibility
                            // unchanged.
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberSaleOrdersEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            // Error code 0 marks a usable fix. Any other code is logged, the trade is not sent,
            // and the code dialog stays open.
            if (location.getErrorCode() == 0) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                Map<String, Object> param = new HashMap<>();
                param.put("Token", UsedBooksApplication.loginInfo.getToken());
                param.put("SaleOrderId", saleOrderId);
                param.put("Longitude", longitude);
                param.put("Latitude", latitude);
                param.put("Code", code);
                confirmTrade(new Gson().toJson(param));
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * Posts the face-trade confirmation. Unlike the list request, it shows no loading dialog.
     */
    private void confirmTrade(String json) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService()
                .directSaleOrderDelivery(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("当面交易成功！");
                            resetDialogs();// 重置面板
                            // The callback may arrive after the fragment has left its activity,
                            // and then the reload is skipped.
                            if (getActivity() == null) return;
                            // onResume is called directly to refetch the list, and it also resets
                            // the dialogs once more.
                            onResume();
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    // 更改订单的店铺优惠价
    private void updatePrice(String json) {
        // Sends the discount JSON built by the price dialog. Success follows the same
        // reset-and-reload path as confirmTrade.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService()
                .setSaleOrderStoreDiscount(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("修改订单价格成功!");
                            resetDialogs();// 重置面板
                            if (getActivity() == null) return;
                            onResume();
                        } else {
                            // On a rejected change the price dialog stays open with its input, so
                            // the seller can correct it and resend.
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 重置面板
     */
    private void resetDialogs() {
        // Runs on each resume, each cancel and each successful request, whether or not a dialog is
        // showing.
        codeDialog.dismiss();
        codeOne.setText("");
        // Focus returns to the first box so the next code entry starts there.
        codeOne.requestFocus();
        codeTwo.setText("");
        codeThree.setText("");
        codeFour.setText("");

        priceDialog.dismiss();
        priceInput.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog may still be showing if the view goes away mid-request.
        loadingDialog.dismiss();
        if (locationClient != null) {
            // Stops any pending fix and releases the client. The null check lets this run only
            // once.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
