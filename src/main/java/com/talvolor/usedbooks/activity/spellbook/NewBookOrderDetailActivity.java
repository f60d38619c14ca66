/*
 * Shows one group-purchase book order and drives its follow-up actions from the order's numeric
 * status. Resuming the screen fetches the order by the id passed in the intent, stores the
 * response and redraws every view and both bottom buttons from it. Button clicks and the shared
 * confirm dialog read the stored status again to choose an action: pay, cancel, remind delivery,
 * confirm receipt, evaluate or track the order. Each server action ends by reloading the order, so
 * the status, texts and buttons follow the server.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.UnionMyUnionInfoEntity;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for a single order. It depends on the stored order response, which is null until the
 * first successful load.
 */
public class NewBookOrderDetailActivity extends BaseActivity {

    private Context context;
    /**
     * Order id read from the intent. It is sent with every request and forwarded to the tracking
     * and pay screens.
     */
    private String unionSaleOrderId;
    private LoadingDialog loadingDialog;
    /**
     * Last successful order response. The click handlers and dialog callbacks all read the status
     * from it, so they act on the latest drawn state.
     */
    private UnionMyUnionInfoEntity unionOrderInfo;
    /**
     * One dialog serves cancel, remind-delivery and confirm-receipt. Only its message changes
     * before it is shown.
     */
    private ConfirmDialog confirmDialog;

    @BindView(R.id.order_iv_back)
    ImageView orderIvBack;
    @BindView(R.id.order_tv_status)
    TextView orderTvStatus;
    @BindView(R.id.order_tv_service)
    TextView orderTvService;
    @BindView(R.id.order_ll_logistics)
    LinearLayout orderLlLogistics;
    @BindView(R.id.order_tv_express)
    TextView orderTvExpress;
    @BindView(R.id.order_tv_checkinTime)
    TextView orderTvCheckinTime;
    @BindView(R.id.order_tv_linkMan)
    TextView orderTvLinkMan;
    @BindView(R.id.order_tv_mobile)
    TextView orderTvMobile;
    @BindView(R.id.order_tv_address)
    TextView orderTvAddress;
    @BindView(R.id.order_ll_book)
    LinearLayout orderLlBook;
    @BindView(R.id.order_sdv_icon)
    SimpleDraweeView orderSdvIcon;
    @BindView(R.id.order_tv_title)
    TextView orderTvTitle;
    @BindView(R.id.order_tv_author)
    TextView orderTvAuthor;
    @BindView(R.id.order_tv_publisher)
    TextView orderTvPublisher;
    @BindView(R.id.order_tv_price)
    DiscountTextView orderTvPrice;
    @BindView(R.id.order_tv_salePrice)
    TextView orderTvSalePrice;
    @BindView(R.id.order_tv_saleNum)
    TextView orderTvSaleNum;
    @BindView(R.id.order_tv_totalPrice)
    TextView orderTvTotalPrice;
    @BindView(R.id.order_tv_payAmount)
    TextView orderTvPayAmount;
    @BindView(R.id.order_tv_discount)
    TextView orderTvDiscount;
    @BindView(R.id.order_tv_expressFee)
    TextView orderTvExpressFee;
    @BindView(R.id.order_tv_saleOrderNo)
    TextView orderTvSaleOrderNo;
    @BindView(R.id.order_tv_payMode)
    TextView orderTvPayMode;
    @BindView(R.id.order_tv_createTime)
    TextView orderTvCreateTime;
    @BindView(R.id.order_tv_payTime)
    TextView orderTvPayTime;
    @BindView(R.id.order_tv_deliveryTime)
    TextView orderTvDeliveryTime;
    @BindView(R.id.order_tv_receivedTime)
    TextView orderTvReceivedTime;
    @BindView(R.id.order_tv_tips)
    TextView orderTvTips;
    @BindView(R.id.order_tv_tips_hint)
    TextView orderTvTipsHint;
    @BindView(R.id.order_btn_gray)
    Button orderBtnGray;
    @BindView(R.id.order_btn_red)
    Button orderBtnRed;

