/*
 * Lets the user share an invite link through the WeChat Open SDK and shows how many people they
 * have already invited. initData reads the invite code from the "inviteCode" intent extra and
 * keeps the context. initView needs that context to create the WeChat API object, and it builds
 * the share popup once. loadData posts the user's token and shows or hides the invite summary from
 * the reply. The share button dims the window and opens the popup, and each dismissal path goes
 * through onDismiss, which restores full brightness. Both share buttons send the same webpage
 * message and differ only in target scene.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ClipboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.MemberInviteEntity;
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

/**
 * Implements PopupWindow.OnDismissListener so the single popup can report every dismissal back
 * here, whatever closed it.
 */
public class ShareActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.share_iv_back)
    ImageView shareIvBack;
    @BindView(R.id.share_ll_invite_code)
    LinearLayout shareLlInviteCode;
    @BindView(R.id.share_tv_share_num)
    TextView shareTvShareNum;
    @BindView(R.id.share_tv_invite_code)
    TextView shareTvInviteCode;
    @BindView(R.id.share_btn)
    Button shareBtn;
    private Context context;
    /**
     * Created and registered in initView and used only by shareWebpage, so sharing works only
     * after initView has run.
     */
    private IWXAPI wxApi;
    /**
     * Built once by initPopupWindow and reused for every share tap; onDestroy dismisses it if it
     * is still on screen.
     */
    private PopupWindow popupWindow;
    /**
     * Null if the launching intent has no "inviteCode" extra; it is shown, copied and appended to
     * the share URL as is.
     */
    private String inviteCode;

    @Override
    protected void initData() {
        // Stored because initView and shareWebpage use it, so this must run before initView.
        context = this;
        inviteCode = getIntent().getStringExtra("inviteCode");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_share);
        ButterKnife.bind(this);
        // The API object is registered with the same app id before any sendReq call can reach it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The popup has to exist before the share button's listener can show it.
        initPopupWindow();

        // 返回
        shareIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareTvInviteCode.setText(inviteCode);
        // 分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        // Returning true consumes the long press, so no click is delivered after the copy.
        shareLlInviteCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardUtils.copyText(inviteCode);
                ToastUtils.showShortToastSafe("已将邀请码复制到剪贴板！");
                return true;
            }
        });
    }

    /**
     * Inflates pop_share and wires its three buttons. Moments passes target 1 and friend passes
     * target 0; both pass identical title, description, URL and icon. Every button dismisses the
     * popup after acting, which triggers onDismiss.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(this);
        View popView = getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView shareMoments = (ImageView) popView.findViewById(R.id.pop_moments);
        ImageView shareFriend = (ImageView) popView.findViewById(R.id.pop_friend);
        TextView shareCancel = (TextView) popView.findViewById(R.id.pop_cancel);
        shareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebpage(1,
                        "我在用“二叔”打理自己的图书，你也来吧",
                        "还在为你的二手图书发愁吗，快来二叔，分享知识，收获友谊，取得收益！",
                        "http://www.usedbooks.example/share/download/" + inviteCode,
                        R.mipmap.icon);
                popupWindow.dismiss();
            }
        });
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebpage(0,
                        "我在用“二叔”打理自己的图书，你也来吧",
                        "还在为你的二手图书发愁吗，快来二叔，分享知识，收获友谊，取得收益！",
                        "http://www.usedbooks.example/share/download/" + inviteCode,
                        R.mipmap.icon);
                popupWindow.dismiss();
            }
        });
        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popView);
        // With a background drawable set just below, a touch outside the popup dismisses it as
        // well.
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#dcddde"));
        popupWindow.setBackgroundDrawable(cd);
        // 设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Registers this activity, so cancel, the share buttons and outside taps all restore
        // window alpha through onDismiss.
        popupWindow.setOnDismissListener(this);
    }

    @Override
    protected void loadData() {
        // Raw map with the single key "Token", which Gson serializes to an object such as
        // {"Token":"abc"}.
        Map m = new HashMap();
        // Assumes a logged-in user; a null UsedBooksApplication.user throws here.
        m.put("Token", UsedBooksApplication.user.getToken());
        String json = new Gson().toJson(m);
        requestInviteInfo(json);
    }

    private void requestInviteInfo(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Asynchronous, so the summary text changes only when the callback runs.
        ApiClient.getInstance().getService().fetchMemberInvite(body).enqueue(new Callback<MemberInviteEntity>() {
            @Override
            public void onResponse(Call<MemberInviteEntity> call, Response<MemberInviteEntity> response) {
                // Null when the HTTP call was unsuccessful or had no body; that case gets the
                // generic error toast.
                MemberInviteEntity res = response.body();
                if (res == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (res.isSuccess()) {
                    int num = res.getInvokeNum();
                    int amount = res.getInvokeAmount();
                    // For example num 3 and amount 15 give a sentence with 3 people and 15 yuan of
                    // coupons. A count of zero or less hides the line entirely.
                    if (num > 0) {
                        shareTvShareNum.setVisibility(View.VISIBLE);
                        StringBuffer sb = new StringBuffer();
                        sb.append("您已成功邀请").append(num).append("人，累计获得").append(amount).append("元优惠券");
                        shareTvShareNum.setText(sb);
                    } else {
                        shareTvShareNum.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShortToastSafe(res.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberInviteEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 dimming applied in showPopupWindow.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private void showPopupWindow() {
        // A layout is inflated only to supply a view for showAtLocation, which places the popup at
        // the bottom centre with no offset.
        View parent = getLayoutInflater().inflate(R.layout.act_book_details, null);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Halves the window alpha while the popup is open; onDismiss sets it back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a WeChat webpage message with title, description, link and a thumbnail from a
     * drawable resource, then sends it. A target of 0 selects the chat scene and any other value
     * selects the timeline.
     */
    private void shareWebpage(int target, String title, String desc, String url, int imageId) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imageId);
        // Scales to exactly 200×200, so a non-square icon is stretched.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (target == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline); // 好友 : 朋友圈
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup's window from outliving the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

}
