/*
 * Shows the signed-in member's buy orders for one status filter and refreshes that list from the
 * server each time onResume runs. A null or empty result swaps the list for a placeholder. Each
 * row has two swipe actions, and the order's own status decides what they do: open another screen
 * (detail, pay, tracking, evaluate, resell) or show one shared confirm dialog. That dialog's
 * confirm button reads its tag and the selectedOrder field, both set by the swipe, to choose
 * between cancel, remind-delivery and confirm-receipt requests. After a server reply, each of
 * those requests reloads the list by calling onResume.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.OrderListAdapter;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.activity.mine.ReSellActivity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.api.UsedBooksService;
import com.talvolor.usedbooks.listener.OnPageSwipeListener;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity.EvaluateBean;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity.BuyOrdersBean;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity.BuyOrdersBean.SaleOrderItemsBean;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuyOrdersFragment extends BaseFragment {

    @BindView(R.id.buy_rv)
    RecyclerView buyRv;
    @BindView(R.id.buy_rl_null)
    RelativeLayout buyRlNull;

    private Context context;
    private AlertDialog dialog;
    private LoadingDialog loadingDialog;
    private OrderListAdapter adapter;
    /**
     * Status filter read from the "status" argument and sent as "Status" in every list request. It
     * is separate from each order's own getStatus().
     */
    private int status;
    /**
     * Set by each swipe callback before the dialog can appear; the confirm handler reads it later,
     * so it is the only link between the swiped row and the request that is sent.
     */
    private BuyOrdersBean selectedOrder;
    /**
     * The dialog views below are created once and reused, with their text rewritten before each
     * show.
     */
    private TextView dialogTitle;
    private TextView dialogHint;
    /**
     * Its tag carries the chosen action: 0 means cancel, 1 means remind delivery or confirm
     * receipt.
     */
    private TextView dialogSure;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_buy_orders, container, false);
        // Fills buyRv and buyRlNull from the inflated view; they must be bound before initData
        // uses buyRv.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        context = getActivity();
        // getInt returns 0 when the "status" key is missing, so a missing key sends Status 0 to
        // the server.
        status = getArguments().getInt("status");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Built before the swipe listeners, which call dialog.show() and write the dialog's text
        // views, and before any load, which uses loadingDialog.
        initDialog();

        buyRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Converts 14 dp to pixels for the first SpaceItemDecoration argument; the other three
        // spacing values stay 0.
        buyRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 0, 0, 0));
        // Starts with no items; loadBuyOrders fills it with replaceItems.
        adapter = new OrderListAdapter(context, null, R.layout.item_rv_buy_merchant);
        buyRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("saleOrderId", adapter.getItem(position).getSaleOrderId());
                startActivity(intent);
            }
        });
        // The two swipe callbacks act as a row's two action buttons. Both store the row in
        // selectedOrder, then branch on its status. Example: for status 1, a start swipe opens the
        // cancel dialog with tag 0, and an end swipe opens PayActivity.
        adapter.setListener(new OnPageSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                selectedOrder = adapter.getItem(position);
                // Statuses without a case here, such as 2, do nothing on a start swipe.
                switch (selectedOrder.getStatus()) {
                    case 1:
                        dialogTitle.setText("提示");
                        dialogHint.setText("确定取消此订单吗？");
                        dialogSure.setText("确定");
                        // Tag 0 sends the confirm click into the cancel branch.
                        dialogSure.setTag(0);
                        dialog.show();
                        break;
                    case 3:
                        Intent intentI = new Intent(context, OrderTrackingActivity.class);
                        intentI.putExtra("saleOrderId", selectedOrder.getSaleOrderId());
                        startActivity(intentI);
                        break;
                    case 4:         //重新发布
                        resellOrder(selectedOrder);
                        break;
                    case 5:
                        Intent intentR = new Intent(context, OrderTrackingActivity.class);
                        intentR.putExtra("saleOrderId", selectedOrder.getSaleOrderId());
                        startActivity(intentR);
                        break;
                }
            }

            @Override
            public void onSwipeEnd(int position) {
                selectedOrder = adapter.getItem(position);
                switch (selectedOrder.getStatus()) {
                    case 1:         //去支付
                        // PayActivity receives a list of ids, so a single order is wrapped in a
                        // one-element list. The cast is valid because the list is created as an
                        // ArrayList.
                        List<String> saleOrderIds = new ArrayList<>();
                        saleOrderIds.add(selectedOrder.getSaleOrderId());
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putStringArrayListExtra("saleOrderIds", (ArrayList<String>) saleOrderIds);
                        startActivity(intent);
                        break;
                    case 2:         //提醒发货
                        dialogTitle.setText("提示");
                        dialogHint.setText("确认要提醒发货吗?");
                        dialogSure.setText("确定");
                        // Remind and confirm-receipt share tag 1; the confirm handler tells them
                        // apart by the order status, 2 or 3.
                        dialogSure.setTag(1);
                        dialog.show();
                        break;
                    case 3:         //确认收货
                        dialogTitle.setText("提示");
                        dialogHint.setText("确认收到货物吗?");
                        dialogSure.setText("确定");
                        dialogSure.setTag(1);
                        dialog.show();
                        break;
                    case 4:         //发表评价
                        Intent intentE = new Intent(context, EvaluateActivity.class);
                        intentE.putExtra("saleOrderId", selectedOrder.getSaleOrderId());
                        intentE.putExtra("type", 0);
                        // Builds one EvaluateBean per order item, carrying only its icon URL and
                        // item id, and passes the list as the "data" extra with type 0.
                        List<SaleOrderItemsBean> orderItems = selectedOrder.getSaleOrderItems();
                        EvaluateEntity evaluateEntity = new EvaluateEntity();
                        List<EvaluateBean> beanList = new ArrayList<>();
                        for (int i = 0; i < orderItems.size(); i++) {
                            SaleOrderItemsBean beanItem = orderItems.get(i);
                            EvaluateBean bean = new EvaluateBean();
                            bean.setIconUrl(beanItem.getIconUrl());
                            bean.setOrderItemId(beanItem.getOrderItemId());
                            beanList.add(bean);
                        }
                        evaluateEntity.setEvaluateBeen(beanList);
                        intentE.putExtra("data", evaluateEntity);
                        startActivity(intentE);
                        break;
                    case 5:         //重新发布
                        resellOrder(selectedOrder);
                        break;
                    // Any status outside 1 to 5 opens order tracking.
                    default:
                        Intent intentD = new Intent(context, OrderTrackingActivity.class);
                        intentD.putExtra("saleOrderId", selectedOrder.getSaleOrderId());
                        startActivity(intentD);
                        break;
                }
            }
        });
    }

    private void initDialog() {
        View logoutDialog = LayoutInflater.from(context).inflate(R.layout.dlg_cancel_sure, null);
        dialog = new AlertDialog.Builder(context).setView(logoutDialog).create();
        // Touching outside does not close the dialog; only the cancel and confirm buttons close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) logoutDialog.findViewById(R.id.dlg_title);
        dialogHint = (TextView) logoutDialog.findViewById(R.id.dlg_hint);
        TextView dialogCancel = (TextView) logoutDialog.findViewById(R.id.dlg_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogSure = (TextView) logoutDialog.findViewById(R.id.dlg_sure);
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the request is chosen from the tag and from
                // selectedOrder's status as it is at click time.
                dialog.dismiss();
                // The Integer is unboxed by the switch, so the tag must be set. Every
                // dialog.show() in this class sets it first.
                Integer tag = (Integer) v.getTag();
                int status = selectedOrder.getStatus();
                // The same Token and SaleOrderId map, serialized by Gson, is the body for all
                // three action requests.
                HashMap<String, Object> params = new HashMap<>();
                params.put("Token", UsedBooksApplication.userInfo.getToken());
                params.put("SaleOrderId", selectedOrder.getSaleOrderId());
                switch (tag) {
                    case 0:     //取消订单
                        // Cancel is sent only when the order is still at status 1; any other
                        // status makes the click a no-op.
                        switch (status) {
                            case 1:
                                cancelOrder(new Gson().toJson(params));
                                break;
                        }
                        break;
                    case 1:     //提醒发货/确认收货
                        switch (status) {
                            case 2:
                                //支付成功满一天后才能提醒发货，否则提示
                                long subDay = TimeUtils.getTimeSpanByNow(selectedOrder.getPayTime(), ConstUtils.TimeUnit.DAY);
                                LogUtils.e(String.valueOf(subDay));
                                if (subDay >= 1) {
                                    remindDelivery(new Gson().toJson(params));
                                } else {
                                    ToastUtils.showShortToastSafe("支付成功一天后，可以提醒发货");
                                }
                                break;
                            case 3:
                                confirmReceipt(new Gson().toJson(params));
                                break;
                        }
                        break;
                }
            }
        });

        // Used by loadBuyOrders to cover the list request and closed again in onDestroyView.
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("Status", status);
        loadBuyOrders(new Gson().toJson(params));
    }

    private void loadBuyOrders(String param) {
        // Shown for the list request only; both callbacks below close it, whatever the outcome.
        loadingDialog.showLoading();
        // Sends the JSON string as the raw request body, labelled UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        UsedBooksService service = ApiClient.getInstance().createHttpsService();
        //调用接口
        Call<MemberBuyOrdersEntity> bean = service.fetchMemberBuyOrders(body);
        // Enqueued asynchronously; Retrofit on Android runs these callbacks on the main thread, so
        // views can be updated directly.
        bean.enqueue(new Callback<MemberBuyOrdersEntity>() {
            @Override
            public void onResponse(Call<MemberBuyOrdersEntity> call, Response<MemberBuyOrdersEntity> response) {
                loadingDialog.dismissLoading();
                MemberBuyOrdersEntity resultsBean = response.body();
                // A null body means no usable payload, for example a non-2xx reply, and shows the
                // generic error.
                if (resultsBean != null) {
                    if (resultsBean.isSuccess()) {
                        List<BuyOrdersBean> buyOrders = resultsBean.getBuyOrders();
                        // A null or empty list shows the placeholder. replaceItems is not called then,
                        // so the adapter keeps its previous items behind the hidden list.
                        if (buyOrders != null && buyOrders.size() > 0) {
                            buyRv.setVisibility(View.VISIBLE);
                            buyRlNull.setVisibility(View.GONE);
                            adapter.replaceItems(buyOrders);
                        } else {
                            buyRv.setVisibility(View.GONE);
                            buyRlNull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a server-side failure, the message is shown and the list and
                        // placeholder keep their current state.
                        ToastUtils.showShortToastSafe(resultsBean.getErrorMessage());
                    }
                } else {
                    ToastUtils.showShortToastSafe("请求出错！");
                }
            }

            @Override
            public void onFailure(Call<MemberBuyOrdersEntity> call, Throwable t) {
                // Network or parsing failure: the loading dialog still closes and the generic
                // error is shown.
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Posts the cancel request. Any server reply, success or not, shows a toast and then reloads
     * the list. A null body or a transport failure shows the error toast without reloading.
     */
    private void cancelOrder(String param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        UsedBooksService service = ApiClient.getInstance().createHttpsService();
        //调用接口
        Call<DeviceReportEntity> bean = service.cancelSaleOrder(body);
        bean.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity resultsBean = response.body();
                if (resultsBean != null) {
                    if (resultsBean.isSuccess()) {
                        ToastUtils.showShortToastSafe("取消订单成功！");
                    } else {
                        ToastUtils.showShortToastSafe(resultsBean.getErrorMessage());
                    }
                    // getActivity() is null once the fragment is detached. The reload is skipped
                    // then, because onResume would start a request and touch views and dialogs of
                    // a fragment that is gone.
                    if (getActivity() == null) return;
                    onResume();
                } else {
                    ToastUtils.showShortToastSafe("请求出错！");
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Same flow as cancelOrder, against the remind-delivery endpoint.
     */
    private void remindDelivery(String param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        UsedBooksService service = ApiClient.getInstance().createHttpsService();
        //调用接口
        Call<DeviceReportEntity> bean = service.remindSaleOrderDelivery(body);
        bean.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity resultsBean = response.body();
                if (resultsBean != null) {
                    if (resultsBean.isSuccess()) {
                        ToastUtils.showShortToastSafe("提醒发货成功！");
                    } else {
                        ToastUtils.showShortToastSafe(resultsBean.getErrorMessage());
                    }
                    if (getActivity() == null) return;
                    // Calls onResume as a plain method to reload the list, not as a lifecycle
                    // event.
                    onResume();
                } else {
                    ToastUtils.showShortToastSafe("请求出错！");
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Same flow as cancelOrder, against the confirm-receipt endpoint.
     */
    private void confirmReceipt(String param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        UsedBooksService service = ApiClient.getInstance().createHttpsService();
        //调用接口
        Call<DeviceReportEntity> bean = service.confirmSaleOrderReceived(body);
        bean.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity resultsBean = response.body();
                if (resultsBean != null) {
                    if (resultsBean.isSuccess()) {
                        ToastUtils.showShortToastSafe("确认收货成功！");
                    } else {
                        ToastUtils.showShortToastSafe(resultsBean.getErrorMessage());
                    }
                    if (getActivity() == null) return;
                    onResume();
                } else {
                    ToastUtils.showShortToastSafe("请求出错！");
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Needs at least one item. With two or more, it copies each item into a sale-order bean for
     * ReSellActivity. With exactly one, it opens ReleaseBookActivity for that book with type 2.
     */
    private void resellOrder(BuyOrdersBean buyOrdersBean) {
        List<SaleOrderItemsBean> orderItems = buyOrdersBean.getSaleOrderItems();
        if (orderItems.size() > 1) {        //多商品
            // ReSellActivity reads "saleOrders" as a MemberSaleOrdersEntity.SaleOrdersBean, so
            // each buy-order item's seven display and id fields are copied into that type.
            MemberSaleOrdersEntity.SaleOrdersBean ordersBean = new MemberSaleOrdersEntity.SaleOrdersBean();
            ArrayList<MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean> saleOrderItems = new ArrayList<>();
            for (int i = 0; i < orderItems.size(); i++) {
                SaleOrderItemsBean orderItemsBean = orderItems.get(i);
                MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean itemsBean = new MemberSaleOrdersEntity.SaleOrdersBean.SaleOrderItemsBean();
                itemsBean.setIconUrl(orderItemsBean.getIconUrl());
                itemsBean.setTitle(orderItemsBean.getTitle());
                itemsBean.setAuthor(orderItemsBean.getAuthor());
                itemsBean.setQuality(orderItemsBean.getQuality());
                itemsBean.setSalePrice(orderItemsBean.getSalePrice());
                itemsBean.setBookId(orderItemsBean.getBookId());
                itemsBean.setBookOriginalId(orderItemsBean.getBookOriginalId());
                saleOrderItems.add(itemsBean);
            }
            ordersBean.setSaleOrderItems(saleOrderItems);

            Intent intent = new Intent(context, ReSellActivity.class);
            intent.putExtra("saleOrders", ordersBean);
            startActivity(intent);
        } else {                            //单商品
            // Only the first item is used; this branch runs when the order has at most one item.
            SaleOrderItemsBean orderItemsBean = orderItems.get(0);
            Intent intent = new Intent(context, ReleaseBookActivity.class);
            intent.putExtra("bookId", orderItemsBean.getBookId());
            intent.putExtra("bookOriginalId", orderItemsBean.getBookOriginalId());
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog if a list request is still in flight when the view goes away;
        // that request's callback will call dismissLoading again when it arrives.
        loadingDialog.dismissLoading();
    }

}
