/*
 * Shows one status tab of the user's union (拼书) sale orders and runs the actions for each order.
 * The host passes a "status" argument, and onResume posts it with the user token to
 * fetchUnionMySaleOrders, then fills the adapter or shows the empty view. A tap opens the detail
 * page, while swipes and long presses pick an action from the order's member status. Actions that
 * need confirmation store the row in selectedPosition, show the shared ConfirmDialog and run the
 * matching request from its onCancel callback. A successful cancel, receipt or delete also asks
 * the hosting NewBookOrdersActivity to refetch, then reloads this list.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.UnionSaleOrderAdapter;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrderDetailActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrdersActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.listener.OnPageSwipeListener;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.UnionMySaleOrdersEntity;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼书订单列表fragment
 */
public class NewBookOrdersFragment extends BaseFragment {

    /**
     * Host activity, set in initView and used for every view, dialog and Intent created here.
     */
    private Context context;
    /**
     * Order filter read from the "status" argument and sent unchanged as the Status field of each
     * list request.
     */
    private int status;
    /**
     * Created in initData with no items; its rows are replaced only when a load returns a
     * non-empty list.
     */
    private UnionSaleOrderAdapter adapter;

    /**
     * Filled by ButterKnife.bind in onCreateView; loadOrders toggles these two between visible and
     * gone.
     */
    @BindView(R.id.new_rv) RecyclerView newRv;
    @BindView(R.id.new_rl_null) RelativeLayout newRlNull;

