/*
 * Shows an ad page in a WebView and lets the user share that page's URL to a WeChat chat or to the
 * timeline from a popup at the bottom. initData stores the activity as context and reads the "url"
 * extra. initView binds views, creates the WeChat API and builds the share popup and WebView,
 * using that context, so initData has to run before initView. loadData loads the URL into the
 * WebView. Showing the popup dims the window to alpha 0.5, and the activity, registered as the
 * popup's dismiss listener, sets it back to 1.0 in onDismiss.
 */
package com.talvolor.usedbooks.activity.home;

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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 功能：bannerAd页面
 */
public class BannerAdActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.ad_iv_back)
    ImageView adIvBack;
    @BindView(R.id.ad_tv_share)
    TextView adTvShare;
    @BindView(R.id.ad_wv)
    WebView adWv;

    private Context context;
    private String url;
    private IWXAPI wxApi; //微信分享的api
    private PopupWindow sharePopup; //分享的popup




    @Override
    protected void initData() {
        context = this;
        // Null if the launching intent carries no "url" extra; the same value is both the page
        // loaded in loadData and the link sent when sharing.
        url = getIntent().getStringExtra("url"); //点击的广告的内容
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_banner_ad);
        ButterKnife.bind(this);

        //初始化微信分享的api
        wxApi= WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //初始化分享的PopupWindow
        initSharePopup();
        //初始化webView
        initWebView();

        //back
        adIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //分享
        adTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
    }

    /**
     * 初始化分享的PopupWindow
     */
    private void initSharePopup(){
        //外层view
        sharePopup = new PopupWindow(context);

        //嵌套在内层的view
        View popView = getLayoutInflater().inflate(R.layout.pop_share,null);
        ImageView popMoments = (ImageView) popView.findViewById(R.id.pop_moments);
        ImageView popFriend = (ImageView) popView.findViewById(R.id.pop_friend);
        TextView popCancel = (TextView) popView.findViewById(R.id.pop_cancel);

        //分享到朋友圈
        popMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 1 selects the timeline in shareToWeChat; url is read at click time, so it
                // is the value initData stored.
                shareToWeChat(1,"二叔-让你的书不再闲置","RP值满20，免费来领书；想要哪一本，等您来挑",url, R.mipmap.icon);
                // Dismissing after sending also fires onDismiss, which restores the window's
                // alpha.
                sharePopup.dismiss();
            }
        });

        //分享到朋友
        popFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 0 selects a one-to-one chat session.
                shareToWeChat(0,"二叔-让你的书不再闲置","RP值满20，免费来领书；想要哪一本，等您来挑",url, R.mipmap.icon);
                sharePopup.dismiss();
            }
        });

        //取消
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        //配置sharePopup
        sharePopup.setContentView(popView);
        //可点击外部关闭
        sharePopup.setOutsideTouchable(true);
        //背景色
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(dw);
        //设置pop的宽高
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //使用显示动画
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        //订阅消息关闭事件
        sharePopup.setOnDismissListener(this);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        adWv.setWebViewClient(new WebViewClient()); //在WebView中跳转，不打开新窗口
        adWv.setWebChromeClient(new WebChromeClient());

        adWv.getSettings().setJavaScriptEnabled(true); //支持javaScript
        adWv.getSettings().setSupportZoom(true); //支持页面放大
        adWv.getSettings().setUseWideViewPort(true); //自适应屏幕
        // SINGLE_COLUMN asks the WebView to lay content out in one column the width of the view.
        adWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        adWv.getSettings().setLoadWithOverviewMode(true); //自适应屏幕
    }

    @Override
    protected void loadData() {
        //加载url
        adWv.loadUrl(url);
    }

    /**
     * 订阅Popup关闭的事件
     */
    @Override
    public void onDismiss() {
        //恢复背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Undoes the 0.5 alpha applied in showSharePopup.
        lp.alpha = 1.0f;//这句就是设置窗口里崆件的透明度的．０.０全透明．１.０不透明．
        getWindow().setAttributes(lp);
    }


    /**
     * 弹出分享的Popup
     */
    private void showSharePopup(){
        //作为弹出位置参照的根布局
        View rootView = getLayoutInflater().inflate(R.layout.act_banner_ad,null);
        //弹出显示
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        //充填阴影背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed only after the popup is shown; onDismiss resets it.
        lp.alpha = 0.5f;//这句就是设置窗口里崆件的透明度的．０.０全透明．１.０不透明．
        getWindow().setAttributes(lp);
    }

    /**
     * 微信分享
     * @param scene 0：好友,1：朋友圈
     * @param title 标题
     * @param description 描述
     * @param url 链接
     * @param img icon图片
     */
    private void shareToWeChat(int scene,String title,String description,String url,int img){
        //初始化一个WXWebpageObject,填写url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl=url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title=title;
        msg.description=description;
        // The resource is decoded at full size, then scaled to exactly 200x200 pixels whatever its
        // aspect ratio; the true flag turns on filtering while scaling.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),img);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,200,200,true);
        msg.setThumbImage(thumbBmp);
        //构造一个Request
        SendMessageToWX.Req req= new SendMessageToWX.Req();
        // A millisecond timestamp gives each request a distinct transaction string unless two are
        // sent within the same millisecond.
        req.transaction=String.valueOf(System.currentTimeMillis());
        req.message=msg;
        //0：好友,1：朋友圈
        req.scene=scene==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送一个请求
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // dismiss does nothing if the popup is not showing. If it is showing, its window is
        // removed before the activity is torn down, and onDismiss runs once more.
        sharePopup.dismiss();
        super.onDestroy();
    }
}
