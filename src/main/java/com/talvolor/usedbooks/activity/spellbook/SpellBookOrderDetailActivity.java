/*
 * Shows one group-buy book order for the signed-in member and runs the actions open to them at its
 * current stage. Each resume posts the token and the order id taken from the launching intent,
 * keeps a successful reply in orderInfo and binds it to the views. bindOrderDetail labels and
 * hides three buttons by the member's status, and the three click handlers switch on that same
 * status, so the two must change together. Actions that change the order reload the detail on
 * success. The face-to-face trade chains the code dialog, a single location fix and a server
 * request.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.LogisticsInformationActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.listener.OnInputChangeListener;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.UnionRePublishEntity;
import com.talvolor.usedbooks.entity.UnionUnionInfoEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.CodeDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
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

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼书订单详情
 */

public class SpellBookOrderDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener, AMapLocationListener{
    /**
     * Views injected by ButterKnife.bind in initView; they stay null until that call, so no method
     * here may touch them earlier, and loadData reads several of them to build the progress lists.
     */
    @BindView(R.id.order_iv_back)
    ImageView orderIvBack;
    @BindView(R.id.order_tv_status)
    TextView orderTvStatus;
    @BindView(R.id.order_ll_logistics)
    LinearLayout orderLlLogistics;
    @BindView(R.id.order_tv_hint_one)
    TextView orderTvHintOne;
    @BindView(R.id.order_tv_line_one)
    TextView orderTvLineOne;
    @BindView(R.id.order_tv_dot_one)
    TextView orderTvDotOne;
    @BindView(R.id.order_tv_hint_two)
    TextView orderTvHintTwo;
    @BindView(R.id.order_tv_line_two)
    TextView orderTvLineTwo;
    @BindView(R.id.order_tv_dot_two)
    TextView orderTvDotTwo;
    @BindView(R.id.order_tv_hint_three)
    TextView orderTvHintThree;
    @BindView(R.id.order_tv_dot_three)
    TextView orderTvDotThree;
    @BindView(R.id.order_ll_progress)
    LinearLayout orderLlProgress;
    @BindView(R.id.order_tv_express)
    TextView orderTvExpress;
    @BindView(R.id.order_tv_checkinTime)
    TextView orderTvCheckinTime;
    @BindView(R.id.order_tv_estimatedTime)
    TextView orderTvEstimatedTime;
    @BindView(R.id.order_iv_headType)
    ImageView orderIvHeadType;
    @BindView(R.id.order_tv_headName)
    TextView orderTvHeadName;
    @BindView(R.id.order_tv_headStarRate)
    TextView orderTvHeadStarRate;
    @BindView(R.id.order_tv_headUnionBuyTimes)
    TextView orderTvHeadUnionBuyTimes;
    @BindView(R.id.order_tv_headTotalPrice)
    TextView orderTvHeadTotalPrice;
    @BindView(R.id.order_sdv_headAvatar)
    SimpleDraweeView orderSdvHeadAvatar;
    @BindView(R.id.order_iv_headChat)
    ImageView orderIvHeadChat;
    @BindView(R.id.order_ll_head)
    LinearLayout orderLlHead;
    @BindView(R.id.order_iv_memberInfoType)
    ImageView orderIvMemberInfoType;
    @BindView(R.id.order_tv_memberName)
    TextView orderTvMemberName;
    @BindView(R.id.order_tv_memberStarRate)
    TextView orderTvMemberStarRate;
    @BindView(R.id.order_tv_memberUnionBuyTimes)
    TextView orderTvMemberUnionBuyTimes;
    @BindView(R.id.order_tv_memberTotalPrice)
    TextView orderTvMemberTotalPrice;
    @BindView(R.id.order_tv_memberLinkMan)
    TextView orderTvMemberLinkMan;
    @BindView(R.id.order_tv_memberMobile)
    TextView orderTvMemberMobile;
    @BindView(R.id.order_tv_memberAddress)
    TextView orderTvMemberAddress;
    @BindView(R.id.order_sdv_memberAvatar)
    SimpleDraweeView orderSdvMemberAvatar;
    @BindView(R.id.order_iv_nextType)
    ImageView orderIvNextType;
    @BindView(R.id.order_tv_nextName)
    TextView orderTvNextName;
    @BindView(R.id.order_tv_nextStarRate)
    TextView orderTvNextStarRate;
    @BindView(R.id.order_tv_nextUnionBuyTimes)
    TextView orderTvNextUnionBuyTimes;
    @BindView(R.id.order_tv_nextTotalPrice)
    TextView orderTvNextTotalPrice;
    @BindView(R.id.order_tv_nextLinkMan)
    TextView orderTvNextLinkMan;
    @BindView(R.id.order_tv_nextMobile)
    TextView orderTvNextMobile;
    @BindView(R.id.order_tv_nextAddress)
    TextView orderTvNextAddress;
    @BindView(R.id.order_iv_nextChat)
    ImageView orderIvNextChat;
    @BindView(R.id.order_sdv_nextAvatar)
    SimpleDraweeView orderSdvNextAvatar;
    @BindView(R.id.order_ll_next)
    LinearLayout orderLlNext;
    @BindView(R.id.order_sdv_icon)
    SimpleDraweeView orderSdvIcon;
    @BindView(R.id.order_tv_code)
    TextView orderTvCode;
    @BindView(R.id.order_ll_code)
    LinearLayout orderLlCode;
    @BindView(R.id.order_tv_title)
    TextView orderTvTitle;
    /**
     * Holds the list price, written by bindOrderDetail as "¥ " plus the value, beside the sale
     * price in orderTvSalePrice.
     */
    @BindView(R.id.order_tv_price)
    DiscountTextView orderTvPrice;
    @BindView(R.id.order_tv_salePrice)
    TextView orderTvSalePrice;
    @BindView(R.id.order_iv_memberType)
    ImageView orderIvMemberType;
    @BindView(R.id.order_tv_payAmount)
    TextView orderTvPayAmount;
    @BindView(R.id.order_tv_totalPrice)
    TextView orderTvTotalPrice;
    @BindView(R.id.order_tv_discount)
    TextView orderTvDiscount;
    @BindView(R.id.order_tv_payAmountOne)
    TextView orderTvPayAmountOne;
    @BindView(R.id.order_tv_saleOrderNo)
    TextView orderTvSaleOrderNo;
    @BindView(R.id.order_tv_payMode)
    TextView orderTvPayMode;
    @BindView(R.id.order_tv_createTime)
    TextView orderTvCreateTime;
    @BindView(R.id.order_tv_payTime)
    TextView orderTvPayTime;
    @BindView(R.id.order_tv_masstime)
    TextView orderTvMasstime;
    @BindView(R.id.order_tv_receivedTime)
    TextView orderTvReceivedTime;
    @BindView(R.id.order_tv_tips)
    TextView orderTvTips;
    @BindView(R.id.order_btn_red)
    Button orderBtnRed;
    @BindView(R.id.order_btn_gray)
    Button orderBtnGray;
    @BindView(R.id.order_tv_tips_hint)
    TextView orderTvTipsHint;
    @BindView(R.id.order_btn_gray_first)
    Button orderBtnGrayFirst;
    @BindView(R.id.order_tv_author)
    TextView orderTvAuthor;
    @BindView(R.id.order_tv_publisher)
    TextView orderTvPublisher;
    @BindView(R.id.order_tv_expressPrice)
    TextView orderTvExpressPrice;

