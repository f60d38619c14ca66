/*
 * Shows one category of member messages, chosen by the launching intent's contentType, in a
 * vertical list whose adapter and row layout depend on that category. Every onResume re-fetches
 * the list, so returning from a detail page or finishing a mark-all-read shows updated read
 * states. Tapping a message first reports it as read and then opens a page chosen from the
 * message's order type, order status and category; one path first fetches the order so that it can
 * build the evaluation page's data. The two adapters report taps through the two listener
 * interfaces this class implements.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.MessageDayAdapter;
import com.talvolor.usedbooks.adapter.MessageDayTypeAdapter;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.activity.forum.ForumAreaActivity;
import com.talvolor.usedbooks.activity.mine.CouponActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.activity.requestbook.RequestBookDetailActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrderDetailActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrderDetailActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.entity.SaleOrderInfoEntity;
import com.talvolor.usedbooks.listener.OnDateSelectListener;
import com.talvolor.usedbooks.listener.OnRangeChangeListener;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>功能描述：消息内容页
 */
public class MessageActivity extends BaseActivity implements OnRangeChangeListener,
        OnDateSelectListener {

    @BindView(R.id.shop_iv_back)
    ImageView shopIvBack;
    @BindView(R.id.shop_tv_title)
    TextView shopTvTitle;
    @BindView(R.id.shop_tv_read_all)
    TextView shopTvReadAll;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;

    private Context context;
    /**
     * Only one of these adapters is created in initView, depending on contentType; the other stays
     * null, so any code that uses one must be on that category's path.
     */
    private MessageDayTypeAdapter officialAdapter;
    private MessageDayAdapter messageAdapter;
    private String name;
    private int contentType;
    private LoadingDialog loadingDialog;


    @Override
    protected void initData() {
        context = this;

        // A missing extra gives 0, which falls outside the official set and so uses the plain
        // message adapter.
        contentType = getIntent().getIntExtra("contentType", 0);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_message);
        ButterKnife.bind(this);

        initLoadingDialog();

        shopIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shopTvTitle.setText(name);
        shopTvReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });

        shopRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false));
        // Categories 1, 5, 6 and 7 use the official adapter with contentType passed on; the same
        // test appears in the response handler and has to stay in step with this one, or the
        // response would be given to an adapter that was never created.
        if (contentType == 1 || contentType == 5 || contentType == 6 || contentType == 7) {
            officialAdapter = new MessageDayTypeAdapter(context, null,
                    R.layout.item_rv_message_official, contentType);
            shopRv.setAdapter(officialAdapter);
            officialAdapter.setListener(this);
        } else {
            messageAdapter = new MessageDayAdapter(context, null, R.layout.item_rv_message);
            shopRv.setAdapter(messageAdapter);
            messageAdapter.setListener(this);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume and not in loadData, so the list refreshes each time the
        // page comes back into view.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        map.put("ContentType", contentType);
        String params = new Gson().toJson(map);
        requestMessages(params);
    }

    // 请求消息列表
    private void requestMessages(String params) {
        loadingDialog.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params);
        ApiClient.getInstance().createHttpsService().fetchMemberMessage(requestBody).enqueue(new Callback<MemberMessageEntity>() {
            @Override
            public void onResponse(Call<MemberMessageEntity> call,
                          Response<MemberMessageEntity> response) {
                loadingDialog.dismissLoading();
                MemberMessageEntity messageEntity = response.body();
                if (messageEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (messageEntity.isSuccess()) {
                    if (contentType == 1 || contentType == 5 || contentType == 6 || contentType == 7) {
                        // replaceItems is given the new list in full, so entries that the server
                        // no longer returns disappear from the screen.
                        officialAdapter.replaceItems(messageEntity.getMessages());
                    } else {
                        messageAdapter.replaceItems(messageEntity.getMessages());
                    }
                } else {
                    ToastUtils.showShortToastSafe(messageEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberMessageEntity> call, Throwable throwable) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    // 消息列表内层条目点击
    @Override
    public void onRangeChanged(int itemPosition, int rangePosition) {
        // messageAdapter calls this for categories outside 1, 5, 6 and 7; itemPosition picks the
        // row and rangePosition picks one message inside that row's message list.
        MemberMessageEntity.MessagesBean.MessageInfoBean infoBean =
                messageAdapter.getItem(itemPosition).getMessageInfo().get(rangePosition);
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        map.put("PushMessageId", infoBean.getPushMessageId());
        String params = new Gson().toJson(map);
        // 上报已读消息
        reportMessageRead(params);
        int orderStatus = infoBean.getOrderStatus();
        int orderType = infoBean.getOrderType();
        String saleOrderId = infoBean.getSaleOrderId();
        // Order type 1 is routed by order status: 2 and 3 open order details, 4 depends on the
        // category, 5 and 6 open the evaluation page with type 1, and any other status only
        // reports the read.
        if (orderType == 1) {
            switch (orderStatus) {
                case 2: // 订单详情页
                    Intent intent2 = new Intent(context, OrderDetailActivity.class);
                    intent2.putExtra("saleOrderId", saleOrderId);
                    startActivity(intent2);
                    break;
                case 3: // 订单详情页
                    Intent intent3 = new Intent(context, OrderDetailActivity.class);
                    intent3.putExtra("saleOrderId", saleOrderId);
                    startActivity(intent3);
                    break;
                case 4:
                    // Under status 4, category 2 fetches the order before it opens evaluation,
                    // category 3 opens order details, and any other category opens nothing.
                    switch (contentType) {
                        case 2: // 评价
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("Token", UsedBooksApplication.userInfo.getToken());
                            map1.put("SaleOrderId", saleOrderId);
                            String params1 = new Gson().toJson(map1);
                            // 查询订单详情，得到跳转待评价页需要--书籍icon、saleOrderItemId
                            requestEvaluation(params1);
                            break;
                        case 3: // 订单详情页
                            Intent intent4 = new Intent(context, OrderDetailActivity.class);
                            intent4.putExtra("saleOrderId", saleOrderId);
                            startActivity(intent4);
                            break;
                    }
                    break;
                case 5:
                    Intent intent5 = new Intent(context, EvaluateActivity.class);
                    intent5.putExtra("saleOrderId", saleOrderId);
                    intent5.putExtra("type", 1);
                    startActivity(intent5);
                    break;
                case 6:
                    Intent intent6 = new Intent(context, EvaluateActivity.class);
                    intent6.putExtra("saleOrderId", saleOrderId);
                    intent6.putExtra("type", 1);
                    startActivity(intent6);
                    break;
            }
        } else if (orderType == 2) {// 聚书订单详情页
            Intent intent7 = new Intent(context, SpellBookOrderDetailActivity.class);
            intent7.putExtra("unionSaleOrderId", saleOrderId);
            startActivity(intent7);
        } else if (orderType == 3) {// 新书订单详情页
            Intent intent8 = new Intent(context, NewBookOrderDetailActivity.class);
            intent8.putExtra("unionSaleOrderId", saleOrderId);
            startActivity(intent8);
        }
    }

    @Override
    public void onDateSelected(int itemPosition, int rangePosition, int contentType) {
        // officialAdapter calls this for categories 1, 5, 6 and 7, with the same item and
        // inner-message positions as in onRangeChanged.
        MemberMessageEntity.MessagesBean.MessageInfoBean infoBean =
                officialAdapter.getItem(itemPosition).getMessageInfo().get(rangePosition);
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        map.put("PushMessageId", infoBean.getPushMessageId());
        String params = new Gson().toJson(map);
        // 上报已读消息
        reportMessageRead(params);
        // This branch uses the contentType parameter, which shadows the field of the same name.
        if (contentType == 1) {// 跳转平台官方/书店页面
            int orderType = infoBean.getOrderType();
            // For category 1, order type 5 opens the coupon list and 6 opens the store with
            // entityId; other order types open nothing.
            switch (orderType) {
                case 5: // 跳转到我的优惠券
                    Intent intent6 = new Intent(context, CouponActivity.class);
                    intent6.putExtra("type", 1);
                    startActivity(intent6);
                    break;
                case 6: // 跳转至店铺详情页
                    Intent intent7 = new Intent(context, BookStoreDetailActivity.class);
                    intent7.putExtra("bookStoreId", infoBean.getEntityId());
                    startActivity(intent7);
                    break;
            }
        } else if (contentType == 5) {// 跳转求书详情页
            Intent intent1 = new Intent(context, RequestBookDetailActivity.class);
            intent1.putExtra("bookRequestId",
                    officialAdapter.getItem(itemPosition).getMessageInfo().get(rangePosition).getEntityId());
            startActivity(intent1);
        } else {// 帖子详情页
            Intent intent1 = new Intent(context, ForumAreaActivity.class);
            intent1.putExtra("threadId",
                    officialAdapter.getItem(itemPosition).getMessageInfo().get(rangePosition).getEntityId());
            startActivity(intent1);
        }
    }

    // 上报已读消息
    private void reportMessageRead(String params) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // Both callbacks are empty, so a failed read report goes unnoticed until the next list
        // fetch shows the message as still unread.
        ApiClient.getInstance().createHttpsService().markMemberMessageRead(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call,
                          Response<DeviceReportEntity> response) {
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
            }
        });
    }

    // 查询订单详情，得到跳转待评价页需要--书籍icon、saleOrderItemId
    private void requestEvaluation(String params) {
        // No loading dialog is shown for this fetch, so the page gives no feedback until a toast
        // or the evaluation page appears.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params);
        ApiClient.getInstance().createHttpsService().fetchSaleOrderInfo(requestBody).enqueue(new Callback<SaleOrderInfoEntity>() {
            @Override
            public void onResponse(Call<SaleOrderInfoEntity> call,
                          Response<SaleOrderInfoEntity> response) {
                SaleOrderInfoEntity infoEntity = response.body();
                if (infoEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (infoEntity.isSuccess()) {
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    intent.putExtra("saleOrderId", infoEntity.getSaleOrder().getSaleOrderId());// 订单id
                    // Type 0 is the page for writing an evaluation; the status 5 and 6 paths above
                    // open it with type 1 and no item data.
                    intent.putExtra("type", 0);// 评价页
                    List<SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean> saleOrderItems =
                            infoEntity.getSaleOrder().getSaleOrderItems();
                    EvaluateEntity evaluateEntity = new EvaluateEntity();
                    List<EvaluateEntity.EvaluateBean> evaluateBeen = new ArrayList();
                    // One EvaluateBean is built for each order item, holding its icon and order
                    // item id, so an order with two books gives two beans in the same order.
                    for (int i = 0; i < saleOrderItems.size(); i++) {
                        SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean itemsBean =
                                saleOrderItems.get(i);
                        EvaluateEntity.EvaluateBean evaluateBean = new EvaluateEntity.EvaluateBean();
                        evaluateBean.setIconUrl(itemsBean.getIconUrl());// 书籍icon
                        evaluateBean.setOrderItemId(itemsBean.getOrderItemId());// 订单详情id
                        evaluateBeen.add(evaluateBean);
                    }
                    evaluateEntity.setEvaluateBeen(evaluateBeen);
                    intent.putExtra("data", evaluateEntity);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToastSafe(infoEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<SaleOrderInfoEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    // 全部已读
    private void markAllRead() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        // The category is sent under the key MessageType here, while the list fetch sends it as
        // ContentType.
        map.put("MessageType", contentType);
        String params = new Gson().toJson(map);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        ApiClient.getInstance().createHttpsService().markAllMemberMessagesRead(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call,
                          Response<DeviceReportEntity> response) {
                DeviceReportEntity reportEntity = response.body();
                if (reportEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (reportEntity.isSuccess()) {
                    // The reply can arrive after the page has closed; the guard skips the refresh
                    // then, and otherwise calling onResume directly sends the list request again
                    // so the read states update.
                    if (isDestroyed()) return;
                    onResume();// 刷新界面，状态更新
                } else {
                    ToastUtils.showShortToastSafe(reportEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