    /**
     * One dialog shared by cancel, remind, confirm-receipt and delete; its message is set just
     * before each show, and its onCancel callback picks the request from the status of the row at
     * selectedPosition.
     */
    private ConfirmDialog confirmDialog;
    private int actionType;//操作类型（0：操作    1：取消订单或跟踪物流）
    /**
     * Written by the swipe and long-press handlers before a dialog is shown, and read again when
     * the dialog is answered.
     */
    private int selectedPosition;//选中的item的position
    private LoadingDialog loadingDialog;    //加载中对话框

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_new_book_orders, container, false);
        // Binding here fills newRv and newRlNull, which initData needs before it configures the
        // list.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // initDialogs and the RecyclerView setup both use this context, so this hook must run
        // before initData.
        context = getActivity();

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent.
        status = bundle.getInt("status");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Dialogs are created first because onResume calls loadOrders, which shows loadingDialog.
        initDialogs();

        newRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Passes 14dp, converted to pixels, as the first spacing value of SpaceItemDecoration; the
        // other three are zero.
        newRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 0, 0, 0));
        // The null list leaves the adapter empty until loadOrders supplies items.
        adapter = new UnionSaleOrderAdapter(context, null, R.layout.item_rv_new_book);
        newRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(context, NewBookOrderDetailActivity.class);
                // The detail page receives only the order id, under the key "unionSaleOrderId".
                intent.putExtra("unionSaleOrderId", adapter.getItem(position).getUnionSaleOrderId());
                startActivity(intent);
            }
        });

        // Swipe start goes to tracking or cancel, and swipe end goes to pay, remind, receipt or
        // evaluate; both record the row first because the handlers read it through
        // selectedPosition.
        adapter.setOrderListener(new OnPageSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                selectedPosition = position;
                actionType = 1;
                handleTrackingAction();
            }

            @Override
            public void onSwipeEnd(int position) {

                selectedPosition = position;
                actionType = 0;
                handlePayOrEvaluate();
            }
        });

        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {

                // Only statuses 6 and 7 offer deletion; a long press on any other status does
                // nothing.
                int orderStatus = adapter.getItem(position).getOrderMemberStatus();

                if (orderStatus == 6 || orderStatus == 7) {
                    selectedPosition = position;
                    // The message is replaced here, and onCancel later routes status 6 or 7 to
                    // deleteOrder; for example, a long press on a status-7 row ends in
                    // removeUnionOrder for that order's id.
                    confirmDialog.setMsg("确认删除订单吗？");
                    confirmDialog.show();
                }
            }
        });
    }

    /** 初始化弹框 */
    private void initDialogs() {

        loadingDialog = new LoadingDialog(context, "玩命加载中...");

        confirmDialog = new ConfirmDialog(context, "提示", "确认取消订单吗？", "取消", "确定");
        confirmDialog.setOnDialogActionListener(new OnDialogActionListener() {
            @Override
            public void onConfirm() {

                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {

                confirmDialog.dismiss();

                UnionMySaleOrdersEntity.UnionSaleOrderListBean unionSaleOrderListBean = adapter.getItem(selectedPosition);
                int orderStatus = unionSaleOrderListBean.getOrderMemberStatus();
                String unionSaleOrderId = unionSaleOrderListBean.getUnionSaleOrderId();

                switch (orderStatus) {

                    case 1://待付款
                        cancelOrder(unionSaleOrderId);
                        break;
                    case 2://待发货
                        remindShipment(unionSaleOrderId);
                        break;
                    case 3://待收货
                        confirmReceipt(unionSaleOrderId);
                        break;
                    case 6:
                    case 7:
                        deleteOrder(unionSaleOrderId);
                        break;
                }
            }
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes after returning from the pay, detail,
        // tracking or evaluate screens.
        loadOrders();
    }

    /** 查询订单列表 */
    public void loadOrders() {

        // The body is a JSON object of Token and Status, serialized with Gson.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("Status", status);

        loadingDialog.show();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchUnionMySaleOrders(body)
                .enqueue(new Callback<UnionMySaleOrdersEntity>() {

                    @Override
                    public void onResponse(Call<UnionMySaleOrdersEntity> call, Response<UnionMySaleOrdersEntity> response) {

                        // Dismissed first in both callbacks so the loading dialog closes whatever
                        // the outcome.
                        loadingDialog.dismiss();

                        UnionMySaleOrdersEntity unionMySaleOrdersEntity = response.body();
                        if (unionMySaleOrdersEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (unionMySaleOrdersEntity.isSuccess()) {

                                List<UnionMySaleOrdersEntity.UnionSaleOrderListBean> list = unionMySaleOrdersEntity.getUnionSaleOrderList();
                                // On an empty or missing list only visibility changes; the adapter
                                // keeps its previous rows behind the hidden RecyclerView.
                                if (list == null || list.size() <= 0) {
                                    newRv.setVisibility(View.GONE);
                                    newRlNull.setVisibility(View.VISIBLE);
                                } else {
                                    newRv.setVisibility(View.VISIBLE);
                                    newRlNull.setVisibility(View.GONE);

                                    adapter.replaceItems(list);
                                }

                            } else {
                                // A body with success false shows the server's error message and
                                // leaves the current rows and visibility as they were.
                                ToastUtils.showShortToastSafe(unionMySaleOrdersEntity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionMySaleOrdersEntity> call, Throwable t) {

                        loadingDialog.dismiss();

                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /** 处理追踪物流和取消订单的操作 */
    private void handleTrackingAction() {

        UnionMySaleOrdersEntity.UnionSaleOrderListBean unionSaleOrderListBean = adapter.getItem(selectedPosition);
        int orderStatus = unionSaleOrderListBean.getOrderMemberStatus();

        // Status 1 asks for confirmation before cancelling, and 3 or 4 opens tracking with type 1;
        // status 2 or any other value does nothing on this swipe.
        switch (orderStatus) {
            case 1://待付款
                confirmDialog.setMsg("确认取消订单吗？");
                confirmDialog.show();
                break;
            case 3://待收货
            case 4://订单完成
                Intent intent = new Intent(context, OrderTrackingActivity.class);
                intent.putExtra("unionSaleOrderId", unionSaleOrderListBean.getUnionSaleOrderId());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }


    /** 处理付款和评论的操作 */
    private void handlePayOrEvaluate() {


        UnionMySaleOrdersEntity.UnionSaleOrderListBean unionSaleOrderListBean = adapter.getItem(selectedPosition);
        int orderMemberStatus = unionSaleOrderListBean.getOrderMemberStatus();

        // Unlike handleTrackingAction, every status leads somewhere: 1 opens payment, 2 and 3 ask
        // for confirmation, 4 opens evaluation, and anything else, such as 6, falls to default and
        // opens order tracking.
        switch (orderMemberStatus) {
            case 1://待付款

                Intent payIntent = new Intent(context, PayActivity.class);
                payIntent.putExtra("unionSaleOrderId", unionSaleOrderListBean.getUnionSaleOrderId());
                payIntent.putExtra("type", 1);
                startActivity(payIntent);

                break;
            case 2://待发货
                confirmDialog.setMsg("确认要提醒发货吗？");
                confirmDialog.show();
                break;
            case 3://待收货
                confirmDialog.setMsg("确认收到货物吗?");
                confirmDialog.show();
                break;
            case 4://订单完成
                Intent intent = new Intent(context, EvaluateActivity.class);
                // The evaluate screen receives type 2 and an EvaluateEntity holding exactly one
                // bean, whose orderItemId field carries the union order id along with the order
                // icon.
                intent.putExtra("type", 2);

                EvaluateEntity evaluateEntity = new EvaluateEntity();

                List<EvaluateEntity.EvaluateBean> evaluateBeanList = new ArrayList<>();
                EvaluateEntity.EvaluateBean evaluateBean = new EvaluateEntity.EvaluateBean();
                evaluateBean.setIconUrl(unionSaleOrderListBean.getIconUrl());
                evaluateBean.setOrderItemId(unionSaleOrderListBean.getUnionSaleOrderId());

                evaluateBeanList.add(evaluateBean);

                evaluateEntity.setEvaluateBeen(evaluateBeanList);

                intent.putExtra("data", evaluateEntity);

                startActivity(intent);
                break;
            default:
                Intent trackingIntent = new Intent(context, OrderTrackingActivity.class);
                trackingIntent.putExtra("unionSaleOrderId", unionSaleOrderListBean.getUnionSaleOrderId());
                trackingIntent.putExtra("type", 1);
                startActivity(trackingIntent);
                break;
        }
    }

    /** 取消订单 */
    private void cancelOrder(String unionSaleOrderId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);

        // Same Token plus UnionSaleOrderId body as the other order actions, posted to
        // giveUpUnionSpelling.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().giveUpUnionSpelling(body)
                .enqueue(new Callback<DeviceReportEntity>() {

                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {

                        DeviceReportEntity deviceReportEntity = response.body();
                        if (deviceReportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {
                            if (deviceReportEntity.isSuccess()) {

                                ToastUtils.showShortToastSafe("取消订单成功！");
                                // A detached fragment returns here and skips both the host refresh
                                // and loadOrders; otherwise the host must be a
                                // NewBookOrdersActivity for the cast to succeed.
                                if (getActivity() == null) return;
                                ((NewBookOrdersActivity) getActivity()).fetchOrders();

                            } else {
                                ToastUtils.showShortToastSafe(deviceReportEntity.getErrorMessage());
                            }
                            // Runs after both server success and server error, so the list is
                            // refetched either way; a null body or network failure does not
                            // reload.
                            loadOrders();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {

                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /** 提醒发货 */
    private void remindShipment(String unionSaleOrderId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // Reminding shipment does not ask the host activity to refetch; only this list reloads.
        ApiClient.getInstance().createHttpsService().remindUnionDelivery(body)
                .enqueue(new Callback<DeviceReportEntity>() {

                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {

                        DeviceReportEntity deviceReportEntity = response.body();
                        if (deviceReportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {

                            if (deviceReportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("提醒发货成功！");
                            } else {
                                ToastUtils.showShortToastSafe(deviceReportEntity.getErrorMessage());
                            }
                            loadOrders();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {

                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /** 确认收货 */
    private void confirmReceipt(String unionSaleOrderId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().confirmUnionReceived(body)
                .enqueue(new Callback<DeviceReportEntity>() {

                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {

                        DeviceReportEntity deviceReportEntity = response.body();
                        if (deviceReportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {

                            if (deviceReportEntity.isSuccess()) {

                                ToastUtils.showShortToastSafe("确认收货成功！");
                                // Same detach check and host refresh as cancelOrder.
                                if (getActivity() == null) return;
                                ((NewBookOrdersActivity)getActivity()).fetchOrders();
                            } else {
                                ToastUtils.showShortToastSafe(deviceReportEntity.getErrorMessage());
                            }
                            loadOrders();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {

                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /** 删除订单 */
    private void deleteOrder(String orderId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("UnionSaleOrderId", orderId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().removeUnionOrder(body)
                .enqueue(new Callback<DeviceReportEntity>() {

                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {

                        DeviceReportEntity deviceReportEntity = response.body();
                        if (deviceReportEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else {

                            if (deviceReportEntity.isSuccess()) {
                                ToastUtils.showShortToastSafe("删除订单成功！");
                                // As in cancelOrder, a detached fragment returns before the host
                                // refresh and loadOrders.
                                if (getActivity() == null) return;
                                ((NewBookOrdersActivity) getActivity()).fetchOrders();
                            } else {
                                ToastUtils.showShortToastSafe(deviceReportEntity.getErrorMessage());
                            }
                            loadOrders();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {

                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

}
