/*
 * Shows one order, whose id arrives as the unionSaleOrderId Intent extra, and lets the user share
 * it to WeChat or go on to join it. initData reads the id, and both the join button and
 * requestOrderData use it. initView binds the views, registers with WeChat and builds the loading
 * dialog and the share popup. A successful fetchMemberJoinUnion response is kept in
 * joinUnionEntity: bindOrderData spreads it over the views and starts a countdown from it, and the
 * share buttons read its book info. The share popup dims the window while it is open, onDismiss
 * restores the window, and onDestroy cancels the countdown and closes the popup.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.talvolor.usedbooks.entity.UnionMemberJoinUnionEntity;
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
import java.util.List;

public class SpellBookJoinActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.join_iv_back)
    ImageView joinIvBack;
    @BindView(R.id.join_iv_share)
    ImageView joinIvShare;
    @BindView(R.id.join_tv_remaining_time)
    TextView joinTvRemainingTime;
    @BindView(R.id.join_tv_hits)
    TextView joinTvHits;

    @BindView(R.id.join_sdv_icon)
    SimpleDraweeView joinSdvIcon;
    @BindView(R.id.join_tv_title)
    TextView joinTvTitle;
    @BindView(R.id.join_tv_author)
    TextView joinTvAuthor;
    @BindView(R.id.join_tv_publisher)
    TextView joinTvPublisher;
    @BindView(R.id.join_dtv_price)
    DiscountTextView joinDtvPrice;
    @BindView(R.id.join_tv_salePrice)
    TextView joinTvSalePrice;

    @BindView(R.id.join_sdv_avatar)
    SimpleDraweeView joinSdvAvatar;
    @BindView(R.id.join_tv_name)
    TextView joinTvName;
    @BindView(R.id.join_tv_starRate)
    TextView joinTvStarRate;
    @BindView(R.id.join_tv_unionBuyTimes)
    TextView joinTvUnionBuyTimes;
    @BindView(R.id.join_tv_city)
    TextView joinTvCity;

    @BindView(R.id.join_tv_planReadDays)
    TextView joinTvPlanReadDays;
    @BindView(R.id.join_tv_totalPrice)
    TextView joinTvTotalPrice;
    @BindView(R.id.join_tv_planDeliveryTime)
    TextView joinTvPlanDeliveryTime;
    @BindView(R.id.join_tv_notices_one)
    TextView joinTvNoticesOne;
    @BindView(R.id.join_tv_notices_two)
    TextView joinTvNoticesTwo;
    @BindView(R.id.join_tv_notices_three)
    TextView joinTvNoticesThree;
    @BindView(R.id.join_tv_notices_four)
    TextView joinTvNoticesFour;
    @BindView(R.id.join_btn)
    Button joinBtn;

    /**
     * Set to this activity in initData. initView passes it to WXAPIFactory and to the join
     * button's Intent, so initData has to run before initView.
     */
    private Context context;
    private IWXAPI wxApi;
    private LoadingDialog loadingDialog;
    private PopupWindow sharePopup;
    private String unionSaleOrderId;                                  //二叔订单ID
    /**
     * Stays null until a response arrives, and is null again when the response body is null. It is
     * stored even when isSuccess is false.
     */
    private UnionMemberJoinUnionEntity joinUnionEntity;               //二叔详情的实体
    /**
     * Created only in bindOrderData, so it stays null unless a successful response was bound.
     * onDestroy checks for that.
     */
    private LogCountDownTimer timer;

    @Override
    protected void initData() {
        context = this;
        //得到传递过来的数据
        Intent intent = getIntent();
        // getStringExtra returns null when the starter set no such extra, and that null is then
        // sent in the request and forwarded to the confirm screen unchanged.
        unionSaleOrderId = intent.getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_join);
        ButterKnife.bind(this);

        //向微信注册
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Registration uses the same app id that was given to createWXAPI. shareToWeChat later
        // sends its requests through this wxApi.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // requestOrderData shows and dismisses the dialog built here, and the share icon opens the
        // popup built on the next line.
        initLoadingDialog();
        initSharePopup();

        //事件监听
        joinIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        joinIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });

        // Passes only the order id to SpellBookConfirmJoinActivity under the same extra key. The
        // click does not wait for the details to load.
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpellBookConfirmJoinActivity.class);
                intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化分享的弹出框
     */
    private void initSharePopup() {
        // The popup is built once and reused for every share. The two share buttons build the same
        // title, summary, page address and cover from joinUnionEntity and differ only in the scene
        // number: 1 for moments and 0 for friends.
        sharePopup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView moments = (ImageView) view.findViewById(R.id.pop_moments);
        ImageView friends = (ImageView) view.findViewById(R.id.pop_friend);
        TextView cancel = (TextView) view.findViewById(R.id.pop_cancel);
        moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // joinUnionEntity is read here without a null check. The popup can only be open
                // when showSharePopup found both it and its book info non-null.
                UnionMemberJoinUnionEntity.BookInfoBean bookInfo = joinUnionEntity.getBookInfo();
                String title = "二叔:" + bookInfo.getTitle();
                String desc = bookInfo.getSummary();
                // The shared page address is the fixed prefix with unionSaleOrderId appended as
                // its query value.
                String url = "https://share.example/share/unionSaleOrder/?unionSaleOrderId=" + unionSaleOrderId;
                String icon_url = bookInfo.getIconUrl();
                shareToWeChat(1,title,desc,url,icon_url);
                // Dismissing fires onDismiss, which undoes the dimming. The share itself carries
                // on asynchronously inside shareToWeChat.
                sharePopup.dismiss();
            }
        });
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionMemberJoinUnionEntity.BookInfoBean bookInfo = joinUnionEntity.getBookInfo();
                String title = "二叔:" + bookInfo.getTitle();
                String desc = bookInfo.getSummary();
                String url = "https://share.example/share/unionSaleOrder/?unionSaleOrderId=" + unionSaleOrderId;
                String icon_url = bookInfo.getIconUrl();
                shareToWeChat(0,title,desc,url,icon_url);
                sharePopup.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        sharePopup.setContentView(view);
        sharePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        // With the activity as dismiss listener, every way of closing the popup runs onDismiss,
        // including the cancel button, an outside tap and a share.
        sharePopup.setOnDismissListener(this);
    }

    /**
     * 初始化加载对话框
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }


    @Override
    protected void loadData() {
        //请求网络数据
        requestOrderData();
    }

    /**
     * 请求二叔的网络数据
     */
    private void requestOrderData() {
        // The two entries are sent as a JSON object, with key order following HashMap iteration.
        // The token is read from UsedBooksApplication.user, so a user must already be set there.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("Token", UsedBooksApplication.user.getToken());
        hashMap.put("UnionSaleOrderId",unionSaleOrderId);
        // The dialog is shown before the call and dismissed first thing in both onResponse and
        // onFailure, so either outcome closes it.
        loadingDialog.showDialog();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(hashMap));
        ApiClient.getInstance().getApiService().fetchMemberJoinUnion(requestBody).enqueue(new Callback<UnionMemberJoinUnionEntity>() {
            @Override
            public void onResponse(Call<UnionMemberJoinUnionEntity> call, Response<UnionMemberJoinUnionEntity> response) {
                loadingDialog.dismissDialog();
                // Retrofit gives a null body for a non-2xx status. That case and a body whose
                // isSuccess is false both end in a toast and leave the views unfilled.
                joinUnionEntity = response.body();
                if (joinUnionEntity == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                }else {
                    if (joinUnionEntity.isSuccess()){
                        bindOrderData();
                    }else {
                        ToastUtils.showShortToastSafe(joinUnionEntity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionMemberJoinUnionEntity> call, Throwable throwable) {
                // Retrofit reports network errors and response conversion errors here instead of
                // in onResponse.
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * 绑定二叔的数据值
     */
    private void bindOrderData() {
        //订单剩余时间
        long spaceTimeByNowMsec = TimeUtils.getTimeSpanByNow(joinUnionEntity.getUnionSaleOrderTime(), ConstUtils.TimeUnit.MSEC);
        // The order window is three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which
        // fits in an int before it is widened to long. The countdown starts from that value minus
        // the span since getUnionSaleOrderTime. For example, an order placed one day earlier gives
        // 259,200,000 - 86,400,000 = 172,800,000 ms, ticking every 1,000 ms, with
        // joinTvRemainingTime as the timer's view.
        long totalUnionSaleOrderTime = 3 * 24 * 60 * 60 * 1000;
        timer = new LogCountDownTimer(totalUnionSaleOrderTime - spaceTimeByNowMsec,1000,joinTvRemainingTime);
        timer.start();
        //二叔浏览量
        String hits = "已有" + joinUnionEntity.getHits() + "人看过";
        SpannableString spannableString = new SpannableString(hits);
        // The colour span covers only the number between the two marker characters. For example,
        // with 128 hits the text is 已有128人看过 and the span runs from index 2 up to index 5, which
        // is exactly the digits 128.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f93b3b")),hits.indexOf("有") + 1,
                hits.indexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        joinTvHits.setText(spannableString);
        //书籍信息
        UnionMemberJoinUnionEntity.BookInfoBean bookInfo = joinUnionEntity.getBookInfo();
        ImageLoader.setImageUrlDp(bookInfo.getIconUrl(),joinSdvIcon, 62, 90);
        joinTvTitle.setText(bookInfo.getTitle());
        joinTvAuthor.setText(bookInfo.getAuthor());
        joinTvPublisher.setText(bookInfo.getPublisher());
        // Both prices get the same ¥ prefix. The list price goes into the DiscountTextView and the
        // sale price into a plain TextView.
        StringBuffer price = new StringBuffer().append("¥ ").append(bookInfo.getPrice());
        joinDtvPrice.setText(price);
        StringBuffer salePrice = new StringBuffer().append("¥ ").append(bookInfo.getSalePrice());
        joinTvSalePrice.setText(salePrice);
        //会员的信息
        UnionMemberJoinUnionEntity.UnionMembersBean unionMember = joinUnionEntity.getUnionMembers().get(0);
        ImageLoader.setImageUrlDp(unionMember.getAvator(),joinSdvAvatar, 52, 52);
        joinTvName.setText(unionMember.getName());
        joinTvStarRate.setText(String.valueOf(unionMember.getStarRate()));
        StringBuffer unionBuyTimes = new StringBuffer().append("拼书").append(unionMember.getUnionBuyTimes()).append("次");
        joinTvUnionBuyTimes.setText(unionBuyTimes);
        joinTvCity.setText(unionMember.getCity());
        //他的凑书计划
        StringBuffer planReadDays = new StringBuffer().append("阅读").append(unionMember.getPlanReadDays() / 7).append("周");
        joinTvPlanReadDays.setText(planReadDays);
        StringBuffer totalPrice = new StringBuffer().append("¥ ").append(unionMember.getTotalPrice());
        joinTvTotalPrice.setText(totalPrice);

        //--格式化时间，并进行赋值--
        String planDeliveryTime = joinUnionEntity.getPlanDeliveryTime();
        // planDeliveryTime is parsed with string2Date's single-argument pattern and re-formatted
        // as month and day. For example, 5 March appears as 03月05日.
        StringBuffer deliveryTime = new StringBuffer().append("预计收到书：")
                .append(TimeUtils.date2String(TimeUtils.string2Date(planDeliveryTime), "MM月dd日"));
        joinTvPlanDeliveryTime.setText(deliveryTime);
        //--注意事项--
        List<String> notices = joinUnionEntity.getNotices();
        // The four notice views take the first four entries in order, so the list needs at least
        // four items.
        joinTvNoticesOne.setText(notices.get(0));
        joinTvNoticesTwo.setText(notices.get(1));
        joinTvNoticesThree.setText(notices.get(2));
        joinTvNoticesFour.setText(notices.get(3));
        //参与凑书按钮
        joinBtn.setText("立即参与 " + unionMember.getNeedPayAmount() + "元");
    }

    @Override
    protected void onDestroy() {
        // timer is null when no successful response was bound, hence the check. Dismissing the
        // popup here stops it from outliving the activity's window.
        if (timer != null) {
            timer.cancel();
        }
        sharePopup.dismiss();
        super.onDestroy();
    }

    //弹出框的消失方法
    @Override
    public void onDismiss() {
        // Brings the window back to full opacity after showSharePopup set alpha to 0.5.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    //展示分享的弹出框
    private void showSharePopup() {
        // The share buttons read book info from the loaded order, so the popup stays closed until
        // a response that includes book info has been stored.
        if (joinUnionEntity == null || joinUnionEntity.getBookInfo() == null) {
            return;
        }
        // The popup is placed at the bottom edge, centred horizontally, with zero offsets. The
        // window then stays at half opacity until onDismiss runs.
        sharePopup.showAtLocation(getLayoutInflater().inflate(R.layout.act_spell_book_join, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 分享到微信中
     * @param scene  微信朋友圈(1)和微信好友(0),可选值
     * @param title  分享显示的标题
     * @param description  分享显示的描述
     * @param url  分享的网页地址
     */
    private void shareToWeChat(final int scene,String title,String description,String url,String thumbUrl){
        // The web page object and the message text are set up right away, but the send waits until
        // the cover image has loaded, and only onSuccess sends anything.
        final WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;              //标题
        msg.description = description;  //描述
        // thumbUrl holds an image URL, and the image is fetched before anything is sent. If
        // loading fails, nothing is shared and no message is shown.
        ImageLoader.fetchBitmap(context, thumbUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                //缩略图
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 275, true);
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds becomes the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Only scene 0 selects a chat with friends. Scene 1 and any other value go to
                // moments.
                if (scene == 0){
                    //分享到微信好友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }else {
                    //分享到微信朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                wxApi.sendReq(req);
            }

            @Override
            public void onFailure() {
                // When the cover fails to load, the message is never sent and a short failure
                // toast appears.
                ToastUtils.showShortToastSafe("分享失败！");
            }
        });
    }
}