    /**
     * Shown only around the detail request in loadOrderDetail and dismissed on both its response
     * and failure paths; the action requests run without it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Id of the group order, read once in initData. Every request body and every screen launched
     * from here reuses this same value.
     */
    private String saleOrderId;
    /**
     * Last successful detail reply, replaced only in loadOrderDetail. It is null until the first
     * load succeeds, and every click handler, the share targets and computeProgressStep read it,
     * so they rely on a load having finished.
     */
    private UnionUnionInfoEntity orderInfo;
    /**
     * Filled by loadData in the order hint, line, hint, line, hint; updateProgressBar relies on
     * even indexes being hint texts and odd indexes being connecting lines.
     */
    private ArrayList<TextView> progressTexts;
    /**
     * The three dots, one under each hint; updateProgressBar selects as many of them as it has lit
     * hints.
     */
    private ArrayList<TextView> progressDots;
    /**
     * One confirm dialog shared by give up, remind delivery and confirm receipt. Callers change
     * only its message before showing it, and its listener picks the request from the member
     * status read at the moment of the tap.
     */
    private ConfirmDialog cancelDialog;
    private PopupWindow sharePopup;
    private IWXAPI wxApi;
    private Context context;
    /**
     * Collects the face-to-face code; entering one starts the single location fix whose result
     * sends the trade.
     */
    private CodeDialog codeInputDialog;
    /**
     * Code entered in codeInputDialog, kept here until onLocationChanged puts it into the request
     * as "Code".
     */
    private String inputCode;

    @Override
    protected void initData() {
        context = this;
        // The key read here must match the extra name used by whatever screen starts this one;
        // other screens launched from here receive the id under their own keys.
        saleOrderId = getIntent().getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.act_spell_book_order_detail);
        ButterKnife.bind(this);
        // Creates the WeChat handle that shareToWeChat sends through, then registers the same app
        // id string with it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The location client is built before the dialogs because the code dialog's listener calls
        // locationClient.startLocation, and onDestroy stops it unconditionally.
        initLocation();
        initDialogs();
        initSharePopup();

        orderIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderLlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderTracking();
            }
        });
        // Opens the book's group-buy page with the book id from orderInfo, so it relies on a
        // successful load having stored the order.
        orderSdvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拼书详情
                Intent intent = new Intent(context, SpellBookDetailActivity.class);
                intent.putExtra("unionSaleBookId", orderInfo.getUnionSaleOrderInfo().getUnionSaleBookId());
                startActivity(intent);
            }
        });

        // All three buttons only forward to handlers that switch on the member status; the text
        // each button shows is set separately in bindOrderDetail.
        orderBtnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRedButton();
            }
        });
        orderBtnGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGrayButton();
            }
        });
        orderBtnGrayFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFirstButton();
            }
        });
    }

    /**
     * Builds a high-accuracy client that reports to onLocationChanged on this activity; nothing
     * starts here, a fix is requested only after a face-to-face code is entered.
     */
    private void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(context);
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式（Battery_Saving为低功耗模式，Device_Sensors是仅设备模式）
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Sets a 2000 ms gap between fixes, while the once-location option below limits each start
        // to a single result.
        locationOption.setInterval(2000);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位回调监听
        locationClient.setLocationListener(this);
    }

    private void initDialogs() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
        // Title, message and two button texts are passed in that order; the message is replaced
        // before each use by the handlers.
        cancelDialog = new ConfirmDialog(context, "提示", "确认取消订单吗？", "取消", "确定");
        // onConfirm only closes the dialog. onCancel closes it and sends the request that matches
        // the member status: 1 gives up the order, 2 reminds delivery, 3 confirms receipt, and any
        // other status sends nothing.
        cancelDialog.setOnDialogActionListener(new OnDialogActionListener() {
            @Override
            public void onConfirm() {
                cancelDialog.dismiss();
            }

            @Override
            public void onCancel() {
                cancelDialog.dismiss();
                // Read at tap time from orderInfo, so if a reload changed the member status
                // between showing the dialog and the tap, the request follows the new status.
                int status = orderInfo.getMemberInfo().getStatus();
                switch (status) {
                    case 1: // 取消订单
                        cancelOrder();
                        break;
                    case 2: // 提醒发货
                        remindDelivery();
                        break;
                    case 3: // 确认收货
                        confirmReceipt();
                        break;
                    default:
                        break;
                }
            }
        });
        // After a code is entered the dialog closes, the code is kept in inputCode and one
        // location fix is requested; the trade is sent later from onLocationChanged, and a failed
        // fix sends nothing.
        codeInputDialog = new CodeDialog(context);
        codeInputDialog.setOnInputChangeListener(new OnInputChangeListener() {
            @Override
            public void onInputChanged(String s) {
                // 输入面交码后再获取经纬度
                codeInputDialog.dismiss();
                inputCode = s;
                locationClient.startLocation();
            }
        });
    }

    /**
     * Builds the bottom share sheet once per activity. Both share targets read orderInfo only when
     * tapped and pass the same title, summary, link and cover, differing only in the scene number.
     */
    private void initSharePopup() {
        sharePopup = new PopupWindow(context);
        View view = getLayoutInflater().inflate(R.layout.pop_share, null);
        // The pop_moments view is wired to scene 1, which shareToWeChat maps to the timeline scene.
        // The pop_friend view sends scene 0, the chat session scene.
        ImageView ivFriend = (ImageView) view.findViewById(R.id.pop_moments);
        ImageView ivMoments = (ImageView) view.findViewById(R.id.pop_friend);
        TextView tvCancel = (TextView) view.findViewById(R.id.pop_cancel);

        ivFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = orderInfo.getUnionSaleOrderInfo();
                // The title is the fixed prefix "二叔:" plus the book title, and the shared link
                // carries the union sale order id as its query parameter.
                shareToWeChat(1
                        , "二叔:" + unionSaleOrderInfo.getTitle(), unionSaleOrderInfo.getSummary()
                        , "https://www.share.example/share/unionSaleOrder/?unionSaleOrderId="
                                + unionSaleOrderInfo.getUnionSaleOrderId(), unionSaleOrderInfo.getIconUrl());
                // The sheet closes at once, while the message itself is sent later, after
                // shareToWeChat has loaded the cover image.
                sharePopup.dismiss();
            }
        });
        ivMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = orderInfo.getUnionSaleOrderInfo();
                shareToWeChat(0
                        , "二叔:" + unionSaleOrderInfo.getTitle(), unionSaleOrderInfo.getSummary()
                        , "https://www.share.example/share/unionSaleOrder/?unionSaleOrderId="
                                + unionSaleOrderInfo.getUnionSaleOrderId(), unionSaleOrderInfo.getIconUrl());
                sharePopup.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        sharePopup.setContentView(view);
        // Outside touch together with a background drawable lets a tap outside the sheet close it,
        // which fires onDismiss and restores the window's opacity.
        sharePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        // This activity's onDismiss undoes the dimming applied in showSharePopup, whichever way
        // the sheet is closed.
        sharePopup.setOnDismissListener(this);
    }

    /**
     * Builds the progress lists from bound views, so it needs ButterKnife.bind to have run; the
     * order of the adds defines the hint and line alternation that updateProgressBar reads by
     * index parity.
     */
    @Override
    protected void loadData() {
        progressTexts = new ArrayList<>();
        progressTexts.add(orderTvHintOne);
        progressTexts.add(orderTvLineOne);
        progressTexts.add(orderTvHintTwo);
        progressTexts.add(orderTvLineTwo);
        progressTexts.add(orderTvHintThree);
        progressDots = new ArrayList<>();
        progressDots.add(orderTvDotOne);
        progressDots.add(orderTvDotTwo);
        progressDots.add(orderTvDotThree);
    }

    /**
     * Stops and releases the location client and closes the share sheet before the base teardown,
     * so no pending fix or open popup outlives the activity.
     */
    @Override
    protected void onDestroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
        sharePopup.dismiss();
        super.onDestroy();
    }

    /**
     * Reloads on every resume, so returning from payment, evaluation, editing or tracking shows
     * the server's new state without extra result handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();
    }

    /**
     * Posts the token and order id as JSON to fetch the full detail. It is also the refresh that
     * every successful action calls, so the buttons always follow the server's latest status.
     */
    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("UnionSaleOrderId", saleOrderId);

        loadingDialog.show();
        // The body is Gson's JSON of the map sent with a UTF-8 JSON media type; the same steps
        // build every request in this class.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        ApiClient.getInstance().createHttpsService().fetchUnionInfo(body)
                .enqueue(new Callback<UnionUnionInfoEntity>() {
                    @Override
                    public void onResponse(Call<UnionUnionInfoEntity> call, Response<UnionUnionInfoEntity> response) {
                        loadingDialog.dismiss();
                        // orderInfo is replaced only by a successful body, which is then bound
                        // to the views.
                        UnionUnionInfoEntity entity = response.body();
                        // Retrofit gives a null body for a reply it could not read as a success
                        // body, such as a non-2xx status; that case and a server-reported failure
                        // both keep the old orderInfo and only show a toast.
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            orderInfo = entity;
                            bindOrderDetail();
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionUnionInfoEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Writes orderInfo to the views and chooses the buttons. It runs again after every reload, so
     * each view it may hide or recolour is reset or rewritten on each pass rather than assumed to
     * be in its initial state.
     */
    private void bindOrderDetail() {
        final UnionUnionInfoEntity.MemberInfoBean memberInfo = orderInfo.getMemberInfo();
        final UnionUnionInfoEntity.NextMemberInfoBean nextMemberInfo = orderInfo.getNextMemberInfo();
        final UnionUnionInfoEntity.PrevMemberInfoBean prevMemberInfo = orderInfo.getPrevMemberInfo();
        // Reads the current member's express info directly, so the reply is expected to carry both
        // the member and its expressInfo.
        orderTvExpress.setText(memberInfo.getExpressInfo().getExpress());
        orderTvCheckinTime.setText(memberInfo.getExpressInfo().getCheckinTime());

        UnionUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = orderInfo.getUnionSaleOrderInfo();
        int status = unionSaleOrderInfo.getStatus();
        // Union status 1 or 5 hides the progress row and sets the logistics block's margins to 0.
        // Any other status shows the row, gives the block a 46 dp bottom margin so it sits above
        // the row, and lights the row through updateProgressBar.
        if (status == 1 || status == 5) {// 进度条不显示
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(orderLlLogistics.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, 0);
            orderLlLogistics.setLayoutParams(layoutParams);
            orderLlProgress.setVisibility(View.GONE);
        } else { // 其它状态进度条显示
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(orderLlLogistics.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(46));
            orderLlLogistics.setLayoutParams(layoutParams);
            orderLlProgress.setVisibility(View.VISIBLE);
            updateProgressBar();
        }

        // The previous member fills the upper card and the next member the lower one; a null side
        // hides its card, while the viewer's own card in the middle is filled on every bind.
        if (prevMemberInfo == null) {
            orderLlHead.setVisibility(View.GONE);
        } else {
            orderLlHead.setVisibility(View.VISIBLE);
            ImageLoader.setImageUrlDp(prevMemberInfo.getAvator(),orderSdvHeadAvatar, 52, 52);
            orderSdvHeadAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点其他团员头像跳转个人主页
                    Intent intent = new Intent(context, SellerPageActivity.class);
                    intent.putExtra("sellMemberId", prevMemberInfo.getMemberId());
                    startActivity(intent);
                }
            });
            // Type 1 shows the head icon and any other value the member icon; the same rule is
            // applied to each card and to orderIvMemberType.
            if (prevMemberInfo.getType() == 1) {
                orderIvHeadType.setImageResource(R.mipmap.head);
            } else {
                orderIvHeadType.setImageResource(R.mipmap.team_member);
            }
            String headName = prevMemberInfo.getName();
            orderTvHeadName.setText(headName);
            orderTvHeadStarRate.setText(String.valueOf(prevMemberInfo.getStarRate()));
            int unionBuyTimes = prevMemberInfo.getUnionBuyTimes();
            // Builds text such as "拼书3次" for a member with 3 group buys.
            orderTvHeadUnionBuyTimes.setText("拼书" + unionBuyTimes + "次");
            orderTvHeadTotalPrice.setText("¥" + prevMemberInfo.getTotalPrice());

            orderIvHeadChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a private chat with the previous member, using their name as the chat
                    // title.
                    RongIM.getInstance().startPrivateChat(context, prevMemberInfo.getMemberId(), prevMemberInfo.getName());
                }
            });
        }

        // The viewer's own avatar also opens that member's page, keyed by their member id.
        ImageLoader.setImageUrlDp(memberInfo.getAvator(), orderSdvMemberAvatar, 52, 52);
        orderSdvMemberAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点其他团员头像跳转个人主页
                Intent intent = new Intent(context, SellerPageActivity.class);
                intent.putExtra("sellMemberId", memberInfo.getMemberId());
                startActivity(intent);
            }
        });

        if (memberInfo.getType() == 1) {
            orderIvMemberInfoType.setImageResource(R.mipmap.head);
        } else {
            orderIvMemberInfoType.setImageResource(R.mipmap.team_member);
        }
        orderTvMemberName.setText(memberInfo.getName());
        orderTvMemberStarRate.setText(String.valueOf(memberInfo.getStarRate()));
        orderTvMemberUnionBuyTimes.setText("拼书" + memberInfo.getUnionBuyTimes() + "次");
        orderTvMemberTotalPrice.setText("¥" + memberInfo.getTotalPrice());
        UnionUnionInfoEntity.MemberInfoBean.AddressBookBean addressBook = memberInfo.getAddressBook();
        orderTvMemberLinkMan.setText("收货人：" + addressBook.getLinkMan());
        orderTvMemberMobile.setText(addressBook.getMobile());
        // Address parts are concatenated with no separator, so province, city, county and street
        // run together in one string.
        orderTvMemberAddress.setText(addressBook.getProvince() + addressBook.getCity() + addressBook.getCounty() + addressBook.getAddress());

        if (nextMemberInfo == null) {
            orderLlNext.setVisibility(View.GONE);
        } else {
            orderLlNext.setVisibility(View.VISIBLE);
            // The lower card's avatar is loaded with 62 and 90 where the other avatars pass 52 and
            // 52.
            ImageLoader.setImageUrlDp(nextMemberInfo.getAvator(), orderSdvNextAvatar, 62, 90);
            orderSdvNextAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //团员头像跳转个人主页
                    Intent intent = new Intent(context, SellerPageActivity.class);
                    intent.putExtra("sellMemberId", nextMemberInfo.getMemberId());
                    startActivity(intent);
                }
            });
            if (nextMemberInfo.getType() == 1) {
                orderIvNextType.setImageResource(R.mipmap.head);
            } else {
                orderIvNextType.setImageResource(R.mipmap.team_member);
            }
            orderTvNextName.setText(nextMemberInfo.getName());
            orderTvNextStarRate.setText(String.valueOf(nextMemberInfo.getStarRate()));
            orderTvNextUnionBuyTimes.setText("拼书" + nextMemberInfo.getUnionBuyTimes() + "次");
            orderTvNextTotalPrice.setText("¥" + nextMemberInfo.getTotalPrice());
            UnionUnionInfoEntity.NextMemberInfoBean.AddressBookBean addressBook1 = nextMemberInfo.getAddressBook();
            orderTvNextLinkMan.setText("收货人：" + addressBook1.getLinkMan());
            orderTvNextMobile.setText(addressBook1.getMobile());
            orderTvNextAddress.setText(addressBook1.getProvince() + addressBook1.getCity() + addressBook1.getCounty() + addressBook1.getAddress());

            orderIvNextChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startPrivateChat(context, nextMemberInfo.getMemberId(), nextMemberInfo.getName());
                }
            });
        }

        String code = unionSaleOrderInfo.getCode();
        // The code block appears only when the order has a non-empty code and the viewer's member
        // type is not 1; for type 1 it stays hidden even when a code exists.
        if (!StringUtils.isEmpty(code) && unionSaleOrderInfo.getMemberType() != 1) {
            orderLlCode.setVisibility(View.VISIBLE);
            orderTvCode.setText(code);
        } else {
            orderLlCode.setVisibility(View.GONE);
        }

        ImageLoader.setImageUrlDp(unionSaleOrderInfo.getIconUrl(), orderSdvIcon, 52, 52);
        orderTvTitle.setText(unionSaleOrderInfo.getTitle());
        orderTvAuthor.setText(unionSaleOrderInfo.getAuthor());
        orderTvPublisher.setText(unionSaleOrderInfo.getPublisher());
        // The StringBuffer is passed as a CharSequence, giving text such as "¥ 12.5".
        orderTvPrice.setText(new StringBuffer().append("¥ ").append(unionSaleOrderInfo.getPrice()));
        orderTvSalePrice.setText(new StringBuffer().append("¥ ").append(unionSaleOrderInfo.getSalePrice()));
        if (unionSaleOrderInfo.getMemberType() == 1) {
            orderIvMemberType.setImageResource(R.mipmap.head);
        } else {
            orderIvMemberType.setImageResource(R.mipmap.team_member);
        }
        orderTvPayAmount.setText("¥" + unionSaleOrderInfo.getPayAmount());
        orderTvEstimatedTime.setText(unionSaleOrderInfo.getEstimatedTime());
        orderTvTotalPrice.setText("¥" + unionSaleOrderInfo.getTotalPrice());
        orderTvDiscount.setText("¥" + unionSaleOrderInfo.getDiscount());

        // Zero or a negative shipping price shows "包邮"; a positive value such as 8.0 shows "¥8.0",
        // the double's default string.
        double expressPrice = unionSaleOrderInfo.getExpressPrice();
        if (expressPrice <= 0) {
            orderTvExpressPrice.setText("包邮");
        } else {
            orderTvExpressPrice.setText("¥" + expressPrice);
        }
        orderTvPayAmountOne.setText("¥" + unionSaleOrderInfo.getPayAmount());
        orderTvSaleOrderNo.setText(unionSaleOrderInfo.getSaleOrderNo());
        // Only pay modes 1, 2 and 4 get a label; any other value leaves the text the view already
        // held, which after a reload is the label from the previous bind.
        int payMode = unionSaleOrderInfo.getPayMode();
        switch (payMode) {
            case 1: // 支付宝
                orderTvPayMode.setText("支付宝支付");
                break;
            case 2: // 微信
                orderTvPayMode.setText("微信支付");
                break;
            case 4: // 余额
                orderTvPayMode.setText("余额支付");
                break;
        }
        // The creation-time row is filled from the order's checkinTime.
        orderTvCreateTime.setText(unionSaleOrderInfo.getCheckinTime());
        orderTvPayTime.setText(unionSaleOrderInfo.getPayTime());
        orderTvMasstime.setText(unionSaleOrderInfo.getMasstime());
        orderTvReceivedTime.setText(unionSaleOrderInfo.getReceivedTime());

        // set button and set title
        // 一开始把按钮都设置为显示
        orderTvTips.setVisibility(View.GONE);
        // Reset before the switch: tips hidden and all three buttons visible. Each case hides what
        // it does not use and labels the rest; without this reset a button hidden in an earlier
        // bind would stay hidden after the status changed.
        orderTvTipsHint.setVisibility(View.GONE);
        orderBtnGrayFirst.setVisibility(View.VISIBLE);
        orderBtnGray.setVisibility(View.VISIBLE);
        orderBtnRed.setVisibility(View.VISIBLE);
        // The viewer's own member status picks the layout; a status outside 0 to 7 gets a lone
        // tracking button and an empty title.
        int memberInfoStatus = memberInfo.getStatus();
        switch (memberInfoStatus) {
            case 0: // 无效订单
                orderBtnRed.setVisibility(View.GONE);
                orderBtnGray.setVisibility(View.GONE);
                orderBtnGrayFirst.setVisibility(View.GONE);
                orderTvTips.setVisibility(View.VISIBLE);
                orderTvTipsHint.setVisibility(View.VISIBLE);
                orderTvTipsHint.setText("此订单为无效订单");
                orderTvStatus.setText("无效订单");
                break;
            case 1: // 待支付
                orderBtnRed.setText("立即支付");
                orderBtnGray.setText("放弃拼书");
                if (unionSaleOrderInfo.getMemberType() == 1) {
                    orderBtnGrayFirst.setText("修改拼书");
                } else {
                    orderBtnGrayFirst.setVisibility(View.GONE);
                }
                orderTvStatus.setText("待支付");
                break;
            case 2:
                // Within status 2, union status 1 means the group is still forming: the head
                // (member type 1) gets invite and tracking, others tracking only. Any other union
                // status means shipping is pending.
                if (unionSaleOrderInfo.getStatus() == 1) { // 拼团中 按钮两个
                    if (unionSaleOrderInfo.getMemberType() == 1) {
                        orderBtnRed.setText("邀请好友");
                        orderBtnGray.setText("订单跟踪");
                    } else {
                        orderBtnRed.setText("订单跟踪");
                        orderBtnGray.setVisibility(View.GONE);
                    }
                    orderBtnGrayFirst.setVisibility(View.GONE);
                    orderTvTips.setVisibility(View.VISIBLE);
                    orderTvTipsHint.setVisibility(View.VISIBLE);
                    orderTvTipsHint.setText("拼团进行中,请耐心等待");
                    orderTvStatus.setText("待成团");
                } else { // 待发货
                    if (unionSaleOrderInfo.getMemberType() == 1) {
                        // canNotifyDelivery chooses between an active red remind button and the
                        // same label on the gray button with a waiting hint; handleGrayButton does
                        // nothing for status 2 unless the union status is 1, so that gray label
                        // only informs.
                        if (unionSaleOrderInfo.isCanNotifyDelivery()) {
                            orderBtnRed.setText("提醒发货");
                            orderBtnGray.setVisibility(View.GONE);
                        } else {
                            orderBtnRed.setVisibility(View.GONE);
                            orderBtnGray.setText("提醒发货");
                            orderTvTips.setVisibility(View.VISIBLE);
                            orderTvTipsHint.setVisibility(View.VISIBLE);
                            orderTvTipsHint.setText("成团一天后，可提醒平台发货");
                        }
                        orderBtnGrayFirst.setVisibility(View.GONE);
                        orderTvStatus.setText("待发货");
                    } else {
                        // A non-head viewer may remind only when the previous member's status is 4
                        // or 5; otherwise the group is shown as formed with a tracking button.
                        // This branch reads prevMemberInfo, so a non-head viewer is expected to
                        // have one.
                        switch (prevMemberInfo.getStatus()) {
                            case 4:
                            case 5:
                                if (unionSaleOrderInfo.isCanNotifyDelivery()) {
                                    orderBtnRed.setText("提醒发货");
                                    orderBtnGray.setVisibility(View.GONE);
                                } else {
                                    orderBtnRed.setVisibility(View.GONE);
                                    orderBtnGray.setText("提醒发货");
                                    orderTvTips.setVisibility(View.VISIBLE);
                                    orderTvTipsHint.setVisibility(View.VISIBLE);
                                    orderTvTipsHint.setText("超过团长阅读期限一天后，可提醒发货");
                                }
                                orderBtnGrayFirst.setVisibility(View.GONE);
                                orderTvStatus.setText("待发货");
                                break;
                            default:
                                orderBtnRed.setText("订单跟踪");
                                orderBtnGray.setVisibility(View.GONE);
                                orderBtnGrayFirst.setVisibility(View.GONE);
                                orderTvTips.setVisibility(View.VISIBLE);
                                orderTvTipsHint.setVisibility(View.VISIBLE);
                                orderTvTipsHint.setText("已成团,请耐心等待");
                                orderTvStatus.setText("已成团");
                                break;
                        }

                    }
                }
                break;

            case 3: // 待收货
                orderBtnRed.setText("确认收货");
                orderBtnGray.setText("订单跟踪");
                orderBtnGrayFirst.setVisibility(View.GONE);
                orderTvStatus.setText("待收货");
                break;
            case 4: // 待评价
                if (unionSaleOrderInfo.getMemberType() == 1) { //如果是团长
                    // The head at status 4 whose next member has status 2 gets three buttons:
                    // evaluate, express delivery and face to face; every other case at status 4
                    // gets evaluate and tracking.
                    if (nextMemberInfo.getStatus() == 2) {
                        orderBtnRed.setText("去评价");
                        orderBtnGray.setText("快递发货");
                        orderBtnGrayFirst.setText("当面交易");
                    } else {
                        orderBtnRed.setText("去评价");
                        orderBtnGray.setText("订单跟踪");
                        orderBtnGrayFirst.setVisibility(View.GONE);
                    }
                } else {
                    orderBtnRed.setText("去评价");
                    orderBtnGray.setText("订单跟踪");
                    orderBtnGrayFirst.setVisibility(View.GONE);
                }
                orderTvStatus.setText("待评价");
                break;
            case 5: // 已评价、交易完毕
                // At status 5 the head whose next member has status 2 gets express delivery and
                // face to face and the title "已评价"; others get tracking alone, with "交易完毕" for
                // non-heads.
                if (unionSaleOrderInfo.getMemberType() == 1) {
                    if (nextMemberInfo.getStatus() == 2) {
                        orderBtnRed.setText("快递发货");
                        orderBtnGray.setText("当面交易");
                        orderBtnGrayFirst.setVisibility(View.GONE);
                    } else {
                        orderBtnRed.setText("订单跟踪");
                        orderBtnGray.setVisibility(View.GONE);
                        orderBtnGrayFirst.setVisibility(View.GONE);
                    }
                    orderTvStatus.setText("已评价");
                } else {
                    orderBtnRed.setText("订单跟踪");
                    orderBtnGray.setVisibility(View.GONE);
                    orderBtnGrayFirst.setVisibility(View.GONE);
                    orderTvStatus.setText("交易完毕");
                }
                break;
            case 6: // 已取消 按钮2个
                orderBtnRed.setText("单独购买");
                orderBtnGray.setText("订单跟踪");
                orderBtnGrayFirst.setVisibility(View.GONE);
                orderTvStatus.setText("已取消");
                break;
            case 7:
                // After a refunded cancellation the head may regroup, buy alone or track, using
                // all three buttons; other members may buy alone or track.
                if(unionSaleOrderInfo.getMemberType()==1){
                    orderBtnRed.setText("重新拼团");
                    orderBtnGray.setText("单独购买");
                    orderBtnGrayFirst.setText("订单跟踪");
                } else {
                    orderBtnRed.setText("单独购买");
                    orderBtnGray.setText("订单跟踪");
                    orderBtnGrayFirst.setVisibility(View.GONE);
                }

                orderTvStatus.setText("已取消,退款成功");
                break;
            default:
                orderBtnRed.setText("订单跟踪");
                orderBtnGray.setVisibility(View.GONE);
                orderBtnGrayFirst.setVisibility(View.GONE);
                orderTvStatus.setText("");
                break;
        }
    }

    /**
     * 进度条更新函数
     */
    private void updateProgressBar() {
        // Lights the first showStatus entries of progressTexts red and greys the rest, hints by
        // text colour and lines by background. Example: showStatus 3 lights hint one, line one and
        // hint two, greys line two and hint three, and selects two dots; 5 lights all five entries
        // and three dots; 0 greys everything.
        int showStatus = computeProgressStep();
        int numberDot = 0;
        for (int i = 0; i < progressTexts.size(); i++) {
            if(i<showStatus){
                if (i % 2 == 0) {	//文字点亮
                    // Dots are counted only for lit even indexes, so a lit line never adds a dot
                    // and dots stay in step with hints.
                    numberDot++;
                    progressTexts.get(i).setTextColor(Color.parseColor("#f94545"));
                } else {	//横线点亮
                    progressTexts.get(i).setBackgroundColor(Color.parseColor("#f94545"));
                }
            } else {
                if (i % 2 == 0) {
                    progressTexts.get(i).setTextColor(Color.parseColor("#888888"));
                } else {
                    progressTexts.get(i).setBackgroundColor(Color.parseColor("#888888"));
                }
            }
        }
        for (int i = 0; i < progressDots.size(); i++) {
            if(i<numberDot){
                progressDots.get(i).setBackgroundResource(R.drawable.detail_red_dot_select_shape);
            } else {
                progressDots.get(i).setBackgroundResource(R.drawable.detail_red_dot_normal_shape);
            }
        }
    }

    /**
     * 进度条显示步骤
     */
    private int computeProgressStep() {
        // Maps the union status and the members' statuses to how many of the five progress entries
        // to light, from 0 to 5. Union statuses other than 2, 3 and 4 leave 0, so the row is fully
        // grey.
        int showStatus = 0;
        UnionUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = orderInfo.getUnionSaleOrderInfo();
        int memberInfoStatus = orderInfo.getMemberInfo().getStatus();

        UnionUnionInfoEntity.NextMemberInfoBean nextMemberInfo = orderInfo.getNextMemberInfo();
        UnionUnionInfoEntity.PrevMemberInfoBean prevMemberInfo = orderInfo.getPrevMemberInfo();

        switch (unionSaleOrderInfo.getStatus()) {
            case 2://拼团状态
            case 3:
            case 4:
                showStatus = 1; // 拼团阶段
                // No previous member means the viewer is the head. Own status 3 gives 2; own
                // status 4 or 5 looks at the next member, where 3 gives 4, 4 or 5 gives 5 and any
                // other value 3; other own statuses stay at 1. Example: head at 5, next member at
                // 3, result 4.
                if(prevMemberInfo==null){ // 团长
                    switch (memberInfoStatus) {
                        case 3: // 待收货
                            showStatus = 2;
                            break;
                        case 4: // 待评价
                        case 5: // 已评价、交易完毕
                            switch (nextMemberInfo.getStatus()) {
                                case 3:
                                    showStatus = 4;
                                    break;
                                case 4:
                                case 5:
                                    showStatus = 5;
                                    break;
                                default:
                                    showStatus = 3;
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }else { // 团员
                    // For a member the previous member leads: status 3 gives 2; 4 or 5 moves on to
                    // the viewer's own status, where 3 gives 3, 4 or 5 checks the next member, and
                    // anything else gives 3. Any other previous status gives 1.
                    switch (prevMemberInfo.getStatus()) {
                        case 3: // 待收货
                            showStatus = 2;
                            break;
                        case 4:// 待评价
                        case 5: // 已评价、交易完毕
                            switch (memberInfoStatus) {
                                case 3: // 待收货
                                    showStatus = 3;
                                    break;
                                case 4: // 待评价
                                case 5: // 已评价、交易完毕
                                    // With no next member, finishing the viewer's own stage counts
                                    // as complete, giving the full 5.
                                    if (nextMemberInfo == null) {
                                        showStatus = 5;
                                    } else {
                                        switch (nextMemberInfo.getStatus()) {
                                            case 3:
                                                showStatus = 4;
                                                break;
                                            case 4:
                                            case 5:
                                                showStatus = 5;
                                                break;
                                            default:
                                                showStatus = 3;
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    showStatus = 3;
                                    break;
                            }
                            break;
                        default:
                            showStatus = 1;
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return showStatus;
    }

    /**
     * 按钮1的逻辑处理
     */
    private void handleFirstButton() {
        // Acts on the leftmost gray button. bindOrderDetail makes it visible only in the cases
        // handled here: status 1 for the head opens the edit screen, 4 for a head whose next
        // member is at 2 asks for the face-to-face code, 7 for the head opens tracking.
        int status = orderInfo.getMemberInfo().getStatus();
        switch (status) {
            case 1: // 修改拼书
                Intent intent = new Intent(context,SpellBookInitiateActivity.class);
                intent.putExtra("unionSaleOrderId", saleOrderId);
                // The edit screen receives the order id, the current sale price and type 1.
                intent.putExtra("salePrice", orderInfo.getUnionSaleOrderInfo().getSalePrice());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 4: // 待评价, 团长 当面交易
                codeInputDialog.show();
                break;
            case 7: // 已取消, 团长 订单跟踪
                openOrderTracking();
                break;
            default:
                break;
        }
    }

    /**
     * 按钮2的逻辑处理
     */
    private void handleGrayButton() {
        // Mirrors the gray labels by member status: 1 asks to give up, 3 and 6 track, 4 sends a
        // head whose next member is at 2 to express delivery and otherwise tracks, 5 asks for the
        // face-to-face code, and 7 buys alone for the head and tracks for others.
        int memberInfoStatus = orderInfo.getMemberInfo().getStatus();
        UnionUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = orderInfo.getUnionSaleOrderInfo();
        switch (memberInfoStatus) {
            case 1: // 放弃拼书
                // Only the message changes; the shared dialog's listener then calls cancelOrder
                // because the member status is still 1.
                cancelDialog.setMessage("确认放弃拼书吗？");
                cancelDialog.show();
                break;
            case 2:
                // Status 2 acts only while the group is forming; in the shipping-pending layouts a
                // tap on this button sends nothing.
                if (unionSaleOrderInfo.getStatus() == 1) { // 订单跟踪
                    openOrderTracking();
                }
                break;
            case 3:  // 订单跟踪
                openOrderTracking();
                break;
            case 4: // 待评价
                if (unionSaleOrderInfo.getMemberType() == 1) { //如果是团长
                    if (orderInfo.getNextMemberInfo().getStatus() == 2) { // 快递发货
                        Intent intent = new Intent(context, LogisticsInformationActivity.class);
                        // The logistics screen gets the order id under "saleOrderId" with type 1.
                        intent.putExtra("saleOrderId", saleOrderId);
                        intent.putExtra("type", 1); // 团长订单
                        startActivity(intent);
                    } else { // 订单跟踪
                        openOrderTracking();
                    }
                } else { // 订单跟踪
                    openOrderTracking();
                }
                break;
            case 5: // 当面交易
                codeInputDialog.show();
                break;
            case 6:
                openOrderTracking();
                break;
            case 7:
                if (unionSaleOrderInfo.getMemberType() == 1) { // 单独购买
                    openNewBookConfirm(unionSaleOrderInfo.getUnionSaleBookId());
                } else {
                    openOrderTracking();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按钮3的逻辑处理
     */
    private void handleRedButton() {
        // Runs the main action for each member status. The red button is the only one left in
        // several layouts, so each status that shows it has a case here, and status 0, where it is
        // hidden, falls to default.
        int memberInfoStatus = orderInfo.getMemberInfo().getStatus();
        UnionUnionInfoEntity.UnionSaleOrderInfoBean unionSaleOrderInfo = orderInfo.getUnionSaleOrderInfo();
        switch (memberInfoStatus) {
            case 1: // 立即支付
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("unionSaleOrderId", saleOrderId);
                // Member type 1 opens payment with type 2 and any other with type 3; for example,
                // a member who joined someone else's group pays with type 3.
                if (unionSaleOrderInfo.getMemberType() == 1) {
                    intent.putExtra("type", 2);
                } else {
                    intent.putExtra("type", 3);
                }
                startActivity(intent);
                break;
            case 2:
                if (unionSaleOrderInfo.getStatus() == 1) { // 拼团中
                    if (unionSaleOrderInfo.getMemberType() == 1) { // 如果是团长则分享
                        showSharePopup();
                    } else { // 如果是团员就是订单跟踪
                        openOrderTracking();
                    }
                } else { // 待发货, 发货提醒
                    if (unionSaleOrderInfo.getMemberType() == 1) {
                        // The head, and a member whose previous member is at 4 or 5, confirm a
                        // reminder; the dialog then calls remindDelivery because the status is 2.
                        // Any other previous status matches the formed-group layout, whose red
                        // button reads tracking.
                        cancelDialog.setMessage("确认要提醒发货吗？");
                        cancelDialog.show();
                    } else {
                        switch (orderInfo.getPrevMemberInfo().getStatus()) {
                            case 4: // 待评价
                            case 5: // 已评价、交易完毕
                                cancelDialog.setMessage("确认要提醒发货吗？");
                                cancelDialog.show();
                                break;
                            default:
                                openOrderTracking();
                                break;
                        }
                    }
                }
                break;
            case 3:
                // Confirmed through the shared dialog, whose listener calls confirmReceipt for
                // status 3.
                cancelDialog.setMessage("确认收到货物吗?");
                cancelDialog.show();
                break;
            case 4: // 待评价
                Intent intentEvaluate = new Intent(context, EvaluateActivity.class);
                intentEvaluate.putExtra("type", 2);
                // The evaluation screen gets type 2 and a one-item list whose item id is the union
                // sale order id and whose icon is the book cover.
                EvaluateEntity evaluateEntity = new EvaluateEntity();
                List<EvaluateEntity.EvaluateBean> list = new ArrayList<>();
                EvaluateEntity.EvaluateBean evaluateBean = new EvaluateEntity.EvaluateBean();
                evaluateBean.setIconUrl(unionSaleOrderInfo.getIconUrl());
                evaluateBean.setOrderItemId(unionSaleOrderInfo.getUnionSaleOrderId());
                list.add(evaluateBean);
                evaluateEntity.setEvaluateBeen(list);
                intentEvaluate.putExtra("data", evaluateEntity);
                startActivity(intentEvaluate);
                break;
            case 5: // 已评价
                if (unionSaleOrderInfo.getMemberType() == 1) {
                    if (orderInfo.getNextMemberInfo().getStatus() == 2) { // 快递发货
                        Intent intent1 = new Intent(context, LogisticsInformationActivity.class);
                        intent1.putExtra("saleOrderId", saleOrderId);
                        intent1.putExtra("type", 1); // 团长订单
                        startActivity(intent1);
                    } else { // 订单跟踪
                        openOrderTracking();
                    }
                } else { // 订单跟踪
                    openOrderTracking();
                }
                break;
            case 6: // 单独购买
                openNewBookConfirm(unionSaleOrderInfo.getUnionSaleBookId());
                break;
            case 7:
                if (unionSaleOrderInfo.getMemberType() == 1) { // 重新拼团
                    // Republishing reloads the detail on success, so the buttons switch to the new
                    // order state.
                    republishUnion();
                } else {  // 单独购买
                    openNewBookConfirm(unionSaleOrderInfo.getUnionSaleBookId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开启订单跟踪界面
     */
    private void openOrderTracking() {
        // Every tracking path ends here, passing the order id and type 1, so a change to the
        // tracking screen's extras touches only this method.
        Intent intent1 = new Intent(context, OrderTrackingActivity.class);
        intent1.putExtra("unionSaleOrderId", saleOrderId);
        intent1.putExtra("type", 1);
        startActivity(intent1);
    }

    /**
     * 开启新书确认界面
     * @param id unionSaleBookId
     */
    private void openNewBookConfirm(String id) {
        // Opens the buy-alone confirmation for the given book id; callers pass the book id from
        // orderInfo, not the order id.
        Intent intent = new Intent(context, NewBookConfirmActivity.class); // 单独购买
        intent.putExtra("unionSaleBookId", id);
        startActivity(intent);
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity after the share sheet closes by any route: cancel, a share
        // target or an outside tap.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1;
        getWindow().setAttributes(attributes);
    }

    /**
     * Shows the sheet at the bottom centre and dims the window to half opacity; onDismiss sets the
     * alpha back to 1.
     */
    private void showSharePopup() {
        View rootView = getLayoutInflater().inflate(R.layout.act_spell_book_order_detail, null);
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
    }

    /**
     * Builds a webpage message with title, description and link, then sends it from the image
     * callback only after the cover loads, because the thumbnail must be attached first.
     */
    private void shareToWeChat(final int scene, String title, String des, String url, String picUri) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        ImageLoader.fetchBitmap(context, picUri, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The cover is scaled with filtering to 200 by 275 pixels whatever its source
                // size, so the thumbnail keeps a fixed size.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 275, true);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Scene 0 goes to a chat session; any other value goes to the timeline.
                req.scene = scene == 0?
                        SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }

            // If the cover image fails to load, nothing is shared.
            @Override
            public void onFailure() {
                ToastUtils.showShortToastSafe("分享失败！");
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Gives up the order on the server with the token and order id. Success shows a toast and
        // reloads so the layout follows the new status; a null body or a network failure shows the
        // generic error toast.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("UnionSaleOrderId", saleOrderId);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        ApiClient.getInstance().createHttpsService().giveUpUnionSpelling(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("取消订单成功！");
                            loadOrderDetail();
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

    /**
     * 提醒发货
     */
    private void remindDelivery() {
        // Sends the delivery reminder with the token and order id; success toasts and reloads, so
        // the reminder buttons are rebuilt from the server's new state.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("UnionSaleOrderId", saleOrderId);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        ApiClient.getInstance().createHttpsService().remindUnionDelivery(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("提醒发货成功！");
                            loadOrderDetail();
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

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // Confirms receipt with the token and order id; success toasts and reloads, moving the
        // layout to the evaluation stage the server reports.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("UnionSaleOrderId", saleOrderId);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        ApiClient.getInstance().createHttpsService().confirmUnionReceived(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("确认收货成功！");
                            loadOrderDetail();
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

    /**
     * 重新拼团
     */
    private void republishUnion() {
        // Restarts the group from this cancelled order with the token and order id; success toasts
        // and reloads this same order id.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("UnionSaleOrderId", saleOrderId);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        ApiClient.getInstance().createHttpsService().republishUnion(body)
                .enqueue(new Callback<UnionRePublishEntity>() {
                    @Override
                    public void onResponse(Call<UnionRePublishEntity> call, Response<UnionRePublishEntity> response) {
                        UnionRePublishEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("重新拼团成功！");
                            loadOrderDetail();
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionRePublishEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    // 定位
    public AMapLocationClient locationClient = null;
    // 定位参数
    public AMapLocationClientOption locationOption = null;
    /**
     * 异步获取的定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Called once per startLocation because the client is in once mode. Error code 0 means a
        // fix: the coordinates, token, order id and stored code go out as JSON for the
        // face-to-face trade. A null location or nonzero error is only logged, so the user must
        // enter the code again to retry.
        if (null != loc) {
            if (loc.getErrorCode() == 0) {
                double latitude = loc.getLatitude();
                double longitude =loc.getLongitude();
                Map<String, Object> params = new HashMap<>();
                params.put("Token", UsedBooksApplication.userInfo.getToken());
                params.put("UnionSaleOrderId", saleOrderId);
                params.put("Longitude",longitude);
                params.put("Latitude",latitude);
                params.put("Code",inputCode);

                Gson gson = new Gson();
                confirmFaceToFaceTrade(gson.toJson(params));
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }

    /**
     * 当面交易
     */
    private void confirmFaceToFaceTrade(String json) {
        // Takes ready-made JSON, unlike the other requests, because onLocationChanged assembles it
        // with coordinates and the code; success toasts and reloads the detail.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        ApiClient.getInstance().createHttpsService().directUnionDelivery(body)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("当面交易成功！");
                            loadOrderDetail();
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
}
