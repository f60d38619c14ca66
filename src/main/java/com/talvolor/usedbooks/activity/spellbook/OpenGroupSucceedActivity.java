/*
 * Shows the result of opening a group order: the book, the first group member, the delivery and
 * start times, and a countdown over a three-day window. initData reads the order id from the
 * intent. initView binds the views and sets up the WeChat API, the loading dialog and the share
 * popup, and loadData requests the order detail. The reply is kept in orderEntity, which
 * bindOrderDetail and the share buttons both read. Sharing sends a webpage message linking to the
 * order once the cover thumbnail has loaded.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.UnionHeadResultEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.LogCountDownTimer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class OpenGroupSucceedActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.succeed_iv_back)
    ImageView succeedIvBack;

    @BindView(R.id.succeed_iv_share)
    ImageView succeedIvShare;

    @BindView(R.id.succeed_tv_remainingTime)
    TextView succeedTvRemainingTime;

    @BindView(R.id.succeed_sdv_icon)
    SimpleDraweeView succeedSdvIcon;

    @BindView(R.id.succeed_tv_title)
    TextView succeedTvTitle;

    @BindView(R.id.succeed_tv_author)
    TextView succeedTvAuthor;

    @BindView(R.id.succeed_tv_publisher)
    TextView succeedTvPublisher;

    @BindView(R.id.succeed_dtv_price)
    DiscountTextView succeedDtvPrice;

    @BindView(R.id.succeed_tv_salePrice)
    TextView succeedTvSalePrice;

    @BindView(R.id.succeed_sdv_avatar)
    SimpleDraweeView succeedSdvAvatar;

    @BindView(R.id.succeed_tv_name)
    TextView succeedTvName;

    @BindView(R.id.succeed_tv_starRate)
    TextView succeedTvStarRate;

    @BindView(R.id.succeed_tv_unionBuyTimes)
    TextView succeedTvUnionBuyTimes;

    @BindView(R.id.succeed_tv_city)
    TextView succeedTvCity;

    @BindView(R.id.succeed_tv_planReadDays)
    TextView succeedTvPlanReadDays;

    @BindView(R.id.succeed_tv_totalPrice)
    TextView succeedTvTotalPrice;

    @BindView(R.id.succeed_tv_planDeliveryTime)
    TextView succeedTvPlanDeliveryTime;

    @BindView(R.id.succeed_tv_unionSaleOrderTime)
    TextView succeedTvUnionSaleOrderTime;

    private LoadingDialog loadingDialog;

    private Context context;

    private IWXAPI wxApi;

    private PopupWindow sharePopup;

    /**
     * Read from the intent's unionSaleOrderId extra; it is sent as the request parameter and
     * appended to the shared link.
     */
    private String unionSaleOrderId;

    /**
     * Assigned from each response body, including unsuccessful ones; it is null before the first
     * reply and whenever the body is null.
     */
    private UnionHeadResultEntity orderEntity;

    /**
     * Created only when a successful detail reply is bound; onDestroy cancels it if it exists.
     */
    private LogCountDownTimer countDownTimer;

    @Override
    protected void initData() {
        context = this;
        Intent intent = getIntent();
        unionSaleOrderId = intent.getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_open_group_succeed);
        ButterKnife.bind(this);

        // The API object is created and registered with the same app id before any share can be
        // sent.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The popup is built once here and reused; its listeners read orderEntity only when
        // clicked.
        initLoadingDialog();
        initSharePopup();

        succeedIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        succeedIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    /**
     * Inflates the share sheet with three actions: moments, friend and cancel. Both share actions
     * build the same title (a fixed prefix plus the book title), summary, order link and cover
     * URL, and differ only in the target scene. Each one dismisses the popup right away, before
     * the thumbnail load finishes.
     */
    private void initSharePopup() {
        sharePopup = new PopupWindow(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_share, null);

        final ImageView momentsView = (ImageView) view.findViewById(R.id.pop_moments);
        final ImageView friendView = (ImageView) view.findViewById(R.id.pop_friend);
        TextView cancelView = (TextView) view.findViewById(R.id.pop_cancel);

        momentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderEntity and its book info are non-null here, because showSharePopup does not
                // open the popup otherwise.
                UnionHeadResultEntity.BookInfoBean book = orderEntity.getBookInfo();
                String title = new StringBuilder().append("二叔:").append(book.getTitle()).toString();
                String desc = book.getSummary();
                String webpageUrl = new StringBuilder().append("https://books.example/share/unionSaleOrder/?unionSaleOrderId=")
                        .append(unionSaleOrderId).toString();
                String thumbUrl = book.getIconUrl();
                shareWebpage(SendMessageToWX.Req.WXSceneTimeline, title, desc, webpageUrl, thumbUrl);
                sharePopup.dismiss();
            }
        });

        friendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionHeadResultEntity.BookInfoBean book = orderEntity.getBookInfo();
                String title = new StringBuilder().append("二叔:").append(book.getTitle()).toString();
                String desc = book.getSummary();
                String webpageUrl = new StringBuilder().append("https://books.example/share/unionSaleOrder/?unionSaleOrderId=")
                        .append(unionSaleOrderId).toString();
                String thumbUrl = book.getIconUrl();
                shareWebpage(SendMessageToWX.Req.WXSceneSession, title, desc, webpageUrl, thumbUrl);
                sharePopup.dismiss();
            }
        });


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        sharePopup.setContentView(view);
        // Touching outside closes the popup, which also triggers onDismiss to undo the window
        // dimming.
        sharePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        // The activity is its own dismiss listener, so every way of dismissing the popup restores
        // full window alpha.
        sharePopup.setOnDismissListener(this);
    }

    @Override
    protected void loadData() {
        fetchOrderDetail();
    }

    /**
     * Posts the token and order id as JSON and shows the loading dialog until either callback
     * hides it. A null body shows a generic error toast, an unsuccessful result shows the server's
     * message, and only a successful result binds the views.
     */
    private void fetchOrderDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("Token", UsedBooksApplication.instance.getToken());
        param.put("UnionSaleOrderId", unionSaleOrderId);

        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(param));
        Call<UnionHeadResultEntity> apiCall = ApiClient.getInstance().createHttpsService()
                .fetchUnionHeadResult(body);

        apiCall.enqueue(new Callback<UnionHeadResultEntity>() {
            @Override
            public void onResponse(Call<UnionHeadResultEntity> call, Response<UnionHeadResultEntity> response) {
                loadingDialog.hideLoading();
                orderEntity = response.body();

                if (orderEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }

                if (orderEntity.isSuccess()) {
                    bindOrderDetail();
                } else {
                    ToastUtils.showShortToastSafe(orderEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<UnionHeadResultEntity> call, Throwable throwable) {
                loadingDialog.hideLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Runs only after a successful response. The countdown starts from three days (259,200,000 ms)
     * minus the span between the order time and now. For example, an order opened 1 day ago
     * (86,400,000 ms) gives a 172,800,000 ms countdown that ticks every second into
     * succeedTvRemainingTime.
     */
    private void bindOrderDetail() {
        long needTime = 3 * 24 * 3600 * 1000; // 3 days
        long consumeTime = TimeUtils.getTimeSpanByNow(orderEntity.getUnionSaleOrderTime(), ConstUtils.TimeUnit.MSEC);
        countDownTimer = new LogCountDownTimer(needTime - consumeTime, 1000, succeedTvRemainingTime);
        countDownTimer.start();

        UnionHeadResultEntity.BookInfoBean book = orderEntity.getBookInfo();
        ImageLoader.setImageUrlDp(book.getIconUrl(), succeedSdvIcon, 62, 90);
        succeedTvTitle.setText(book.getTitle());
        succeedTvAuthor.setText(book.getAuthor());
        succeedTvPublisher.setText(book.getPublisher());

        succeedDtvPrice.setText(new StringBuffer().append("¥ ").append(book.getPrice()));
        succeedTvSalePrice.setText(new StringBuffer().append("¥ ").append(book.getSalePrice()));

        // Only the first union member is displayed, so the list must hold at least one entry.
        UnionHeadResultEntity.UnionMembersBean members = orderEntity.getUnionMembers().get(0);
        ImageLoader.setImageUrlDp(members.getAvator(), succeedSdvAvatar, 52, 52);
        succeedTvName.setText(members.getName());
        succeedTvStarRate.setText(String.valueOf(members.getStarRate()));
        succeedTvUnionBuyTimes.setText(new StringBuffer().append("拼书").append(members.getUnionBuyTimes()).append("次"));
        succeedTvCity.setText(members.getCity());
        // Planned reading days are shown as weeks by dividing by 7; for example, 14 days is
        // written as 阅读2周.
        succeedTvPlanReadDays.setText(new StringBuffer().append("阅读").append(members.getPlanReadDays() / 7).append("周"));
        succeedTvTotalPrice.setText(new StringBuffer().append("¥ ").append(members.getTotalPrice()));

        // Both times are parsed with TimeUtils' default pattern and reformatted: the delivery time
        // as month and day, the start time as the date plus hours and minutes.
        String planDeliveryTimeStr = orderEntity.getPlanDeliveryTime();
        succeedTvPlanDeliveryTime.setText(new StringBuffer().append("预计收到书：")
                .append(TimeUtils.date2String(TimeUtils.string2Date(planDeliveryTimeStr), "MM月dd日")));
        String unionSaleOrderTimeStr = orderEntity.getUnionSaleOrderTime();
        succeedTvUnionSaleOrderTime.setText(new StringBuffer().append("开团时间：")
                .append(TimeUtils.date2String(TimeUtils.string2Date(unionSaleOrderTimeStr), "yyyy-MM-dd HH:mm")));
    }

    /**
     * Cancels the countdown so it stops writing into the view after the activity is gone, and
     * dismisses the popup before the window goes away.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        sharePopup.dismiss();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Restores the window alpha that showSharePopup lowered to 0.5.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    private void showSharePopup() {
        // This guard keeps the share listeners from reading a missing book; until the detail reply
        // arrives, tapping share does nothing.
        if (orderEntity == null || orderEntity.getBookInfo() == null) {
            return;
        }
        // A fresh copy of the activity layout is inflated only to supply an anchor view for
        // showAtLocation.
        final View parentView = getLayoutInflater().inflate(R.layout.act_open_group_succeed, null);
        sharePopup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dimming the window to half alpha marks the popup as modal until onDismiss resets it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Title and description are set on the message now; the thumbnail and the request itself are
     * filled in by the load callback below.
     */
    private void shareWebpage(final int scene, final String title, final String description, String webpageUrl, String thumbUrl) {
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        final WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = title;
        mediaMessage.description = description;

        // The message is sent only after the thumbnail loads. A failed image load shows a toast
        // and nothing is shared.
        ImageLoader.fetchBitmap(context, thumbUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The cover is scaled to a fixed 200 by 275 pixels, whatever its aspect ratio,
                // before it becomes the thumbnail.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 275, true);
                mediaMessage.setThumbImage(thumbBitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = mediaMessage;
                // Any scene other than the friend session falls back to the moments timeline.
                req.scene = scene == SendMessageToWX.Req.WXSceneSession ?
                        SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToastSafe("分享失败！");
            }
        });
    }

}