    @Override
    protected void initData() {
        context = this;
        // Reads the order id from the "unionSaleOrderId" extra. Without that extra the id is null,
        // and it is sent that way in every request.
        unionSaleOrderId = getIntent().getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come after setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout.
        setContentView(R.layout.act_new_book_order_detail);
        ButterKnife.bind(this);
        // The dialogs are built with the context field assigned in initData, so initData has to
        // run before this method.
        initDialogs();
        orderIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        orderTvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the customer service id and display name from the "config" preferences and
                // opens a Rong customer service chat with them. The same name is also used as the
                // chat nickname.
                SPUtils spUtils = new SPUtils("config");
                String serviceId = spUtils.getString("serviceId");
                String serviceName = spUtils.getString("serviceName");
                CSCustomServiceInfo info = new CSCustomServiceInfo.Builder()
                        .nickName(serviceName)
                        .build();
                RongIM.getInstance().startCustomerServiceChat(context, serviceId, serviceName, info);
            }
        });
        orderLlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderTrackingActivity.class);
                intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                // Type 1 is sent with the order id every time this screen opens the tracking
                // screen.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        orderLlBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SpellBookDetailActivity.class);
                // Reads the book id from the loaded order to open that book's detail page.
                intent.putExtra("unionSaleBookId", unionOrderInfo.getUnionSaleOrderInfo().getUnionSaleBookId());
                startActivity(intent);
            }
        });
        orderBtnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRedButtonClick();
            }
        });
        orderBtnGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGrayButtonClick();
            }
        });
    }

    /**
     * Creates the loading dialog and the shared confirm dialog.
     */
    private void initDialogs() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
        confirmDialog = new ConfirmDialog(context, "提示", "确认取消订单吗？", "取消", "确定");
        confirmDialog.setOnDialogActionListener(new OnDialogActionListener() {
            @Override
            public void onConfirm() {
                // This callback only closes the dialog and runs no order action.
                confirmDialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                // The action is picked from the stored status when the callback runs, not from the
                // dialog message. Statuses 1, 2 and 3 map to cancel, remind and confirm receipt;
                // any other status only closes the dialog.
                confirmDialog.dismissDialog();
                // The confirmed action depends on the current order status
                switch (unionOrderInfo.getMemberInfo().getStatus()) {
                    case 1:
                        cancelOrder();
                        break;
                    case 2:
                        remindDelivery();
                        break;
                    case 3:
                        confirmReceipt();
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // The order is reloaded on every resume, so the status and buttons refresh after coming
        // back from payment, evaluation or tracking. loadData stays empty because loading happens
        // here.
        super.onResume();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The request body is a JSON object with the login token and the order id. The three
        // action methods below build the same body.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Token", UsedBooksApplication.loginUser.getToken());
        hashMap.put("UnionSaleOrderId", unionSaleOrderId);
        // The loading dialog belongs only to this fetch. It is closed in both callbacks, so each
        // request that completes hides it again.
        loadingDialog.showDialog();
        RequestBody bodyData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(hashMap));
        ApiClient.getInstance().getApiService().fetchMyUnionInfo(bodyData)
                .enqueue(new Callback<UnionMyUnionInfoEntity>() {
                    @Override
                    public void onResponse(Call<UnionMyUnionInfoEntity> call, Response<UnionMyUnionInfoEntity> response) {
                        loadingDialog.dismissDialog();
                        // The field is set only for a successful body. After a null or unsuccessful
                        // reload it keeps the last successful body, and the views keep its values.
                        UnionMyUnionInfoEntity body = response.body();
                        if (body == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (body.isSuccess()) {
                            // The response is stored before drawing because showOrderDetail and
                            // every click handler read the stored field, not this local variable.
                            unionOrderInfo = body;
                            showOrderDetail();
                        } else {
                            ToastUtils.showShortToastSafe(body.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionMyUnionInfoEntity> call, Throwable throwable) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Draws the stored order into the views. The status drives both the status label and the
     * bottom buttons.
     */
    private void showOrderDetail() {
        UnionMyUnionInfoEntity.MemberInfoBean memberInfo = unionOrderInfo.getMemberInfo();
        UnionMyUnionInfoEntity.MemberInfoBean.ExpressInfoBean expressInfo = memberInfo.getExpressInfo();
        UnionMyUnionInfoEntity.MemberInfoBean.AddressBookBean addressBook = memberInfo.getAddressBook();
        UnionMyUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = unionOrderInfo.getUnionSaleOrderInfo();

        // Status codes and labels: 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4
        // awaiting review, 5 completed, 6 cancelled, 7 refunded. Any other value clears the label.
        int status = memberInfo.getStatus();
        switch (status) {
            case 1:
                orderTvStatus.setText("待付款");
                break;
            case 2:
                orderTvStatus.setText("待发货");
                break;
            case 3:
                orderTvStatus.setText("待收货");
                break;
            case 4:
                orderTvStatus.setText("待评价");
                break;
            case 5:
                orderTvStatus.setText("交易完成");
                break;
            case 6:
                orderTvStatus.setText("已取消");
                break;
            case 7:
                orderTvStatus.setText("已退款");
                break;
            default:
                orderTvStatus.setText("");
                break;
        }
        orderTvExpress.setText(expressInfo.getExpress());
        orderTvCheckinTime.setText(expressInfo.getCheckinTime());
        // The label prefix and the contact name are joined into one text.
        orderTvLinkMan.setText(new StringBuffer().append("收货人：").append(addressBook.getLinkMan()));
        orderTvMobile.setText(addressBook.getMobile());
        // Province, city, county and street address are appended directly with no separators
        // between them.
        orderTvAddress.setText(new StringBuffer()
                .append(addressBook.getProvince())
                .append(addressBook.getCity())
                .append(addressBook.getCounty())
                .append(addressBook.getAddress()));

        ImageLoader.setImageUrlDp(unionSaleOrderInfo.getIconUrl(), orderSdvIcon, 62, 90);
        orderTvTitle.setText(unionSaleOrderInfo.getTitle());
        orderTvAuthor.setText(unionSaleOrderInfo.getAuthor());
        orderTvPublisher.setText(unionSaleOrderInfo.getPublisher());
        // Prices are appended as the getters return them after a currency sign. Where the value is
        // a double, Java prints it with at least one decimal, so 12.5 shows as "¥ 12.5" and 12 as
        // "¥ 12.0".
        orderTvPrice.setText(new StringBuffer().append("¥ ").append(unionSaleOrderInfo.getPrice()));
        orderTvSalePrice.setText(new StringBuffer().append("¥ ").append(unionSaleOrderInfo.getSalePrice()));
        orderTvSaleNum.setText(new StringBuffer().append("x").append(unionSaleOrderInfo.getSaleNum()));
        orderTvPayAmount.setText(new StringBuffer().append("¥").append(unionSaleOrderInfo.getPayAmount()));
        orderTvTotalPrice.setText(new StringBuffer().append("¥").append(unionSaleOrderInfo.getTotalPrice()));
        orderTvDiscount.setText(new StringBuffer().append("¥").append(unionSaleOrderInfo.getDiscount()));
        double expressPrice = unionSaleOrderInfo.getExpressPrice();
        // A delivery fee of exactly zero shows the free-shipping text instead of an amount. A fee
        // of 8 takes the else branch and shows "¥8.0".
        if (expressPrice == 0) {
            orderTvExpressFee.setText("包邮");
        } else {
            orderTvExpressFee.setText(new StringBuffer().append("¥").append(expressPrice));
        }
        orderTvSaleOrderNo.setText(unionSaleOrderInfo.getSaleOrderNo());
        // Only pay modes 1, 2 and 4 have a label. Any other value leaves the text the view already
        // had.
        switch (unionSaleOrderInfo.getPayMode()) {
            case 1:
                orderTvPayMode.setText("支付宝支付");
                break;
            case 2:
                orderTvPayMode.setText("微信支付");
                break;
            case 4:
                orderTvPayMode.setText("余额支付");
                break;
        }
        orderTvCreateTime.setText(unionSaleOrderInfo.getCheckinTime());
        orderTvPayTime.setText(unionSaleOrderInfo.getPayTime());
        orderTvDeliveryTime.setText(unionSaleOrderInfo.getDeliveryTime());
        orderTvReceivedTime.setText(unionSaleOrderInfo.getReceivedTime());
        // The tip lines are hidden first and shown again only for status 2, so a reload after a
        // status change does not keep stale tips.
        orderTvTips.setVisibility(View.GONE);
        orderTvTipsHint.setVisibility(View.GONE);

        // Both buttons are made visible again on every draw. Without this, a button hidden for an
        // earlier status would stay hidden after a reload moves the order to another status.
        orderBtnGray.setVisibility(View.VISIBLE);
        orderBtnRed.setVisibility(View.VISIBLE);
        switch (status) {
            case 1:
                orderBtnRed.setText("立即支付");
                orderBtnGray.setText("取消订单");
                break;
            case 2:
                // For status 2 only one button stays visible. If the server allows a delivery
                // reminder, the red button carries the reminder text; otherwise the gray button
                // carries it and the red one is hidden.
                if (unionSaleOrderInfo.isCanNotifyDelivery()) {
                    orderBtnRed.setText("提醒发货");
                    orderBtnGray.setVisibility(View.GONE);
                } else {
                    orderBtnGray.setText("提醒发货");
                    orderBtnRed.setVisibility(View.GONE);
                }
                orderTvTips.setVisibility(View.VISIBLE);
                orderTvTipsHint.setVisibility(View.VISIBLE);

                break;
            case 3:
                orderBtnRed.setText("确认收货");
                orderBtnGray.setText("订单跟踪");
                break;
            case 4:
                orderBtnRed.setText("去评价");
                orderBtnGray.setText("订单跟踪");
                break;
            // Statuses 5, 6, 7 and any unknown status all leave only the red button, labelled for
            // tracking.
            case 5:
                orderBtnRed.setText("订单跟踪");
                orderBtnGray.setVisibility(View.GONE);
                break;
            case 6:
                orderBtnRed.setText("订单跟踪");
                orderBtnGray.setVisibility(View.GONE);
                break;
            case 7:
                orderBtnRed.setText("订单跟踪");
                orderBtnGray.setVisibility(View.GONE);
                break;
            default:
                orderBtnRed.setText("订单跟踪");
                orderBtnGray.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The gray button acts only for statuses 1, 3 and 4. Status 1 asks before cancelling, and
     * statuses 3 and 4 open tracking. Any other status does nothing on click.
     */
    private void onGrayButtonClick() {
        switch (unionOrderInfo.getMemberInfo().getStatus()) {
            case 1:
                // The message is reset on each show because the same dialog may have shown a
                // different question before.
                confirmDialog.setMessage("确认取消订单吗？");
                confirmDialog.showDialog();
                break;
            case 3:
                Intent intent = new Intent(context, OrderTrackingActivity.class);
                intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 4:
                Intent intent2 = new Intent(context, OrderTrackingActivity.class);
                intent2.putExtra("unionSaleOrderId", unionSaleOrderId);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
        }
    }

    /**
     * The red button's action follows the stored status. Status 1 opens payment, statuses 2 and 3
     * ask for confirmation, and status 4 opens evaluation. Every other status opens tracking,
     * which matches the tracking label drawn for statuses 5, 6, 7 and unknown values.
     */
    private void onRedButtonClick() {
        switch (unionOrderInfo.getMemberInfo().getStatus()) {
            case 1:
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 2:
                confirmDialog.setMessage("确认要提醒发货吗？");
                confirmDialog.showDialog();
                break;
            case 3:
                confirmDialog.setMessage("确认收到货物吗?");
                confirmDialog.showDialog();
                break;
            case 4:
                Intent intent1 = new Intent(context, EvaluateActivity.class);
                intent1.putExtra("type", 2);
                // The evaluation screen receives type 2 and a list holding exactly one entry. That
                // entry carries the book icon and uses the order id as its item id.
                EvaluateEntity evaluateEntity = new EvaluateEntity();
                List<EvaluateEntity.EvaluateBean> evaluateBeens = new ArrayList<>();
                EvaluateEntity.EvaluateBean evaluateBean = new EvaluateEntity.EvaluateBean();
                evaluateBean.setIconUrl(unionOrderInfo.getUnionSaleOrderInfo().getIconUrl());
                evaluateBean.setOrderItemId(unionSaleOrderId);
                evaluateBeens.add(evaluateBean);
                evaluateEntity.setEvaluateBeen(evaluateBeens);
                intent1.putExtra("data", evaluateEntity);
                startActivity(intent1);
                break;
            default:
                Intent intent2 = new Intent(context, OrderTrackingActivity.class);
                intent2.putExtra("unionSaleOrderId", unionSaleOrderId);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends the cancel request. It does not show the loading dialog itself; the reload it triggers
     * does.
     */
    private void cancelOrder() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Token", UsedBooksApplication.loginUser.getToken());
        hashMap.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(hashMap));
        ApiClient.getInstance().getApiService().giveUpUnionSpelling(requestBody)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity body = response.body();
                        if (body == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (body.isSuccess()) {
                            ToastUtils.showShortToastSafe("取消订单成功！");
                            // The order is reloaded on both success and server-side refusal, so
                            // the screen shows the server's current status either way. A null body
                            // or a network failure only shows a toast and does not reload.
                            loadOrderDetail();
                        } else {
                            ToastUtils.showShortToastSafe(body.getErrorMessage());
                            loadOrderDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Sends the delivery reminder with the same token and order body. Its results are handled the
     * same way as cancel: reload on any parsed body, toast only on a null body or failure.
     */
    private void remindDelivery() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Token", UsedBooksApplication.loginUser.getToken());
        hashMap.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(hashMap));
        ApiClient.getInstance().getApiService().remindUnionDelivery(requestBody)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity body = response.body();
                        if (body == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (body.isSuccess()) {
                            ToastUtils.showShortToastSafe("提醒发货成功！");
                            loadOrderDetail();
                        } else {
                            ToastUtils.showShortToastSafe(body.getErrorMessage());
                            loadOrderDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Confirms receipt with the same body and result handling. After a successful reload the
     * status is expected to change, and the buttons are redrawn for it.
     */
    private void confirmReceipt() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Token", UsedBooksApplication.loginUser.getToken());
        hashMap.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(hashMap));
        ApiClient.getInstance().getApiService().confirmUnionReceived(requestBody)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity body = response.body();
                        if (body == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (body.isSuccess()) {
                            ToastUtils.showShortToastSafe("确认收货成功！");
                            loadOrderDetail();
                        } else {
                            ToastUtils.showShortToastSafe(body.getErrorMessage());
                            loadOrderDetail();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

}
