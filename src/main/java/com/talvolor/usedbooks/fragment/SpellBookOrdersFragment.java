/*
 * Shows one status-filtered list of union sale orders and drives the actions a member can take on
 * each order. loadOrders posts the login token and the status from the fragment arguments, then
 * shows either the RecyclerView or the empty layout. Each item has three buttons and a long press.
 * Each of them stores the item index in the shared position field, and the handler picks a screen,
 * a confirm prompt, the share popup or the code-plus-location flow from the item's member status,
 * member type and order status. The confirm dialog, share popup and location callback all run
 * later and read that same position. Each server mutation posts JSON with the token and order id,
 * shows a toast, and then reloads the list.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.UnionSaleOrderAdapter2;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.LogisticsInformationActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookConfirmActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookInitiateActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrderDetailActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrdersActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.listener.OnInputChangeListener;
import com.talvolor.usedbooks.listener.OnStateChangeListener;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity.EvaluateBean;
import com.talvolor.usedbooks.entity.UnionRePublishEntity;
import com.talvolor.usedbooks.entity.UnionUnionSaleOrdersEntity;
import com.talvolor.usedbooks.entity.UnionUnionSaleOrdersEntity.UnionSaleOrderListBean;
import com.talvolor.usedbooks.ui.CodeDialog;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpellBookOrdersFragment extends BaseFragment implements PopupWindow.OnDismissListener,
        AMapLocationListener {

    /**
     * Set from the host activity in initView. Every intent, dialog, popup and location client
     * built later in initData depends on it, so it must be assigned first.
     */
    private Context context;
    /**
     * Order filter sent to the server as "Status". Bundle.getInt gives 0 when the "status"
     * argument is absent.
     */
    private int status;
    private UnionSaleOrderAdapter2 adapter;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    /**
     * Adapter index of the item last acted on. Dialog, popup and location callbacks read
     * adapter.getItem(position) when they fire, not when they were opened, so the list at that
     * moment decides which order they act on.
     */
    private int position;
    private int actionType;// 2 primary, 1 secondary, 0 pay action
    private CodeDialog codeDialog;
    /**
     * Text taken from the code dialog. It is held until the location fix arrives and then sent as
     * "Code".
     */
    private String code;
    /**
     * Started once per code entry from the code dialog and released in onDestroyView.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;


    @BindView(R.id.spell_rl_null)
    RelativeLayout spellRlNull;
    @BindView(R.id.spell_rv)
    RecyclerView spellRv;
    private PopupWindow sharePopup;
    private IWXAPI wxApi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills spellRlNull and spellRv from this view. Both are used in initData and
        // loadOrders, so binding has to happen before those run.
        View view = inflater.inflate(R.layout.frag_spell_book_orders, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        context = getActivity();
        Bundle arguments = getArguments();
        // Requires a non-null arguments bundle.
        status = arguments.getInt("status");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The registered API object is kept in wxApi. shareToWeChat sends its requests through it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        initLocation();
        initDialogs();
        initSharePopup();

        spellRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        spellRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 0, 0, 0));
        // Starts with no data. loadOrders fills it through replaceItems.
        adapter = new UnionSaleOrderAdapter2(context, null, R.layout.item_rv_spell_book_orders);
        spellRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SpellBookOrderDetailActivity.class);
                intent.putExtra("unionSaleOrderId", adapter.getItem(position).getUnionSaleOrderId());
                startActivity(intent);
            }
        });
        // Maps the adapter's three callbacks onto the item buttons: idle goes to the primary
        // action, busy to the secondary action, and error to the pay action. Position is stored
        // before each call because every action method reads the item at that index.
        adapter.setListener(new OnStateChangeListener() {
            @Override
            public void onStateIdle(int position) {
                SpellBookOrdersFragment.this.position = position;
                actionType = 2;
                onPrimaryAction();
            }

            @Override
            public void onStateBusy(int position) {
                SpellBookOrdersFragment.this.position = position;
                actionType = 1;
                onSecondaryAction();
            }

            @Override
            public void onStateError(int position) {
                SpellBookOrdersFragment.this.position = position;
                actionType = 0;
                onPayAction();
            }
        });

        // Long press only offers deletion for member status 6 or 7, and any other status ignores
        // it. The confirm dialog then routes to deleteOrder through the status switch in onCancel.
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                int orderMemberStatus = adapter.getItem(position).getOrderMemberStatus();
                if (orderMemberStatus == 6 || orderMemberStatus == 7) {
                    SpellBookOrdersFragment.this.position = position;
                    // The single confirm dialog is shared by cancel, remind, receipt and delete.
                    // Its text is therefore reset before every show.
                    confirmDialog.setContent("确认删除订单吗？");
                    confirmDialog.showDialog();
                }
            }
        });
    }

    private void initLocation(){
        //初始化定位
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // One-shot mode: each startLocation call is meant to deliver a single result to
        // onLocationChanged. As a result, one entered code leads to at most one trade submission.
        locationOption.setOnceLocation(true);
        //设置定位参数和监听
        locationClient.setLocationOption(locationOption);
        // onLocationChanged below receives the result and sends the request.
        locationClient.setLocationListener(this);

    }

    private void initDialogs() {
        // Shown only around loadOrders. The mutating requests run without it.
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
        confirmDialog = new ConfirmDialog(context,
                "提示",
                "确认取消订单吗？",
                "取消",
                "确定");
        // onConfirm only closes the dialog; the order request is sent from onCancel. The request
        // is chosen from the item's current member status, and every status that opens this dialog
        // has its own case. Status 1 comes from the secondary button, 2 and 3 from the pay button,
        // and 6 and 7 from a long press. For example, an item at status 3 shows the receipt prompt
        // from the pay button, and onCancel then calls confirmReceipt.
        confirmDialog.setOnDialogActionListener(new OnDialogActionListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismissDialog();
                // Uses the index stored when the dialog was opened.
                UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
                String unionSaleOrderId = unionSaleOrder.getUnionSaleOrderId();
                // Statuses 4 and 5 have no case. No path shows this dialog for them.
                switch (unionSaleOrder.getOrderMemberStatus()) {
                    case 1:
                        cancelOrder(unionSaleOrderId);
                        break;
                    case 2:
                        remindDelivery(unionSaleOrderId);
                        break;
                    case 3:
                        confirmReceipt(unionSaleOrderId);
                        break;
                    case 6:
                    case 7:
                        deleteOrder(unionSaleOrderId);
                        break;
                }
            }
        });

        codeDialog = new CodeDialog(context);
        // The request is not sent here. This callback closes the dialog, keeps the string and
        // starts a location fix. onLocationChanged then sends the code together with the
        // coordinates.
        codeDialog.setOnInputChangeListener(new OnInputChangeListener() {
            @Override
            public void onInputChanged(String s) {
                codeDialog.dismissDialog();
                code = s;
                locationClient.startLocation();
            }
        });

    }

    private void initSharePopup() {
        sharePopup = new PopupWindow(context);
        // Inflated without a parent. The popup becomes the owner of this view through
        // setContentView below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView pop_moments = (ImageView) view.findViewById(R.id.pop_moments);
        ImageView pop_friend = (ImageView) view.findViewById(R.id.pop_friend);
        TextView pop_cancel = (TextView) view.findViewById(R.id.pop_cancel);
        pop_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is only shown from onPayAction when the status is 2, the order status
                // is 1 and the member type is 1. The item at position is therefore such an order.
                UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
                // Scene 1 maps to the timeline in shareToWeChat, and the friend button below
                // passes 0 for a chat session. Both build the title from a fixed prefix plus the
                // item title, and both put the order id in the link's query string.
                shareToWeChat(1,
                        "二叔:" + unionSaleOrder.getTitle(), unionSaleOrder.getSummary(),
                        "https://www.bookshare.example/share/unionSaleOrder/?unionSaleOrderId=" + unionSaleOrder.getUnionSaleOrderId(),
                        unionSaleOrder.getIconUrl());
                sharePopup.dismiss();
            }
        });
        pop_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
                shareToWeChat(0,
                        "二叔:" + unionSaleOrder.getTitle(), unionSaleOrder.getSummary(),
                        "https://www.bookshare.example/share/unionSaleOrder/?unionSaleOrderId=" + unionSaleOrder.getUnionSaleOrderId(),
                        unionSaleOrder.getIconUrl());
                sharePopup.dismiss();
            }
        });
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        sharePopup.setContentView(view);
        // Outside touches are allowed and a background drawable is set. Together these let a tap
        // outside the popup dismiss it.
        sharePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        // The listener restores the window opacity lowered in showSharePopup, whichever way the
        // popup closes.
        sharePopup.setOnDismissListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and frees the location client and closes the popup, so neither outlives the
        // fragment's view.
        locationClient.onDestroy();
        sharePopup.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initListener does nothing, so the list loads here on every resume. This also refreshes it
        // after returning from the payment, evaluation, tracking and confirmation screens.
        loadOrders();
    }

    /**
     * Public, and called from onResume. The loading dialog is dismissed in every branch. A
     * non-empty list replaces the adapter items and shows the RecyclerView. An empty or null list
     * only swaps in the empty layout, so the adapter keeps its previous items hidden. A null body
     * or a network failure shows a generic toast and leaves the views as they were.
     */
    public void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        // Reads the token from the application-wide user, which must already be set when this
        // runs.
        params.put("Token", UsedBooksApplication.user.getToken());
        params.put("Status", status);
        loadingDialog.showDialog();
        // Gson serializes the map to a JSON object with keys "Token" and "Status". Key order does
        // not matter to JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().fetchUnionSaleOrders(body).enqueue(new Callback<UnionUnionSaleOrdersEntity>() {
            @Override
            public void onResponse(Call<UnionUnionSaleOrdersEntity> call, Response<UnionUnionSaleOrdersEntity> response) {
                loadingDialog.dismissDialog();
                UnionUnionSaleOrdersEntity unionSaleOrders = response.body();
                // Retrofit gives a null body for non-2xx responses, so these land on the generic
                // error toast.
                if (unionSaleOrders == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (unionSaleOrders.isSuccess()) {
                    List<UnionSaleOrderListBean> list = unionSaleOrders.getUnionSaleOrderList();
                    if (list != null && list.size() > 0) {
                        spellRv.setVisibility(View.VISIBLE);
                        spellRlNull.setVisibility(View.GONE);
                        adapter.replaceItems(list);
                    } else {
                        spellRv.setVisibility(View.GONE);
                        spellRlNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShortToastSafe(unionSaleOrders.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<UnionUnionSaleOrdersEntity> call, Throwable t) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    // first action button of an order item, depending on the member's order status
    private void onPrimaryAction() {
        // Status 1 opens the initiate screen with the order id, the sale price and type 1. Status
        // 4 opens the code dialog, which starts the face-to-face flow. Status 7 opens tracking.
        // Any other status does nothing.
        UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
        String unionSaleOrderId = unionSaleOrder.getUnionSaleOrderId();
        switch (unionSaleOrder.getOrderMemberStatus()) {
            case 1:
                Intent intent2 = new Intent(context, SpellBookInitiateActivity.class);
                intent2.putExtra("unionSaleOrderId", unionSaleOrderId);
                intent2.putExtra("salePrice", unionSaleOrder.getSalePrice());
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case 4:
                codeDialog.showDialog();
                break;
            case 7:
                openOrderTracking(unionSaleOrderId);
                break;
        }
    }

    /**
     * Secondary button. Status 1 asks for confirmation before cancelling, and the request itself
     * runs from the dialog's onCancel. Status 5 opens the code dialog. Statuses 3 and 6 go
     * straight to tracking. Statuses 4 and 7 branch on member type.
     */
    private void onSecondaryAction() {
        UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
        String unionSaleOrderId = unionSaleOrder.getUnionSaleOrderId();
        switch (unionSaleOrder.getOrderMemberStatus()) {
            case 1:
                confirmDialog.setContent("确认放弃拼书吗？");
                confirmDialog.showDialog();
                break;
            case 2:
                // At status 2 the button only reacts when the order status is 1. Any other order
                // status leaves it inert.
                if (unionSaleOrder.getOrderStatus() == 1) {
                    openOrderTracking(unionSaleOrderId);
                }
                break;
            case 3:
                openOrderTracking(unionSaleOrderId);
                break;
            case 4:
                // Logistics is shown when the member type is 1 and either the delivery flag is set
                // or the next member status is 2. For example, memberType 1, canDisplayDelivery
                // false and next status 2 opens logistics, while memberType 2 always goes to
                // tracking.
                if (unionSaleOrder.getMemberType() == 1 &&
                        (unionSaleOrder.isCanDisplayDelivery() || unionSaleOrder.getNextOrderMemberStatus() == 2)) {
                    Intent intent = new Intent(context, LogisticsInformationActivity.class);
                    // This screen gets the id under "saleOrderId" plus type 1, unlike the
                    // "unionSaleOrderId" key used by the other screens here.
                    intent.putExtra("saleOrderId", unionSaleOrderId);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    openOrderTracking(unionSaleOrderId);
                }
                break;
            case 5:
                codeDialog.showDialog();
                break;
            case 6:
                openOrderTracking(unionSaleOrderId);
                break;
            case 7:
                // Member type 1 opens the book confirmation for the union sale book id. Any other
                // member type gets tracking.
                if (unionSaleOrder.getMemberType() == 1) {
                    openBookConfirm(unionSaleOrder.getUnionSaleBookId());
                } else {
                    openOrderTracking(unionSaleOrderId);
                }
                break;
        }
    }

    /**
     * Pay button, whose handling varies most by status. Status 1 opens payment with type 2 for
     * member type 1 and type 3 otherwise. Status 3 asks to confirm receipt. Status 4 opens
     * evaluation. Status 6 opens the book confirmation. Statuses 5 and 7 branch on member type.
     */
    private void onPayAction() {
        UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
        String unionSaleOrderId = unionSaleOrder.getUnionSaleOrderId();
        switch (unionSaleOrder.getOrderMemberStatus()) {
            case 1: {
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                if (unionSaleOrder.getMemberType() == 1) {
                    intent.putExtra("type", 2);
                } else {
                    intent.putExtra("type", 3);
                }
                startActivity(intent);
                break;
            }
            // Status 2 decision tree. With order status 1, member type 1 opens the share popup and
            // others get tracking. With any other order status, member type 1 gets the remind
            // prompt. Other members get the remind prompt only when the previous member status was
            // 4 or 5, and tracking otherwise. For example, memberType 2, orderStatus 0 and prev 5
            // shows the prompt, and onCancel then calls remindDelivery.
            case 2:
                if (unionSaleOrder.getOrderStatus() == 1) {
                    if (unionSaleOrder.getMemberType() == 1) {
                        showSharePopup();
                    } else {
                        openOrderTracking(unionSaleOrderId);
                    }
                } else if (unionSaleOrder.getMemberType() == 1) {
                    confirmDialog.setContent("确认要提醒发货吗？");
                    confirmDialog.showDialog();
                } else {
                    switch (unionSaleOrder.getPrevOrderMemberStatus()) {
                        case 4:
                        case 5:
                            confirmDialog.setContent("确认要提醒发货吗？");
                            confirmDialog.showDialog();
                            break;
                        default:
                            openOrderTracking(unionSaleOrderId);
                            break;
                    }
                }
                break;
            case 3:
                confirmDialog.setContent("确认收到货物吗?");
                confirmDialog.showDialog();
                break;
            case 4:
                // Builds a one-entry evaluation payload. The order id goes into orderItemId and
                // the item icon into iconUrl, and type 2 is passed. putExtra accepts the entity,
                // so EvaluateEntity is Serializable or Parcelable.
                Intent intent2 = new Intent(context, EvaluateActivity.class);
                intent2.putExtra("type", 2);
                EvaluateEntity evaluateEntity = new EvaluateEntity();
                List<EvaluateBean> list = new ArrayList<>();
                EvaluateBean evaluateBean = new EvaluateBean();
                evaluateBean.setIconUrl(unionSaleOrder.getIconUrl());
                evaluateBean.setOrderItemId(unionSaleOrder.getUnionSaleOrderId());
                list.add(evaluateBean);
                evaluateEntity.setEvaluateBeen(list);
                intent2.putExtra("data", evaluateEntity);
                startActivity(intent2);
                break;
            case 5:
                // Same logistics rule as status 4 of the secondary button.
                if (unionSaleOrder.getMemberType() == 1 &&
                        (unionSaleOrder.isCanDisplayDelivery() || unionSaleOrder.getNextOrderMemberStatus() == 2)) {
                    Intent intent = new Intent(context, LogisticsInformationActivity.class);
                    intent.putExtra("saleOrderId", unionSaleOrderId);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    openOrderTracking(unionSaleOrderId);
                }
                break;
            case 6:
                openBookConfirm(unionSaleOrder.getUnionSaleBookId());
                break;
            case 7:
                // Member type 1 republishes through the server. Other members go to the book
                // confirmation.
                if (unionSaleOrder.getMemberType() == 1) {
                    republishOrder(unionSaleOrder.getUnionSaleOrderId());
                } else {
                    openBookConfirm(unionSaleOrder.getUnionSaleBookId());
                }
                break;
        }
    }

    /**
     * Every tracking screen opened from this list gets type 1 along with the order id.
     */
    private void openOrderTracking(String unionSaleOrderId) {
        Intent intent = new Intent(context, OrderTrackingActivity.class);
        intent.putExtra("unionSaleOrderId", unionSaleOrderId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void openBookConfirm(String unionSaleBookId) {
        Intent intent = new Intent(context, NewBookConfirmActivity.class);
        intent.putExtra("unionSaleBookId", unionSaleBookId);
        startActivity(intent);
    }

    /**
     * Runs on every popup dismissal, whether from a share button, cancel or an outside tap. It
     * brings the window alpha back to fully opaque.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void showSharePopup() {
        // Placed at the bottom of the screen, centred horizontally, with no offset.
        sharePopup.showAtLocation(getActivity().getLayoutInflater().inflate(R.layout.act_spell_book_orders, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the host window to half opacity while the popup is up. onDismiss undoes this.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The message is only sent once the icon bitmap has loaded. If loading fails, nothing is sent
     * and a toast is shown. A scene of 0 targets a chat session, and any other value targets the
     * timeline.
     */
    private void shareToWeChat(final int scene, String title, String description, String url, String iconUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        ImageLoader.fetchBitmap(context, iconUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The icon is scaled to a fixed 200 by 275 thumbnail with filtering before being
                // attached to the message.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 275, true);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToastSafe("分享失败！");
            }
        });
    }

    /**
     * Posts the token and order id to the give-up endpoint. On success it toasts and asks the host
     * activity to reload. On both success and server error it also reloads this list, while a null
     * body or network failure only toasts. The getActivity checks skip the reload once the
     * fragment is detached, and the cast requires the host to be SpellBookOrdersActivity.
     */
    private void cancelOrder(String unionSaleOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        params.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().giveUpUnionSpelling(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("取消订单成功！");
                        if (getActivity() != null) {
                            ((SpellBookOrdersActivity)getActivity()).loadOrders();
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                    if (getActivity() != null) {
                        loadOrders();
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
     * Same request shape as cancelOrder. After a response it only reloads this fragment's list,
     * never the host activity's.
     */
    private void remindDelivery(String unionSaleOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        params.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().remindUnionDelivery(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("提醒发货成功！");
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                    if (getActivity() != null) {
                        loadOrders();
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
     * Marks the order received. The reload behaviour matches cancelOrder: the activity reloads on
     * success, and this list reloads whenever a body is returned.
     */
    private void confirmReceipt(String unionSaleOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        params.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().confirmUnionReceived(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("确认收货成功！");
                        if (getActivity() != null) {
                            ((SpellBookOrdersActivity)getActivity()).loadOrders();
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                    if (getActivity() != null) {
                        loadOrders();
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
     * Same flow as cancelOrder. It differs only in calling the republish endpoint, whose response
     * type is UnionRePublishEntity.
     */
    private void republishOrder(String unionSaleOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        params.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().republishUnion(body).enqueue(new Callback<UnionRePublishEntity>() {
            @Override
            public void onResponse(Call<UnionRePublishEntity> call, Response<UnionRePublishEntity> response) {
                UnionRePublishEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("重新拼团成功！");
                        if (getActivity() != null) {
                            ((SpellBookOrdersActivity)getActivity()).loadOrders();
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                    if (getActivity() != null) {
                        loadOrders();
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionRePublishEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * A null location is ignored. A non-zero error code is only logged, so no trade is sent and
     * the stored code is kept. On success it reads the order at position when the fix arrives and
     * sends JSON with the token, order id, longitude, latitude and the code from the dialog.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                Map<String, Object> params = new HashMap<>();
                params.put("Token", UsedBooksApplication.user.getToken());
                UnionSaleOrderListBean unionSaleOrder = adapter.getItem(position);
                params.put("UnionSaleOrderId", unionSaleOrder.getUnionSaleOrderId());
                params.put("Longitude", lng);
                params.put("Latitude", lat);
                params.put("Code", code);
                submitFaceToFaceTrade(new Gson().toJson(params));
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    private void submitFaceToFaceTrade(String mPreBuiltOrderBody) {
        // The caller passes an already serialized JSON string, so this method only wraps and posts
        // it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mPreBuiltOrderBody);
        // Reloads follow the same pattern as cancelOrder: the activity reloads on success, and
        // this list reloads whenever a body is returned.
        ApiClient.getInstance().createHttpsService().directUnionDelivery(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("当面交易成功！");
                        if (getActivity() != null) {
                            ((SpellBookOrdersActivity)getActivity()).loadOrders();
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                    if (getActivity() != null) {
                        loadOrders();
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
     * Reached from a long press followed by onCancel, and only for member status 6 or 7. It
     * removes the order on the server and then reloads the same way as cancelOrder.
     */
    private void deleteOrder(String unionSaleOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.user.getToken());
        params.put("UnionSaleOrderId", unionSaleOrderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().removeUnionOrder(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("删除订单成功！");
                        if (getActivity() != null) {
                            ((SpellBookOrdersActivity)getActivity()).loadOrders();
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                    if (getActivity() != null) {
                        loadOrders();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

}
