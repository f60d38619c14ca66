/*
 * Shows one sale order, fetched by its id, and turns the order's status into a pair of action
 * buttons. Each time the screen resumes, the id from the launching intent is posted as JSON with
 * the login token. A successful reply is stored in saleOrderInfo and drawn by showOrderInfo.
 * Button clicks dispatch on the label text that showOrderInfo wrote: they either open another
 * screen or show one of three dialogs built once in initDialogs. Confirmed actions post to the
 * order API and then reload the order by calling onResume again; a price change or face-to-face
 * trade reloads only on success. The face-to-face dialog collects a four-box code, and a one-shot
 * location fix then supplies the coordinates sent with it.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.SaleOrderItemAdapter;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.entity.SaleOrderInfoEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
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
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Views injected by ButterKnife.bind in initView. They stay null until that call, so any code
     * that touches them must run after initView has bound the layout.
     */
    @BindView(R.id.order_iv_back)
    ImageView orderIvBack;
    @BindView(R.id.order_tv_service)
    TextView orderTvService;
    @BindView(R.id.order_tv_status)
    TextView orderTvStatus;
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
    @BindView(R.id.order_ll_logistics)
    LinearLayout orderLlLogistics;
    @BindView(R.id.order_sdv_avator)
    SimpleDraweeView orderSdvAvator;
    @BindView(R.id.order_tv_name)
    TextView orderTvName;
    @BindView(R.id.order_tv_code)
    TextView orderTvCode;
    @BindView(R.id.order_ll_member)
    LinearLayout orderLlMember;
    @BindView(R.id.order_rv)
    RecyclerView orderRv;
    @BindView(R.id.order_tv_payAmount)
    TextView orderTvPayAmount;
    @BindView(R.id.order_tv_totalPrice)
    TextView orderTvTotalPrice;
    @BindView(R.id.order_tv_discount)
    TextView orderTvDiscount;
    @BindView(R.id.order_tv_expressPrice)
    TextView orderTvExpressPrice;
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
    @BindView(R.id.order_btn_gray)
    Button orderBtnGray;
    @BindView(R.id.order_btn_red)
    Button orderBtnRed;
    @BindView(R.id.order_iv_chat)
    ImageView orderIvChat;
    @BindView(R.id.order_ll_code)
    LinearLayout orderLlCode;

    /**
     * Holds this activity and is assigned in initData. Every listener, intent and dialog builder
     * below uses it, so initData must have run before initView builds them.
     */
    private Context context;

    /**
     * Created with null data and filled later by replaceItems in showOrderInfo. The item click
     * handler uses the clicked position as an index into saleOrderInfo's item list, so the adapter
     * rows and that list must come from the same reply.
     */
    private SaleOrderItemAdapter orderItemAdapter;

    /**
     * Shown only while loadOrderDetail's request is in flight, and dismissed in both its success
     * and failure callbacks.
     */
    private LoadingDialog loadingDialog;

    /**
     * Read once from the "saleOrderId" intent extra. It goes into every request this screen sends
     * and is passed on to the tracking, pay, shipping and evaluate screens.
     */
    private String saleOrderId;//订单编号
    /**
     * The last reply whose isSuccess was true, and null until the first such reply. The member,
     * item, chat and dialog handlers read it without a null check, so they rely on a load having
     * completed.
     */
    private SaleOrderInfoEntity saleOrderInfo;

    /**
     * One confirm dialog shared by cancel-order, remind-delivery and confirm-receipt. Whoever
     * opens it first sets the title, the hint and dialogSure's tag (0 or 1). The sure handler then
     * combines that tag with the current order status to choose the request.
     */
    private AlertDialog cancelDialog;
    private TextView dialogTitle;
    private TextView dialogHint;
    private TextView dialogSure;

    /**
     * Price-change dialog. The order id it sends is not taken from saleOrderId but from
     * priceDialogHint's tag, which is set each time the red button opens this dialog.
     */
    private AlertDialog updatePriceDialog;
    private EditText priceEdit;
    private TextView priceDialogHint;

    /**
     * Face-to-face trade dialog with four separate code boxes that are joined into pickupCode when
     * the user confirms.
     */
    private AlertDialog faceDialog;
    private EditText codeOne;
    private EditText codeTwo;
    private EditText codeThree;
    private EditText codeFour;

    /**
     * Both are created in initLocation. The client is released in onDestroy, and every fix it
     * produces arrives in onLocationChanged.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Written by the face dialog's sure handler just before startLocation and read in
     * onLocationChanged. It is the only thing carrying the typed code across to the asynchronous
     * location callback.
     */
    private String pickupCode;


    @Override
    protected void initData() {
        // The activity is its own Context, and this assignment has to happen before any of
        // initView's builders run.
        context = this;
        // If the extra is absent this is null, and the JSON sent by onResume then carries whatever
        // Gson writes for a null map value.
        saleOrderId = getIntent().getStringExtra("saleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_order_detail);
        // Binding must happen right after setContentView, because every @BindView field is filled
        // from this layout.
        ButterKnife.bind(this);

        // The location client must exist before the face dialog's sure button can call
        // startLocation on it.
        initLocation();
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
                // The service id and name come from the "config" preferences file. This handler
                // only reads them and hands both, plus a nickname built from the name, to the
                // RongIM customer-service chat.
                SPUtils spUtils = new SPUtils("config");
                String serviceId = spUtils.getString("serviceId");
                String serviceName = spUtils.getString("serviceName");
                CSCustomServiceInfo csCustomServiceInfo = new CSCustomServiceInfo.Builder().nickName(serviceName).build();
                RongIM.getInstance().startCustomerServiceChat(context, serviceId, serviceName, csCustomServiceInfo);
            }
        });

        orderLlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderTrackingActivity.class);
                intent.putExtra("saleOrderId", saleOrderId);
                context.startActivity(intent);
            }
        });

        orderLlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SellerPageActivity.class);
                // Opens the member page for the memberId on the loaded order, so it depends on
                // saleOrderInfo already being set.
                intent.putExtra("sellMemberId", saleOrderInfo.getSaleOrder().getMemberId());
                startActivity(intent);
            }
        });

        // The item list is laid out vertically with no reverse order.
        orderRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Items are drawn with the confirm-commodity row layout. The list starts empty and is
        // replaced on each load.
        orderItemAdapter = new SaleOrderItemAdapter(context, null, R.layout.item_rv_confirm_commodity);
        orderRv.setAdapter(orderItemAdapter);

        orderItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // The clicked position is used directly as an index into the loaded order's item
                // list to find the bookId. This works because showOrderInfo fills the adapter from
                // that same list.
                intent.putExtra("bookId", saleOrderInfo.getSaleOrder().getSaleOrderItems().get(position).getBookId());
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

        orderIvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleOrderInfoEntity.SaleOrderBean saleOrder = saleOrderInfo.getSaleOrder();
                // Starts a private chat with the member named on the order, using memberId as the
                // target id and name as the chat title.
                RongIM.getInstance().startPrivateChat(context, saleOrder.getMemberId(), saleOrder.getName());
            }
        });
    }

    /**
     * Configures one high-accuracy fix for each startLocation call, with results delivered to this
     * activity's onLocationChanged. Nothing here starts locating; only the face dialog's sure
     * button does.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔时间
        locationOption.setInterval(2000);
        //设置定位模式为单次定位
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
    }

    private void initDialogs() {
        LayoutInflater inflater = LayoutInflater.from(context);

        View cancelSureView = inflater.inflate(R.layout.dlg_cancel_sure, null);
        // Touching outside does not close this dialog, so it closes through its own buttons or
        // after the sure action.
        cancelDialog = new AlertDialog.Builder(context).setView(cancelSureView).create();
        cancelDialog.setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) cancelSureView.findViewById(R.id.dlg_title);
        dialogHint = (TextView) cancelSureView.findViewById(R.id.dlg_hint);
        TextView dialogCancel = (TextView) cancelSureView.findViewById(R.id.dlg_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        dialogSure = (TextView) cancelSureView.findViewById(R.id.dlg_sure);
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request goes out. The (int) cast unboxes the
                // tag, so the opener must have called setTag with 0 or 1 first.
                cancelDialog.dismiss();
                int tag = (int) view.getTag();
                int status = saleOrderInfo.getSaleOrder().getStatus();
                Map<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.loginInfo.getToken());
                map.put("SaleOrderId", saleOrderId);
                String json;

                // Tag 0 with status 1 cancels the order. Tag 1 with status 2 reminds the other
                // party about delivery. Tag 1 with status 3 confirms receipt. Any other pairing of
                // tag and status just closes the dialog without sending anything.
                switch (tag) {
                    case 0:
                        switch (status) {
                            case 1://待付款
                                json = new Gson().toJson(map);
                                cancelOrder(json);
                                break;
                        }
                        break;

                    case 1:
                        switch (status) {
                            case 2://待发货
                                //支付一天后才可以提醒发货
                                String payTime = saleOrderInfo.getSaleOrder().getPayTime();
                                // Counts whole days between the payment time and now, using
                                // TimeUtils. Only a span of at least one day reaches
                                // remindDelivery; a shorter span shows the wait-a-day toast
                                // instead.
                                long days = TimeUtils.getTimeSpanByNow(payTime, ConstUtils.TimeUnit.DAY);
                                LogUtils.e(String.valueOf(days));
                                if (days >= 1) {
                                    json = new Gson().toJson(map);
                                    remindDelivery(json);
                                } else {
                                    ToastUtils.showShortToastSafe("支付成功一天后，可以提醒发货");
                                }
                                break;
                            case 3://待收货
                                json = new Gson().toJson(map);
                                confirmReceipt(json);
                                break;
                        }
                        break;
                }
            }
        });

        // Created once here and reused by every loadOrderDetail call.
        loadingDialog = new LoadingDialog(this, "玩命加载中...");

        View updatePriceView = inflater.inflate(R.layout.dlg_update_price, null);
        updatePriceDialog = new AlertDialog.Builder(context).setView(updatePriceView).create();
        updatePriceDialog.setCanceledOnTouchOutside(false);
        // Holds the typed amount. It is cleared on cancel and after a successful update, so the
        // next open starts empty.
        priceEdit = (EditText) updatePriceView.findViewById(R.id.dlg_update_price);
        TextView updateCancel = (TextView) updatePriceView.findViewById(R.id.dlg_update_cancel);
        updateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceEdit.setText("");
                updatePriceDialog.dismiss();
            }
        });

        TextView updateSure = (TextView) updatePriceView.findViewById(R.id.dlg_update_sure);
        updateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = priceEdit.getText().toString();
                // Allows an integer part of 0 or of up to ten digits without a leading zero, plus
                // an optional decimal point with one or two digits. For example "12.5" and "0.05"
                // pass, while "012", "3." and ".5" fail, as does an empty box.
                boolean isMatch = RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", price);
                if (isMatch) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Token", UsedBooksApplication.loginInfo.getToken());
                    // The order id comes from the tag the red button's price case put on
                    // priceDialogHint, converted to a string.
                    map.put("SaleOrderId", String.valueOf(priceDialogHint.getTag()));
                    // The validated text is sent unchanged as a string under StoreDiscount, not
                    // parsed into a number.
                    map.put("StoreDiscount", price);
                    String json = new Gson().toJson(map);
                    updatePrice(json);
                } else {
                    ToastUtils.showShortToastSafe("价格输入有误！");
                }
            }
        });

        // Looked up after the sure listener is created. This works because the listener reads
        // priceDialogHint only when it is clicked.
        priceDialogHint = (TextView) updatePriceView.findViewById(R.id.dlg_hint);

        View faceView = inflater.inflate(R.layout.dlg_face, null);
        faceDialog = new AlertDialog.Builder(context).setView(faceView).create();
        faceDialog.setCanceledOnTouchOutside(false);
        codeOne = (EditText) faceView.findViewById(R.id.dlg_code_one);
        codeTwo = (EditText) faceView.findViewById(R.id.dlg_code_two);
        codeThree = (EditText) faceView.findViewById(R.id.dlg_code_three);
        codeFour = (EditText) faceView.findViewById(R.id.dlg_code_four);

        // Each of the first three boxes moves focus to the next one once it holds exactly one
        // character, so a code can be typed straight through. The fourth box has no watcher.
        codeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a length of exactly one moves focus. Clearing a box to empty leaves focus
                // where it is, and so does pasting two characters at once.
                if (editable.toString().length() == 1) {
                    codeTwo.requestFocus();
                }
            }
        });
        codeTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    codeThree.requestFocus();
                }
            }
        });
        codeThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    codeFour.requestFocus();
                }
            }
        });
        Button faceCancel = (Button) faceView.findViewById(R.id.dlg_cancel);
        faceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling clears all four boxes through resetCodeDialog, so a half-typed code
                // is not kept for the next open.
                resetCodeDialog();
            }
        });
        Button faceSure = (Button) faceView.findViewById(R.id.dlg_sure);
        faceSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String one = codeOne.getText().toString();
                String two = codeTwo.getText().toString();
                String three = codeThree.getText().toString();
                String four = codeFour.getText().toString();
                // Each of the four boxes must be non-empty. For example, entering 1, 2, 3 and 4
                // yields pickupCode "1234". If any box is empty, only the toast is shown and no
                // location is requested.
                if (!StringUtils.isEmpty(one) && !StringUtils.isEmpty(two) && !StringUtils.isEmpty(three) && !StringUtils.isEmpty(four)) {
                    pickupCode = one.concat(two).concat(three).concat(four);
                    //获取定位信息
                    locationClient.startLocation();
                } else {
                    ToastUtils.showShortToastSafe("请填写取货码！");
                }
            }
        });
    }

    /**
     * Left empty. The order is loaded in onResume instead, so the details are fetched again
     * whenever the screen comes back to the foreground.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Releases the location client created in initLocation before the base class tears the
        // activity down.
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds {"Token": ..., "SaleOrderId": ...} and reloads the order. The action callbacks
        // below also call this method directly to refresh the screen after a change.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("SaleOrderId", saleOrderId);
        String json = new Gson().toJson(map);
        loadOrderDetail(json);
    }

    private void loadOrderDetail(String json) {
        loadingDialog.showDialog();
        // The JSON string is sent as the raw request body with a UTF-8 JSON content type. Every
        // request in this screen uses this same pattern.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchSaleOrderInfo(body)
                .enqueue(new Callback<SaleOrderInfoEntity>() {
                    @Override
                    public void onResponse(Call<SaleOrderInfoEntity> call, Response<SaleOrderInfoEntity> response) {
                        loadingDialog.dismissDialog();
                        // saleOrderInfo is replaced only by a successful result, which is then
                        // drawn. A null body shows a generic error, and a failure shows the
                        // server's message.
                        SaleOrderInfoEntity orderInfo = response.body();
                        if (orderInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (orderInfo.isSuccess()) {
                                saleOrderInfo = orderInfo;
                                showOrderInfo();
                            } else {
                                ToastUtils.showShortToastSafe(orderInfo.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SaleOrderInfoEntity> call, Throwable t) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Writes every field of saleOrderInfo into the views, then picks the button labels from
     * infoMode and status. The click handlers later match on exactly these label strings, so a
     * label changed here must also be changed in onRedButtonClick or onGrayButtonClick.
     */
    private void showOrderInfo() {
        SaleOrderInfoEntity.SaleOrderBean saleOrder = saleOrderInfo.getSaleOrder();
        SaleOrderInfoEntity.AddressBookBean addressBook = saleOrderInfo.getAddressBook();
        //订单状态(1:待付款;2:待发货;3:待收货;4:待评价;5:已评价;6:已互评;7:已取消;13:已退款)
        int status = saleOrder.getStatus();
        switch (status) {
            case 1://待付款
                orderTvStatus.setText("待付款");
                break;
            case 2://待发货
                orderTvStatus.setText("待发货");
                break;
            case 3://待收货
                orderTvStatus.setText("待收货");
                break;
            case 4://待评价
                orderTvStatus.setText("待评价");
                break;
            case 5://已评价
                orderTvStatus.setText("已评价");
                break;
            case 6://已互评
                orderTvStatus.setText("已互评");
                break;
            case 7://已取消
                orderTvStatus.setText("已取消");
                break;
            // Status 13 has a label here but no case of its own in the confirm dialog.
            case 13:
                orderTvStatus.setText("已退款");
                break;
            default:
                // An unknown status clears the label, so the text from an earlier load does not
                // linger.
                orderTvStatus.setText("");
        }

        // The express name and this check-in time come from the top-level reply. The create-time
        // row further down reads the check-in time of the order bean instead.
        orderTvExpress.setText(saleOrderInfo.getExpress());
        orderTvCheckinTime.setText(saleOrderInfo.getCheckinTime());
        orderTvLinkMan.setText(new StringBuffer().append("收货人：").append(addressBook.getLinkMan()));
        orderTvMobile.setText(addressBook.getMobile());
        // The address parts are joined with no separators in between: province, then city, then
        // county, then the street address.
        orderTvAddress.setText(
                new StringBuffer().append(addressBook.getProvince())
                        .append(addressBook.getCity())
                        .append(addressBook.getCounty())
                        .append(addressBook.getAddress())
        );
        orderTvCode.setText(saleOrder.getCode());
        ImageLoader.setImageUrlDp(saleOrder.getAvator(), orderSdvAvator, 28, 28);
        orderTvName.setText(saleOrder.getName());
        orderTvPayAmount.setText(new StringBuffer().append("\u00a5").append(saleOrder.getPayAmount()));
        orderTvTotalPrice.setText(new StringBuffer().append("\u00a5").append(saleOrder.getTotalPrice()));
        orderTvDiscount.setText(new StringBuffer().append("\u00a5").append(saleOrder.getDiscount()));
        orderTvExpressPrice.setText(new StringBuffer().append("\u00a5").append(saleOrder.getExpressPrice()));
        orderTvSaleOrderNo.setText(saleOrder.getSaleOrderNo());
        int payMode = saleOrder.getPayMode();
        // Only pay modes 1, 2 and 4 have labels. Any other value leaves this view's previous text
        // in place.
        switch (payMode) {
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
        orderTvCreateTime.setText(saleOrder.getCheckinTime());
        orderTvPayTime.setText(saleOrder.getPayTime());
        orderTvDeliveryTime.setText(saleOrder.getDeliveryTime());
        orderTvReceivedTime.setText(saleOrder.getReceivedTime());
        // Replaces the adapter's rows with this reply's items, keeping them in step with the list
        // that the item click handler indexes.
        orderItemAdapter.replaceItems(saleOrder.getSaleOrderItems());

        // The gray button is hidden first, and each case below shows it again only where a second
        // action exists, so a gray button from an earlier status cannot remain. The red button has
        // no such reset: a status not listed below keeps its previous label.
        orderBtnGray.setVisibility(View.GONE);
        int infoMode = saleOrder.getInfoMode();
        // infoMode 1 hides the code row and offers the price-change, shipping, face-to-face and
        // view-evaluation actions. Any other value shows the code row and offers pay, cancel,
        // remind, confirm-receipt, evaluate and resell.
        if (infoMode == 1) {
            orderLlCode.setVisibility(View.GONE);
            switch (status) {
                case 1://待付款
                    orderBtnRed.setText("修改价格");
                    break;
                case 2://待发货
                    orderBtnRed.setText("快递发货");
                    orderBtnGray.setText("当面交易");
                    orderBtnGray.setVisibility(View.VISIBLE);
                    break;
                case 3://待收货
                    orderBtnRed.setText("订单跟踪");
                    break;
                case 4://待评价
                    orderBtnRed.setText("订单跟踪");
                    break;
                case 5://已评价
                    orderBtnRed.setText("看评价");
                    orderBtnGray.setText("订单跟踪");
                    orderBtnGray.setVisibility(View.VISIBLE);
                    break;
                case 6://已互评
                    orderBtnRed.setText("订单跟踪");
                    break;
                case 7://已取消
                    orderBtnRed.setText("订单跟踪");
                    break;
                case 13:
                    orderBtnRed.setText("订单跟踪");
                    break;
            }
        } else {
            orderLlCode.setVisibility(View.VISIBLE);
            switch (status) {
                case 1://待付款
                    orderBtnRed.setText("去付款");
                    // Status 1 in this branch pairs paying with cancelling. The gray button's
                    // "取消订单" label is what opens the cancel confirmation with tag 0.
                    orderBtnGray.setVisibility(View.VISIBLE);
                    orderBtnGray.setText("取消订单");
                    break;
                case 2://待发货
                    orderBtnRed.setText("提醒发货");
                    break;
                case 3://待收货
                    orderBtnRed.setText("确认收货");
                    orderBtnGray.setVisibility(View.VISIBLE);
                    orderBtnGray.setText("订单跟踪");
                    break;
                case 4://待评价
                    orderBtnRed.setText("去评价");
                    orderBtnGray.setVisibility(View.VISIBLE);
                    orderBtnGray.setText("一键转卖");
                    break;
                case 5://已评价
                    orderBtnRed.setText("一键转卖");
                    orderBtnGray.setVisibility(View.VISIBLE);
                    orderBtnGray.setText("订单跟踪");
                    break;
                case 6://已互评
                    orderBtnRed.setText("订单跟踪");
                    break;
                case 7://已取消
                    orderBtnRed.setText("订单跟踪");
                    break;
                case 13:
                    orderBtnRed.setText("订单跟踪");
                    break;
            }
        }
    }

    /**
     * Dispatches on the red button's current text rather than on the order status, so it relies on
     * the labels set in showOrderInfo. Text that matches no case does nothing.
     */
    private void onRedButtonClick() {
        String text = orderBtnRed.getText().toString();
        switch (text) {
            case "去付款":
                // PayActivity receives a one-element list holding this order's id. The cast works
                // because the list was created as an ArrayList.
                List<String> saleOrderIds = new ArrayList<>();
                saleOrderIds.add(saleOrderId);
                Intent payIntent = new Intent(context, PayActivity.class);
                payIntent.putStringArrayListExtra("saleOrderIds", (ArrayList<String>) saleOrderIds);
                startActivity(payIntent);
                break;
            case "快递发货":
                Intent freightIntent = new Intent(context, LogisticsInformationActivity.class);
                freightIntent.putExtra("saleOrderId", saleOrderId);
                startActivity(freightIntent);
                break;
            case "一键转卖":
                resell();
                break;
            // Both confirm-receipt and remind-delivery set tag 1. The sure handler then tells them
            // apart by order status: 3 confirms receipt and 2 sends a reminder.
            case "确认收货":
                dialogTitle.setText("提示");
                dialogHint.setText("确认收到货物吗?");
                dialogSure.setText("确定");
                dialogSure.setTag(1);
                cancelDialog.show();
                break;
            case "提醒发货":
                dialogTitle.setText("提示");
                dialogHint.setText("确认要提醒发货吗?");
                dialogSure.setText("确定");
                dialogSure.setTag(1);
                cancelDialog.show();
                break;
            case "订单跟踪":
                Intent orderIntent = new Intent(context, OrderTrackingActivity.class);
                orderIntent.putExtra("saleOrderId", saleOrderId);
                startActivity(orderIntent);
                break;
            case "去评价":
                Intent evaluateIntent = new Intent(context, EvaluateActivity.class);
                evaluateIntent.putExtra("saleOrderId", saleOrderId);
                evaluateIntent.putExtra("type", 0);
                // Builds one evaluate entry per order item, copying only the icon URL and the
                // order item id. The list is passed as the "data" extra with type 0.
                List<SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean> beanList = saleOrderInfo.getSaleOrder().getSaleOrderItems();
                EvaluateEntity evaluateEntity = new EvaluateEntity();
                List<EvaluateEntity.EvaluateBean> evaluateBeen = new ArrayList<>();
                for (int i = 0; i < beanList.size(); i++) {
                    SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean orderItemsBean = beanList.get(i);
                    EvaluateEntity.EvaluateBean evaluateBean = new EvaluateEntity.EvaluateBean();
                    evaluateBean.setIconUrl(orderItemsBean.getIconUrl());
                    evaluateBean.setOrderItemId(orderItemsBean.getOrderItemId());
                    evaluateBeen.add(evaluateBean);
                }
                evaluateEntity.setEvaluateBeen(evaluateBeen);
                evaluateIntent.putExtra("data", evaluateEntity);
                startActivity(evaluateIntent);
                break;
            case "修改价格":
                // The hint shows the current pay amount, and the order id rides along in the
                // hint's tag for the sure handler to send.
                double payAmount = saleOrderInfo.getSaleOrder().getPayAmount();
                priceDialogHint.setText(new StringBuffer().append("原订单应付金额为").append(payAmount));
                priceDialogHint.setTag(saleOrderInfo.getSaleOrder().getSaleOrderId());
                updatePriceDialog.show();
                break;
            case "看评价":
                Intent evaluateShowIntent = new Intent(context, EvaluateActivity.class);
                evaluateShowIntent.putExtra("saleOrderId", saleOrderId);
                // Type 1 opens the evaluate screen for viewing, with only the order id and no item
                // data.
                evaluateShowIntent.putExtra("type", 1);
                startActivity(evaluateShowIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Dispatches on the gray button's label in the same way as onRedButtonClick, so it relies on
     * the same strings from showOrderInfo. Face-to-face trade is only ever offered here.
     */
    private void onGrayButtonClick() {
        String text = orderBtnGray.getText().toString();
        switch (text) {
            case "取消订单":
                dialogTitle.setText("提示");
                dialogHint.setText("确定取消此订单吗？");
                dialogSure.setText("确定");
                // Tag 0 makes the sure handler send a cancel, and only while the status is still
                // 1.
                dialogSure.setTag(0);
                cancelDialog.show();
                break;
            case "订单跟踪":
                Intent orderIntent = new Intent(context, OrderTrackingActivity.class);
                orderIntent.putExtra("saleOrderId", saleOrderId);
                startActivity(orderIntent);
                break;
            case "一键转卖":
                resell();
                break;
            case "当面交易":
                faceDialog.show();
                break;
        }
    }

    /**
     * Sends the items to a resell flow. With more than one item, each item's display fields, price
     * and book ids are copied into the other screen's item type and passed as one orders bean.
     * Otherwise the single book's ids go to the release screen with type 2. Expects at least one
     * item, since the else branch reads index 0.
     */
    private void resell() {
        List<SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean> beanList = saleOrderInfo.getSaleOrder().getSaleOrderItems();
        if (beanList.size() > 1) {
            MemberSaleOrdersEntity.SaleOrdersBean ordersBean = new MemberSaleOrdersEntity.SaleOrdersBean();
            ArrayList<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> itemList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean oldBean = beanList.get(i);
                MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean newBean = new MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean();
                newBean.setIconUrl(oldBean.getIconUrl());
                newBean.setTitle(oldBean.getTitle());
                newBean.setAuthor(oldBean.getAuthor());
                newBean.setQuality(oldBean.getQuality());
                newBean.setSalePrice(oldBean.getSalePrice());
                newBean.setBookId(oldBean.getBookId());
                newBean.setBookOriginalId(oldBean.getBookOriginalId());
                itemList.add(newBean);
            }
            ordersBean.setSaleOrderItems(itemList);
            Intent intent = new Intent(context, ReSellActivity.class);
            intent.putExtra("saleOrders", ordersBean);
            startActivity(intent);
        } else {
            SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean itemsBean = beanList.get(0);
            Intent intent = new Intent(context, ReleaseBookActivity.class);
            intent.putExtra("bookId", itemsBean.getBookId());
            intent.putExtra("bookOriginalId", itemsBean.getBookOriginalId());
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    /**
     * Posts the cancel request. Whenever a reply body arrives, the screen reloads, whether the
     * server accepted or rejected the cancel, so the shown status matches the server's.
     */
    private void cancelOrder(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().cancelSaleOrder(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity reportEntity = response.body();
                        if (reportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (reportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("取消订单成功！");
                            } else {
                                ToastUtils.showShortToastSafe(reportEntity.getErrorMessage());
                            }
                            // Skips the reload if the activity was destroyed while the request was
                            // in flight. The same guard appears in every action callback below.
                            if (isDestroyed()) return;
                            onResume();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Posts the delivery reminder. Like cancelOrder, it reloads after any reply body, whether the
     * server accepted it or not.
     */
    private void remindDelivery(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().remindSaleOrderDelivery(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity reportEntity = response.body();
                        if (reportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (reportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("提醒发货成功！");
                            } else {
                                ToastUtils.showShortToastSafe(reportEntity.getErrorMessage());
                            }
                            if (isDestroyed()) return;
                            onResume();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Posts the receipt confirmation and reloads after any reply body, which picks up the new
     * status and its buttons.
     */
    private void confirmReceipt(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().confirmSaleOrderReceived(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity reportEntity = response.body();
                        if (reportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (reportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("确认收货成功！");
                            } else {
                                ToastUtils.showShortToastSafe(reportEntity.getErrorMessage());
                            }
                            if (isDestroyed()) return;
                            onResume();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Posts the new store discount. Only on success is the input cleared, the dialog closed and
     * the order reloaded. A rejection leaves the dialog open with the typed amount so it can be
     * corrected.
     */
    private void updatePrice(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().setSaleOrderStoreDiscount(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity reportEntity = response.body();
                        if (reportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (reportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("修改订单价格成功!");
                                priceEdit.setText("");
                                updatePriceDialog.dismiss();
                                if (isDestroyed()) return;
                                onResume();
                            } else {
                                ToastUtils.showShortToastSafe(reportEntity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Receives the single fix started by the face dialog's sure button. A fix with error code 0
     * sends the trade request with both coordinates and the saved pickupCode. Any other code is
     * only logged, so the user sees no message and the dialog stays open.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                Map<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.loginInfo.getToken());
                map.put("SaleOrderId", saleOrderId);
                // The coordinates are doubles, so Gson writes them as JSON numbers, while Code
                // stays a string.
                map.put("Longitude", longitude);
                map.put("Latitude", latitude);
                map.put("Code", pickupCode);
                String json = new Gson().toJson(map);
                faceToFaceTrade(json);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Posts the face-to-face trade. On success, the code dialog is cleared and closed and the
     * order reloads. On a rejection, the dialog keeps the typed code so it can be corrected.
     */
    private void faceToFaceTrade(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().directSaleOrderDelivery(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity reportEntity = response.body();
                        if (reportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (reportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("当面交易成功！");
                                resetCodeDialog();
                                if (isDestroyed()) return;
                                onResume();
                            } else {
                                ToastUtils.showShortToastSafe(reportEntity.getErrorMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Closes the code dialog and empties all four boxes. Focus returns to the first box right
     * after it is cleared; clearing the other boxes leaves each one empty, so their watchers do
     * not move focus away again.
     */
    private void resetCodeDialog() {
        faceDialog.dismiss();
        codeOne.setText("");
        codeOne.requestFocus();
        codeTwo.setText("");
        codeThree.setText("");
        codeFour.setText("");
    }
}
