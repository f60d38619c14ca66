/*
 * Shows one book request with its keywords, author, text, photos and recommendations. From this
 * screen the user can answer it, like or delete recommendations, preview photos and share it to
 * WeChat. The request id comes from the launching intent in initData, and initView wires
 * listeners, dialogs and the share popup. loadData then posts the login token and id as JSON, and
 * on a successful reply bindData fills the views and both adapters. The reply is kept in
 * bookRequestInfo, which the avatar, share and photo handlers read later; liking updates one
 * recommendation in place, while deleting or returning from an answer reloads the whole request.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.HistoryTagAdapter;
import com.talvolor.usedbooks.adapter.RecommendationAdapter;
import com.talvolor.usedbooks.adapter.RequestPhotoAdapter;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.listener.OnDragListener;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.entity.BookRequestAllEntity;
import com.talvolor.usedbooks.entity.BookRequestInfoEntity;
import com.talvolor.usedbooks.entity.BookRequestLikeRecommendationEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 求书详情
 */

public class RequestBookDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Set to this activity in initData; initView uses it for adapters, dialogs and the WeChat API,
     * so initData must have run before initView.
     */
    private Context context;
    /**
     * Read from the intent extra "bookRequestId"; sent with every load and passed on to the answer
     * screen.
     */
    private String bookRequestId;
    /**
     * Latest reply from loadBookRequest; null before the first reply or when a reply has no body,
     * so readers check it and isSuccess before touching the nested request.
     */
    private BookRequestInfoEntity bookRequestInfo;
    private RequestPhotoAdapter photoAdapter;
    private RecommendationAdapter recommendationAdapter;
    /**
     * Built once in initSharePopup, shown by showSharePopup and dismissed in onDestroy.
     */
    private PopupWindow sharePopup;
    private IWXAPI wxApi;

    @BindView(R.id.detail_iv_back)
    ImageView detailIvBack;
    @BindView(R.id.detail_tv_answer)
    TextView detailTvAnswer;
    @BindView(R.id.detail_tfl_keywords)
    TagFlowLayout detailTflKeywords;
    @BindView(R.id.detail_sdv_avatar)
    SimpleDraweeView detailSdvAvatar;
    @BindView(R.id.detail_tv_name)
    TextView detailTvName;
    @BindView(R.id.detail_tv_time)
    TextView detailTvTime;
    @BindView(R.id.detail_tv_content)
    TextView detailTvContent;
    @BindView(R.id.detail_rv_photos)
    RecyclerView detailRvPhotos;
    @BindView(R.id.detail_tv_answerNum)
    TextView detailTvAnswerNum;
    @BindView(R.id.detail_tv_recommendBookNum)
    TextView detailTvRecommendBookNum;
    @BindView(R.id.detail_rv_recommendations)
    RecyclerView detailRvRecommendations;
    @BindView(R.id.detail_iv_share)
    ImageView detailIvShare;

    /**
     * Runs before views exist; it only captures the context and the request id for later steps.
     */
    @Override
    protected void initData() {
        context = this;
        Intent intent = getIntent();
        bookRequestId = intent.getStringExtra("bookRequestId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_request_book_detail);
        ButterKnife.bind(this);

        // Creates the WeChat API handle with signature checking on and registers the app id, so
        // share requests can be sent later.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        initDialogs();
        initSharePopup();

        detailIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        detailTvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RequestBookAnswerActivity.class);
                intent.putExtra("bookRequestId", bookRequestId);
                // Request code 15 is matched in onActivityResult, where a RESULT_OK return reloads
                // the request to show the new answer.
                startActivityForResult(intent, 15);
            }
        });
        // Both lists start with null data and are filled only when bindData runs after a
        // successful load.
        detailRvPhotos.setLayoutManager(new FullyLinearLayoutManager(context, FullyLinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new RequestPhotoAdapter(context, null, R.layout.item_rv_request_book_photo);
        detailRvPhotos.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Type 0 previews the request's own photos, opening at the tapped index.
                openPhotoPicker(0, i);
            }
        });
        detailIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharePopup();
            }
        });
        detailRvRecommendations.setLayoutManager(new FullyLinearLayoutManager(context, FullyLinearLayoutManager.VERTICAL, false));
        recommendationAdapter = new RecommendationAdapter(context, null, R.layout.item_rv_request_book_recommendation);
        detailRvRecommendations.setAdapter(recommendationAdapter);
        // Drag start previews this recommendation's photos from the first one, and drag end
        // toggles its like state on the server.
        recommendationAdapter.setListener(new OnDragListener() {
            @Override
            public void onDragStart(int i) {
                openPhotoPicker(1, i);
            }

            @Override
            public void onDragEnd(int i) {
                toggleLike(i);
            }
        });
        recommendationAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int i) {
                // Only recommendations flagged as the user's own can be deleted; the stored index
                // is read later by deleteRecommendation.
                if (recommendationAdapter.getItem(i).isIsSelf()) {
                    selectedRecommendationIndex = i;
                    deleteDialog.show();
                }
            }
        });
        detailSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until a successful reply is loaded, since bookRequestInfo may be
                // null or hold an error reply.
                if (bookRequestInfo == null || !bookRequestInfo.isSuccess()) {
                    return;
                }
                Intent intent = new Intent(context, SellerPageActivity.class);
                intent.putExtra("sellMemberId", bookRequestInfo.getBookRequest().getMemberId());
                startActivity(intent);
            }
        });
    }

    private ConfirmDialog deleteDialog;
    private int selectedRecommendationIndex;
    private LoadingDialog loadingDialog;

    /**
     * Builds the delete confirmation and the loading dialog once; loadBookRequest and toggleLike
     * show and dismiss the loading dialog around each network call.
     */
    private void initDialogs() {
        deleteDialog = new ConfirmDialog(context, "提示", "确定要删除这条推荐吗？", "取消", "确定");
        deleteDialog.setOnDialogActionListener(new OnDialogActionListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
                deleteRecommendation();
            }
        });

        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    /**
     * Inflates the share sheet with timeline, chat and cancel buttons. Both share buttons first
     * require a successful loaded request. They use the first request photo as the thumbnail when
     * one exists, or the app icon resource otherwise. The shared link is the request's share page,
     * built from its id.
     */
    private void initSharePopup() {
        sharePopup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView shareMoments = (ImageView) view.findViewById(R.id.pop_moments);
        ImageView shareChat = (ImageView) view.findViewById(R.id.pop_friend);
        TextView shareCancel = (TextView) view.findViewById(R.id.pop_cancel);

        shareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookRequestInfo == null || !bookRequestInfo.isSuccess()) {
                    sharePopup.dismiss();
                    return;
                }
                BookRequestInfoEntity.BookRequestBean bookRequest = bookRequestInfo.getBookRequest();
                List<BookRequestAllEntity.BookRequestsBean.PhotosBean> photos = bookRequest.getPhotos();
                if (photos != null && photos.size() > 0) {
                    shareWebpage(SendMessageToWX.Req.WXSceneTimeline, "有书友正在求助关于书的问题，点进来帮个忙吧！", bookRequest.getContent(), "https://www.books.example/share/bookrequest/" + bookRequest.getBookRequestId(), photos.get(0).getUrl());
                } else {
                    shareWebpageWithResource(SendMessageToWX.Req.WXSceneTimeline, "有书友正在求助关于书的问题，点进来帮个忙吧！", bookRequest.getContent(), "https://www.books.example/share/bookrequest/" + bookRequest.getBookRequestId(), R.mipmap.icon);
                }
                sharePopup.dismiss();
            }
        });
        shareChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookRequestInfo == null || !bookRequestInfo.isSuccess()) {
                    sharePopup.dismiss();
                    return;
                }
                BookRequestInfoEntity.BookRequestBean bookRequest = bookRequestInfo.getBookRequest();
                List<BookRequestAllEntity.BookRequestsBean.PhotosBean> photos = bookRequest.getPhotos();
                if (photos != null && photos.size() > 0) {
                    shareWebpage(SendMessageToWX.Req.WXSceneSession, "有书友正在求助关于书的问题，点进来帮个忙吧！", bookRequest.getContent(), "https://www.books.example/share/bookrequest/" + bookRequest.getBookRequestId(), photos.get(0).getUrl());
                } else {
                    shareWebpageWithResource(SendMessageToWX.Req.WXSceneSession, "有书友正在求助关于书的问题，点进来帮个忙吧！", bookRequest.getContent(), "https://www.books.example/share/bookrequest/" + bookRequest.getBookRequestId(), R.mipmap.icon);
                }
                sharePopup.dismiss();
            }
        });
        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });
        //显示内容
        sharePopup.setContentView(view);
        //设置点击外部可取消
        sharePopup.setOutsideTouchable(true);
        //设置背景色
        ColorDrawable bg = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(bg);
        // Full width with content height makes the sheet span the screen and be only as tall as
        // its buttons.
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画样式
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        //设定PopupWindow消失时的监听器
        sharePopup.setOnDismissListener(this);
    }

    @Override
    protected void loadData() {
        loadBookRequest();
    }

    /**
     * Shows the loading dialog, posts token and id as a JSON body and handles the reply
     * asynchronously. A null body or a network failure shows a generic error toast, and an
     * unsuccessful body shows the server's message. Only a successful reply calls bindData. The
     * method is also called after a deletion and after an answer, and each time it replaces all
     * bound data.
     */
    private void loadBookRequest() {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // UsedBooksApplication.loginInfo must already be set, because its token is sent with the
        // request.
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("BookRequestId", bookRequestId);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchBookRequestInfo(requestBody).enqueue(new Callback<BookRequestInfoEntity>() {
            @Override
            public void onResponse(Call<BookRequestInfoEntity> call, Response<BookRequestInfoEntity> response) {
                loadingDialog.dismiss();
                // Stored even when null or unsuccessful, so the avatar and share handlers see the
                // latest reply and skip their work on errors.
                bookRequestInfo = response.body();
                if (bookRequestInfo == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (bookRequestInfo.isSuccess()) {
                    bindData();
                } else {
                    ToastUtils.showShortToastSafe(bookRequestInfo.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<BookRequestInfoEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Requires a successful bookRequestInfo. Adapter contents are replaced wholesale, so a reload
     * shows the server's current lists. The avatar is requested at 37 by 37 dp, and counts get a
     * text suffix; for example, an answer count of 3 shows as "3个回答".
     */
    private void bindData() {
        BookRequestInfoEntity.BookRequestBean bookRequest = bookRequestInfo.getBookRequest();
        HistoryTagAdapter tagAdapter = new HistoryTagAdapter(context, bookRequest.getKeywords());
        detailTflKeywords.setAdapter(tagAdapter);
        ImageLoader.setImageUrlDp(bookRequest.getMemberAvator(), detailSdvAvatar, 37, 37);
        detailTvName.setText(bookRequest.getMemberName());
        detailTvTime.setText(CommonUtils.formatRelativeTime(bookRequest.getCheckintime()));
        detailTvContent.setText(bookRequest.getContent());
        photoAdapter.replaceItems(bookRequest.getPhotos());
        detailTvAnswerNum.setText(bookRequest.getAnswerNum() + "个回答");
        detailTvRecommendBookNum.setText(bookRequest.getRecommendBookNum() + "本推荐书");
        recommendationAdapter.replaceItems(bookRequest.getRecommendations());
    }

    /**
     * Type 0 previews the request's photos starting at position. Any other type previews the
     * photos of the recommendation at position, starting at the first, because position then
     * indexes a recommendation rather than a photo. The photo URLs are copied into a list, and the
     * preview hides its delete button.
     */
    private void openPhotoPicker(int type, int position) {
        List<BookRequestAllEntity.BookRequestsBean.PhotosBean> photos;

        if (type == 0) {
            photos = bookRequestInfo.getBookRequest().getPhotos();
        } else {
            photos = recommendationAdapter.getItem(position).getPhotos();
            position = 0;
        }
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            data.add(photos.get(i).getUrl());
        }
        me.iwf.photopicker.PhotoPreview.builder()
                .setPhotos(data)
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .start(this);
    }

    /**
     * Sends the inverse of the recommendation's current like flag. On success it flips the local
     * flag, takes the like count from the server reply rather than computing it, and redraws the
     * list. For example, a liked item with 5 likes sends IsLike false and then shows whatever
     * count the reply carries.
     */
    private void toggleLike(int index) {
        loadingDialog.show();
        // Final so the callback updates this same recommendation object.
        final BookRequestInfoEntity.BookRequestBean.RecommendationsBean recommendation = recommendationAdapter.getItem(index);
        String recommendationId = recommendation.getRecommendationId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("RecommendationId", recommendationId);
        map.put("IsLike", !recommendation.isIsLike());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().likeBookRequestRecommendation(requestBody).enqueue(new Callback<BookRequestLikeRecommendationEntity>() {
            @Override
            public void onResponse(Call<BookRequestLikeRecommendationEntity> call, Response<BookRequestLikeRecommendationEntity> response) {
                loadingDialog.dismiss();
                BookRequestLikeRecommendationEntity like = response.body();
                if (like == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (like.isSuccess()) {
                    recommendation.setIsLike(!recommendation.isIsLike());
                    recommendation.setLikesNum(like.getLikesNum());
                    recommendationAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortToastSafe(like.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<BookRequestLikeRecommendationEntity> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Deletes the recommendation at selectedRecommendationIndex, which the long-click handler
     * sets. Unlike the other calls, it shows no loading dialog. On success it reloads the whole
     * request so the list and counts reflect the deletion.
     */
    private void deleteRecommendation() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("RecommendationId", recommendationAdapter.getItem(selectedRecommendationIndex).getRecommendationId());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().removeBookRequestRecommendation(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity delete = response.body();
                if (delete == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (delete.isSuccess()) {
                    ToastUtils.showShortToastSafe("删除推荐成功！");
                    loadBookRequest();
                } else {
                    ToastUtils.showShortToastSafe(delete.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Runs however the share popup closes and undoes the 0.5 dimming applied in showSharePopup.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Places the sheet at the bottom centre and dims the activity window to half alpha until
     * onDismiss restores it.
     */
    private void showSharePopup() {
        sharePopup.showAtLocation(getLayoutInflater().inflate(R.layout.act_request_book_detail, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a webpage message and loads the thumbnail asynchronously, so the request is only sent
     * from the load callback. A loaded image is scaled to 200 by 275 pixels. If loading fails, it
     * falls back to shareWebpageWithResource with the app icon and the same scene.
     */
    private void shareWebpage(final int type, final String title, final String description, final String url, String imgUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        ImageLoader.fetchBitmap(context, imgUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap resource) {
                Bitmap thumb = Bitmap.createScaledBitmap(resource, 200, 275, true);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction tag of the request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Type 0 selects the chat session scene; any other value selects the timeline.
                req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }

            @Override
            public void onFailure() {
                shareWebpageWithResource(type, title, description, url, R.mipmap.icon);
            }
        });
    }

    /**
     * Synchronous counterpart of shareWebpage: it decodes the resource, scales it to a 200 by 200
     * thumbnail and sends immediately.
     */
    private void shareWebpageWithResource(final int type, final String title, final String description, final String url, int resId) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 15, from the answer screen, triggers a reload;
        // other codes and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 15:
                    loadBookRequest();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before destruction so its window is not left attached to a finished
        // activity.
        sharePopup.dismiss();
        super.onDestroy();
    }
}
