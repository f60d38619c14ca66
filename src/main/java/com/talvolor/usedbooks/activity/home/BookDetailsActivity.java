/*
 * Shows one listed book, loaded by id from the server, and lets the viewer act on it. initData
 * reads the id from the launching intent or from a link's query, initView binds the views and
 * builds the share popup and the "more" dialog, and onResume posts the id with the session token
 * to fetch the book, so the page reloads each time the activity resumes. bindBookInfo fills the
 * views from the shared bookInfo field and picks which controls appear, based on whether the
 * viewer owns the book and on its status. The click handlers read that same field, while the
 * request helpers post small JSON bodies built from the token and bookId and then report the
 * outcome in a toast.
 */
package com.talvolor.usedbooks.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.adapter.BookPhotosAdapter;
import com.talvolor.usedbooks.adapter.StringImageAdapter;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.activity.forum.ForumBookDetailActivity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.ui.MyScrollview;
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

/**
 * Implements PopupWindow.OnDismissListener so that closing the share popup can restore the window
 * opacity that showSharePopup lowered.
 */
public class BookDetailsActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.details_iv_arrow)

    ImageView detailsIvArrow;

    @BindView(R.id.details_tv_need)

    TextView detailsTvNeed;
    @BindView(R.id.details_sv)

    MyScrollview detailsSv;
    @BindView(R.id.details_rv_visitors)

    RecyclerView detailsRvVisitors;
    @BindView(R.id.details_rl_more)

    RelativeLayout detailsRlMore;
    @BindView(R.id.details_iv_forum)

    ImageView detailsIvForum;
    @BindView(R.id.details_sdv_icon)

    SimpleDraweeView detailsSdvIcon;
    @BindView(R.id.details_tv_title)

    TextView detailsTvTitle;

    @BindView(R.id.details_tv_author)

    TextView detailsTvAuthor;
    @BindView(R.id.details_tv_buy_date)

    TextView detailsTvBuyDate;
    @BindView(R.id.details_tv_quality)

    TextView detailsTvQuality;

    @BindView(R.id.details_tv_freeshipping_conditions)

    TextView detailsTvFreeshippingConditions;
    @BindView(R.id.details_sdv_member_avator)

    SimpleDraweeView detailsSdvMemberAvator;
    @BindView(R.id.details_tv_member_name)

    TextView detailsTvMemberName;
    @BindView(R.id.details_tv_intro)

    TextView detailsTvIntro;
    @BindView(R.id.details_tv_description)

    TextView detailsTvDescription;
    @BindView(R.id.details_rv)

    RecyclerView detailsRv;

    @BindView(R.id.details_tv_sale_price)

    TextView detailsTvSalePrice;
    @BindView(R.id.details_tv_price)

    DiscountTextView detailsTvPrice;
    @BindView(R.id.details_tv_discount)

    TextView detailsTvDiscount;
    @BindView(R.id.details_tv_read_hits)

    TextView detailsTvReadHits;

    @BindView(R.id.details_tv_add)

    TextView detailsTvAdd;
    @BindView(R.id.details_iv_chat)

    ImageView detailsIvChat;
    @BindView(R.id.details_iv_share)

    ImageView detailsIvShare;
    @BindView(R.id.details_iv_back)

    ImageView detailsIvBack;

    @BindView(R.id.details_iv_more)

    ImageView detailsIvMore;

    @BindView(R.id.details_tv_city)

    TextView detailsTvCity;

    @BindView(R.id.details_rl_publish)

    RelativeLayout detailsRlPublish;

    @BindView(R.id.details_ll_member)

    LinearLayout detailsLlMember;

    /**
     * imageAdapter lists the book photos vertically and visitorAdapter lists recent visitors
     * horizontally; both start empty and are filled by replaceItems in bindBookInfo.
     */
    private BookPhotosAdapter imageAdapter;
    private StringImageAdapter visitorAdapter;
    /**
     * Created once in initSharePopup and dismissed in onDestroy; wxApi is registered in initView
     * before any share can be sent.
     */
    private PopupWindow sharePopup;
    private IWXAPI wxApi;

    /**
     * Sent as MyBookId in every request body, used in the share link, and passed to the order and
     * report screens.
     */
    private String bookId;
    /**
     * Stays null until the first response with a body arrives, and is replaced on each reload.
     * addToCart changes its in-cart flag locally so the cart button acts correctly before the next
     * reload.
     */
    private BookInfoEntity bookInfo;
    private Context context;
    /**
     * moreDialog and its buttons are created once in initMoreDialog. The buttons are kept as
     * fields because bindBookInfo shows or hides them again on every load.
     */
    private Dialog moreDialog;
    private Button refreshButton;

    private Button offShelfButton;
    private Button editButton;
    private Button removeButton;
    private Button copyButton;
    private Button reportButton;
    /**
     * Created at the end of initMoreDialog. Because initView calls initMoreDialog, the dialog
     * exists before onResume starts the first request.
     */
    private LoadingDialog loadingDialog;

    /**
     * Reads the id from the "bookId" extra first. When that is empty, it falls back to the
     * "BookId" query parameter of the intent data URI, which lets a link open the page.
     */
    @Override
    protected void initData() {
        context = this;
        bookId = getIntent().getStringExtra("bookId");
        if (StringUtils.isEmpty(bookId)) {
            bookId = getIntent().getData().getQueryParameter("BookId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_details);
        ButterKnife.bind(this);
        // The API is registered here, at view setup, so that shareToWeixin can call sendReq later
        // without any further setup.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Both popups must be built before the listeners below and before bindBookInfo, which
        // touch the dialog buttons.
        initSharePopup();
        initMoreDialog();
        // FullyLinearLayoutManager is used for both lists because they sit inside the scroll view
        // MyScrollview.
        detailsRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        imageAdapter = new BookPhotosAdapter(context, null, R.layout.item_rv_detail_image);
        detailsRv.setAdapter(imageAdapter);
        detailsRv.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(30), 0, 0));
        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds the URL list from bookInfo's photos in the same order the adapter
                // received them in bindBookInfo, so the tapped position opens the same photo in
                // the preview.
                List<BookInfoEntity.PhotosBean> photos = bookInfo.getPhotos();
                ArrayList<String> photoUrls = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    photoUrls.add(photos.get(i).getUrl());
                }
                me.iwf.photopicker.PhotoPreview.builder().setPhotos(photoUrls).setCurrentItem(position).setShowDeleteButton(false).start(BookDetailsActivity.this);
            }
        });
        detailsIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailsIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
        detailsRlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Forum books open the forum detail page under their original book id. Other books
                // open the intro page with the whole entity passed as an extra.
                if (bookInfo.isForum()) {
                    intent = new Intent(context, ForumBookDetailActivity.class);
                    intent.putExtra("bookId", bookInfo.getOriginalBookId());
                } else {
                    intent = new Intent(context, BookIntroActivity.class);
                    intent.putExtra("intro", bookInfo);
                }
                startActivity(intent);
            }
        });

        detailsSdvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookIntroActivity.class);
                intent.putExtra("intro", bookInfo);
                startActivity(intent);
            }
        });
        detailsLlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SellerPageActivity.class);
                intent.putExtra("sellMemberId", bookInfo.getMemberId());
                startActivity(intent);
            }
        });

        detailsTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless ChatHelper.checkLogin returns true.
                if (ChatHelper.checkLogin(context)) {
                    // When the book is already in the cart, this screen closes and
                    // HomePagerActivity, if AppManager still holds it, switches to its cart tab.
                    // Otherwise one copy is added through addToCart, which then marks the book as
                    // in the cart.
                    if (bookInfo.isInCart()) {
                        AppManager.getInstance().finishCurrentActivity();
                        AppCompatActivity activity = AppManager.getInstance().getActivity((HomePagerActivity.class.getSimpleName()));
                        if (activity != null) {
                            HomePagerActivity homePagerActivity = (HomePagerActivity) activity;
                            homePagerActivity.selectCartTab();
                        }
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("Token", UsedBooksApplication.userInfo.getToken());
                        map.put("MyBookId", bookId);
                        map.put("Num", 1);
                        addToCart(new Gson().toJson(map));
                    }
                }
            }
        });
        detailsTvNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatHelper.checkLogin(context)) {
                    // Buy-now skips the cart: ConfirmAnOrderActivity gets a one-element id list
                    // and a purchaseSource value of 2.
                    Intent intent = new Intent(context, ConfirmAnOrderActivity.class);
                    ArrayList<String> myBookIds = new ArrayList<>();
                    myBookIds.add(bookId);
                    intent.putStringArrayListExtra("myBookIds", myBookIds);
                    intent.putExtra("purchaseSource", 2);
                    startActivity(intent);
                }
            }
        });
        detailsIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows only the buttons that the last bindBookInfo left visible for this owner
                // and status.
                moreDialog.show();
            }
        });
        detailsIvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatHelper.checkLogin(context)) {
                    // Opens a private RongIM chat with the seller, using the member id as the
                    // target and the member name as the title.
                    RongIM.getInstance().startPrivateChat(context, bookInfo.getMemberId(), bookInfo.getMemberName());
                }
            }
        });

        // The visitor row is filled and shown only for the owner; bindBookInfo hides it for
        // everyone else.
        detailsRvVisitors.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        visitorAdapter = new StringImageAdapter(context, null, R.layout.item_rv_details_visitor);
        detailsRvVisitors.setAdapter(visitorAdapter);
        detailsRvVisitors.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(15), 0));

    }

    /**
     * Builds the bottom action dialog once. Each action button dismisses the dialog first and then
     * starts its request or screen, so the loading dialog or the next screen is not covered by it.
     */
    private void initMoreDialog() {
        View dlgView = getLayoutInflater().inflate(R.layout.dlg_more, null);
        moreDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        moreDialog.setContentView(dlgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = moreDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置窗口位置
        // y is set to the full display height so the dialog is pushed as far down as the window
        // allows and opens from the bottom edge.
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        // 以下这两句是为了保证按钮可以水平满屏
        // 设置窗口宽度为充满全屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        moreDialog.onWindowAttributesChanged(wl);
        moreDialog.setCanceledOnTouchOutside(true);// 点击对话框以外的地方关闭对话框
        refreshButton = (Button) dlgView.findViewById(R.id.dlg_refresh);
        editButton = (Button) dlgView.findViewById(R.id.dlg_edit);
        offShelfButton = (Button) dlgView.findViewById(R.id.dlg_offline);
        removeButton = (Button) dlgView.findViewById(R.id.dlg_remove);
        copyButton = (Button) dlgView.findViewById(R.id.dlg_copy);
        reportButton = (Button) dlgView.findViewById(R.id.dlg_report);
        Button cancelButton = (Button) dlgView.findViewById(R.id.dlg_cancel);
        // Sends the token and book id to the refresh endpoint through polishBook, which only
        // reports the outcome in a toast and does not reload the page.
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.userInfo.getToken());
                map.put("MyBookId", bookId);
                polishBook(new Gson().toJson(map));
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();
                // Edit reuses the release screen with type 1 and the current entity. When the user
                // returns, onResume reloads the page, so any edits appear.
                Intent intent = new Intent(context, ReleaseBookActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                intent.putExtra("type", 1);

                startActivity(intent);
            }
        });

        offShelfButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.userInfo.getToken());
                map.put("MyBookId", bookId);
                // Uses the same status-4 test that bindBookInfo uses to label this button, so the
                // action always matches the label. Status 4 calls onShelf and any other status
                // calls offShelf.
                if (bookInfo.getStatus() == 4) {
                    onShelf(new Gson().toJson(map));
                } else {
                    offShelf(new Gson().toJson(map));
                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.userInfo.getToken());
                map.put("MyBookId", bookId);
                // On success deleteBook shows a toast and closes this screen.
                deleteBook(new Gson().toJson(map));
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("Token", UsedBooksApplication.userInfo.getToken());
                map.put("MyBookId", bookId);
                copyBook(new Gson().toJson(map));
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();
                // Opens the report screen with type 0, the book id and the title.
                Intent intent = new Intent(context, BookReportActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("myBookId", bookId);
                intent.putExtra("bookName", bookInfo.getTitle());
                startActivity(intent);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                moreDialog.dismiss();

            }
        });
        // Built here rather than in a separate setup step, so it is ready by the time the first
        // request runs.
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    /**
     * Builds the share popup. The two share buttons differ only in the scene number: moments
     * passes 1 and friend passes 0, and shareToWeixin turns 0 into a chat share and any other
     * value into a timeline share.
     */
    private void initSharePopup() {
        sharePopup = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView shareMoments = (ImageView) layout.findViewById(R.id.pop_moments);
        ImageView shareFriend = (ImageView) layout.findViewById(R.id.pop_friend);
        TextView cancel = (TextView) layout.findViewById(R.id.pop_cancel);
        shareMoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                shareToWeixin(1, "二叔:" + bookInfo.getTitle(),
                        bookInfo.getDescription(),
                        "http://www.bookshare.example/share/book/" + bookId,
                        bookInfo.getIconUrl());
                sharePopup.dismiss();
            }
        });
        shareFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                shareToWeixin(0, "二叔:" + bookInfo.getTitle(),
                        bookInfo.getDescription(),
                        "http://www.bookshare.example/share/book/" + bookId,
                        bookInfo.getIconUrl());
                sharePopup.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sharePopup.dismiss();
            }
        });

        sharePopup.setContentView(layout);
        // The popup gets a background drawable because PopupWindow needs one on older platform
        // versions to close when the user touches outside it.
        sharePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#dcddde"));
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        // The listener is this activity's onDismiss, which undoes the dimming applied in
        // showSharePopup.
        sharePopup.setOnDismissListener(this);
    }


    /**
     * Left empty because the data is fetched in onResume instead, which also refreshes the page
     * after returning from the edit, report or order screens.
     */
    @Override
    protected void loadData() {

    }

    /**
     * offShelf and onShelf also call this directly after a successful status change, so the page
     * is reloaded and bindBookInfo redraws the controls for the new status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        map.put("MyBookId", bookId);

        loadBookDetail(new Gson().toJson(map));
    }

    /**
     * Only a non-null body with isSuccess true is bound. A null body, a false isSuccess or a
     * transport failure shows a toast and leaves the views as they were, although bookInfo still
     * takes any non-null response body.
     */
    private void loadBookDetail(String json) {
        loadingDialog.showLoading();
        // Every request helper sends its Gson-built map as a UTF-8 JSON body of this form.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchBookInfo(body).enqueue(new Callback<BookInfoEntity>() {
            @Override
            public void onResponse(Call<BookInfoEntity> call, Response<BookInfoEntity> response) {
                // The loading dialog is dismissed before the body is checked, so it closes on
                // every response path, including an empty body.
                loadingDialog.dismissLoading();
                BookInfoEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    bookInfo = entity;
                    if (bookInfo.isSuccess()) {
                        bindBookInfo();
                    } else {
                        ToastUtils.showShortToastSafe(bookInfo.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BookInfoEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Fills every view from bookInfo and sets which controls are visible. Any visibility that
     * depends on a condition is set in both branches, so a reload after a status or ownership
     * change does not leave earlier settings behind.
     */
    private void bindBookInfo() {
        // button add to cart
        Drawable drawable_modify;
        if (bookInfo.isInCart()) {
            drawable_modify = ContextCompat.getDrawable(context, R.mipmap.shopping);
        } else {
            drawable_modify = ContextCompat.getDrawable(context, R.mipmap.shopping2);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first.
        // The icon spans 5dp to 29dp across (24dp wide) and 21dp down.
        drawable_modify.setBounds(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(29), SizeUtils.dp2px(21));
        detailsTvAdd.setCompoundDrawables(drawable_modify, null, null, null);
        // iv_icon
        ImageLoader.setImageUrlDp(bookInfo.getIconUrl(), detailsSdvIcon, 81, 117);
        // the title
        detailsTvTitle.setText(bookInfo.getTitle());

        // the forum icon
        if (bookInfo.isForum()) {
            detailsIvForum.setVisibility(View.VISIBLE);
        } else {
            detailsIvForum.setVisibility(View.GONE);
        }
        //the other
        detailsTvAuthor.setText(bookInfo.getAuthor());
        detailsTvBuyDate.setText(bookInfo.getBuyDate());
        detailsTvQuality.setText(CommonUtils.getConditionLabel(bookInfo.getQuality()));

        //the member info
        ImageLoader.setImageUrlDp(bookInfo.getMemberAvator(), detailsSdvMemberAvator, 40, 40);
        detailsTvMemberName.setText(bookInfo.getMemberName());
        detailsTvCity.setText(bookInfo.getCity());

        // the intro info
        int onSaleBookNum = bookInfo.getOnSaleBooksNum();
        int saledBooksNum = bookInfo.getSaledBooksNum();
        // For example, 3 on sale, 2 sold, 0 bought and 1 no-show produce "在售3 卖出2 反悔1". The bought
        // and no-show parts are added only when their counts are above zero.
        StringBuffer introInfo = new StringBuffer().append("在售").append(onSaleBookNum).append(" " + "卖出").append(saledBooksNum);
        int boughtBooksNum = bookInfo.getBoughtBooksNum();
        if (boughtBooksNum > 0) {
            introInfo.append(" 买过Ta ").append(boughtBooksNum);
        }
        int sellerNoShowTimes = bookInfo.getSellerNoShowTimes();
        if (sellerNoShowTimes > 0) {
            introInfo.append(" 反悔").append(sellerNoShowTimes);
        }
        detailsTvIntro.setText(introInfo);

        //是否包邮
        String freeshippingConditions = bookInfo.getFreeshippingConditions();
        // An empty or null free-shipping text hides the line completely instead of showing it
        // blank.
        if (StringUtils.isEmpty(freeshippingConditions)) {
            detailsTvFreeshippingConditions.setVisibility(View.GONE);
        } else {
            detailsTvFreeshippingConditions.setVisibility(View.VISIBLE);
            detailsTvFreeshippingConditions.setText(freeshippingConditions);
        }

        // details description
        detailsTvDescription.setText(bookInfo.getDescription());
        imageAdapter.replaceItems(bookInfo.getPhotos());
        double salePrice = bookInfo.getSalePrice();
        // Prices are appended as doubles, so a value of 12 shows as "¥ 12.0".
        detailsTvSalePrice.setText(new StringBuffer().append("¥ ").append(salePrice));
        double price = bookInfo.getPrice();
        detailsTvPrice.setText(new StringBuffer().append("¥ ").append(price));
        // The discount label appears whenever the sale price is not above the list price,
        // including when the two are equal. For example, sale 12.0 and price 30.0 show
        // CommonUtils.getDiscountLabel(12.0, 30.0).
        if (salePrice > price) {
            detailsTvDiscount.setVisibility(View.GONE);
        } else {
            detailsTvDiscount.setVisibility(View.VISIBLE);
            detailsTvDiscount.setText(CommonUtils.getDiscountLabel(salePrice, price));
        }
        boolean isHost = bookInfo.isIsHost();
        int status = bookInfo.getStatus();
        // The owner sees no chat, add-to-cart or buy controls. Instead they get the arrow, the
        // more row and the visitor list.
        if (isHost) {
            detailsIvChat.setVisibility(View.GONE);
            detailsIvArrow.setVisibility(View.VISIBLE);
            detailsRlMore.setVisibility(View.VISIBLE);
            detailsTvAdd.setVisibility(View.GONE);
            detailsTvNeed.setVisibility(View.GONE);

            // These four buttons are hidden first and then shown again by status. copyButton and
            // reportButton are never hidden here; only the background of copyButton changes.
            refreshButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            offShelfButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);

            // Statuses 1, 4 and 5 get edit, shelf toggle and remove. Statuses 1 and 5 also get
            // refresh and the "下架" label, while status 4 gets the "上架" label. Any other status
            // leaves only copy and report, plus cancel.
            if (status == 1 || status == 4 || status == 5) {
                editButton.setVisibility(View.VISIBLE);
                offShelfButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.VISIBLE);
                copyButton.setBackgroundColor(Color.parseColor("#EBEBEB"));

                if (status == 1 || status == 5) {
                    refreshButton.setVisibility(View.VISIBLE);
                    offShelfButton.setText("下架");
                    offShelfButton.setBackgroundColor(Color.parseColor("#EBEBEB"));
                } else {
                    offShelfButton.setText("上架");
                    offShelfButton.setBackgroundResource(R.drawable.photo_gallery_selector);
                }
            } else {
                copyButton.setBackgroundResource(R.drawable.photo_gallery_selector);
            }

            detailsRvVisitors.setVisibility(View.VISIBLE);
            visitorAdapter.replaceItems(bookInfo.getNewVisitors());
        } else {
            detailsIvChat.setVisibility(View.VISIBLE);
            detailsIvArrow.setVisibility(View.GONE);
            detailsRlMore.setVisibility(View.GONE);
            // Non-owners can add to cart or buy only when the status is 1 or 5; at any other
            // status both controls are hidden.
            if (status == 1 || status == 5) {
                detailsTvAdd.setVisibility(View.VISIBLE);
                detailsTvNeed.setVisibility(View.VISIBLE);
            } else {
                detailsTvAdd.setVisibility(View.GONE);
                detailsTvNeed.setVisibility(View.GONE);
            }
            detailsRvVisitors.setVisibility(View.GONE);
        }
        detailsTvReadHits.setText("浏览：" + bookInfo.getReadHits() + "次");

    }


    /**
     * Sends the refresh request and shows the result in a toast. The page itself is left
     * unchanged.
     */
    private void polishBook(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().refreshBook(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("擦亮成功");
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * On success it swaps the cart icon, using the same bounds as bindBookInfo, and sets the
     * entity's in-cart flag. The next tap then opens the cart tab instead of adding the book
     * again.
     */
    private void addToCart(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().addBookToMemberCart(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {

                        ToastUtils.showShortToastSafe("加入购物车成功");
                        Drawable drawable_modify;
                        drawable_modify = ContextCompat.getDrawable(context, R.mipmap.shopping);
                        drawable_modify.setBounds(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(29), SizeUtils.dp2px(21));
                        detailsTvAdd.setCompoundDrawables(drawable_modify, null, null, null);
                        bookInfo.setInCart(true);
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * On success the activity finishes, since the book no longer exists to show. On failure the
     * page stays open with the server's error message.
     */
    private void deleteBook(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().removeBook(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("图书删除成功");
                        finish();

                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Asks the server to create a copy of this listing. Only a toast follows; the displayed book
     * is not reloaded.
     */
    private void copyBook(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().duplicateBook(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("复制一本上架成功");
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Unlike the helpers above, this one does not show the loading dialog. On success it reloads
     * through onResume unless the activity has already been destroyed while the call was running.
     */
    private void offShelf(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().takeBookOffline(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("图书下架成功");
                        if (isDestroyed()) return;
                        onResume();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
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
     * Mirror of offShelf for status 4: it calls the online endpoint, then reloads on success if
     * the activity is still alive.
     */
    private void onShelf(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().putBookOnline(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("图书上架成功");
                        if (isDestroyed()) return;
                        onResume();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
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
     * Called when the share popup closes, by any button or by an outside touch, and returns the
     * window to full opacity.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);

    }

    /**
     * Opens the popup at the bottom center and dims this window to half opacity until onDismiss
     * restores it.
     */
    private void showSharePopup() {
        View rootView = getLayoutInflater().inflate(R.layout.act_book_details, null);
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * The message is sent only after the icon bitmap has loaded, because it needs a thumbnail. If
     * the image fails to load, a toast is shown and nothing is sent.
     */
    private void shareToWeixin(final int scene, final String title, final String description, final String webpageUrl, String iconUrl) {

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        ImageLoader.fetchBitmap(context, iconUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The thumbnail is scaled to a fixed 200 by 275 pixels whatever the size of the
                // source, using filtered scaling.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 275, true);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction tag for the request.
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

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window is not left attached to an
        // activity that is going away.
        sharePopup.dismiss();
        super.onDestroy();
    }
}
