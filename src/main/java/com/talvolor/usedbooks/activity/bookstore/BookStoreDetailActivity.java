/*
 * Shows one book store's details, fetched from the server by the id in the launching intent: a
 * banner pager, name, hours, address, phone and a two-column grid of photos. Tapping the address
 * opens driving navigation to the store, and tapping the phone asks before calling. The upload
 * button lets a logged-in user pick or shoot one photo, which is passed to
 * BookStoreUpdateActivity. Whenever the update screen or the photo screen returns RESULT_OK the
 * details are fetched again, and bookStoreInfo holds the latest response for all click handlers.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.BannerAdapter;
import com.talvolor.usedbooks.adapter.PhotoAdapter2;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.utils.Constant;
import com.talvolor.usedbooks.entity.BookStoreInfoEntity;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

public class BookStoreDetailActivity extends BaseActivity {
    @BindView(R.id.detail_iv_back)
    ImageView detailIvBack;
    @BindView(R.id.detail_tv_title)
    TextView detailTvTitle;
    @BindView(R.id.detail_rpv)
    RollPagerView detailRpv;
    @BindView(R.id.detail_tv_name)
    TextView detailTvName;
    @BindView(R.id.detail_tv_openingHours)
    TextView detailTvOpeningHours;
    @BindView(R.id.detail_ll_address)
    LinearLayout detailLlAddress;
    @BindView(R.id.detail_tv_address)
    TextView detailTvAddress;
    @BindView(R.id.detail_ll_phone)
    LinearLayout detailLlPhone;
    @BindView(R.id.detail_tv_phone)
    TextView detailTvPhone;
    @BindView(R.id.detail_rv)
    RecyclerView detailRv;
    @BindView(R.id.detail_iv_update)
    ImageView detailIvUpdate;

    /**
     * Holds this activity; initView, initDialogs and the adapter read it, so it has to be set
     * before they run.
     */
    private Context context;

    /**
     * Read once from the "bookStoreId" extra and null if that extra is absent; it is sent in every
     * info request and forwarded to the photo and update screens.
     */
    private String bookStoreId;

    private Dialog photoChooseDialog;
    /**
     * The path is fixed when the activity is constructed, so every camera capture in this instance
     * writes to the same file, and the camera result handler reads the image from this path rather
     * than from the returned intent.
     */
    private File cameraFile = new File(StorageConfig.rootPath, "camera" + CommonUtils.generatePhotoFileName());

    /**
     * Latest server response, null before the first reply and after a reply without a body, which
     * is why the click handlers check it before use.
     */
    private BookStoreInfoEntity bookStoreInfo;

    private LoadingDialog loadingDialog;
    private ConfirmDialog callDialog;

    private PhotoAdapter2 photoAdapter;

    /**
     * Banners are set up only on the first successful load; later reloads refresh the text and
     * photos but keep the first banner list.
     */
    private boolean bannersLoaded;

    @Override
    protected void initData() {
        context = this;
        bookStoreId = getIntent().getStringExtra("bookStoreId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_store_detail);
        ButterKnife.bind(this);

        initDialogs();

        detailIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailLlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a successful load has filled bookStoreInfo.
                if (bookStoreInfo == null || bookStoreInfo.getBookStore() == null) return;
                BookStoreInfoEntity.BookStoreBean bookStore = bookStoreInfo.getBookStore();
                // Only the destination is given, built from the store's name and coordinates with
                // an empty id.
                Poi endPoi = new Poi(bookStore.getName(), new LatLng(bookStore.getLatitude(), bookStore.getLongitude()),
                        "");
                AmapNaviPage.getInstance().showRouteActivity(context,
                        new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER), null);
            }
        });
        detailLlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard also protects the call listener, which reads the phone from
                // bookStoreInfo without checking; the dialog can open only after this check has
                // passed.
                if (bookStoreInfo == null || bookStoreInfo.getBookStore() == null) return;
                callDialog.setContent(bookStoreInfo.getBookStore().getPhone());
                callDialog.showDialog();
            }
        });

        detailRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Starts with no items, and showBookStoreInfo fills it once the response arrives.
        photoAdapter = new PhotoAdapter2(context, null,
                R.layout.item_rv_book_store_detail);
        detailRv.setAdapter(photoAdapter);
        detailRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(11.0f), 0, 0, SizeUtils.dp2px(11.0f)));

        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BookStorePhotoActivity.class);
                intent.putExtra("photo", photoAdapter.getItem(position));
                intent.putExtra("bookStoreId", bookStoreId);

                // Request code 18 marks a return from the photo screen, and onActivityResult
                // reloads the details when it comes back with RESULT_OK.
                startActivityForResult(intent, 18);
            }
        });

        detailIvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload choices open only when ChatHelper.checkLogin returns true.
                if (ChatHelper.checkLogin(context)) {
                    photoChooseDialog.show();
                }
            }
        });
    }

    private void initDialogs() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
        // The content starts empty and is set to the store's phone number each time before the
        // dialog is shown.
        callDialog = new ConfirmDialog(context, "提示", "", "取消", "呼叫");
        // onCancel places the call and onConfirm only dismisses. Which dialog button fires each
        // callback is decided inside ConfirmDialog. ACTION_CALL dials directly and needs the
        // CALL_PHONE permission; without it the dialer opens with the number.
        callDialog.setOnDialogActionListener(new com.talvolor.usedbooks.listener.OnDialogActionListener() {
            @Override
            public void onConfirm() {
                callDialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                callDialog.dismissDialog();
                String action = checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                Intent intent = new Intent(action, Uri.parse("tel:" + bookStoreInfo.getBookStore().getPhone()));
                startActivity(intent);
            }
        });

        View view = getLayoutInflater().inflate(R.layout.dlg_photo_choose, null);
        Button pick = (Button) view.findViewById(R.id.pick);
        Button camera = (Button) view.findViewById(R.id.camera);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooseDialog.dismiss();
                // Allows at most one photo; the picked path comes back under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(BookStoreDetailActivity.this, PhotoPicker.REQUEST_CODE);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooseDialog.dismiss();
                // The result arrives under Constant.PHOTO_CAMERA, and the image is read from
                // cameraFile.
                Intent intent = CommonUtils.createCameraIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooseDialog.dismiss();
            }
        });
        // Styled as a full-width sheet: the width matches the screen and the y offset is set to
        // the display height to push the window to the bottom edge; touching outside closes it.
        photoChooseDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoChooseDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoChooseDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoChooseDialog.onWindowAttributesChanged(wl);
        photoChooseDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void loadData() {
        loadBookStoreInfo();
    }

    private void loadBookStoreInfo() {
        // Both callbacks dismiss the loading dialog, so it closes whether or not the request
        // succeeds.
        loadingDialog.showDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        params.put("BookStoreId", bookStoreId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        com.talvolor.usedbooks.api2.ApiClient.getInstance().createHttpsService().fetchBookStoreInfo(body)
                .enqueue(new Callback<BookStoreInfoEntity>() {
                    @Override
                    public void onResponse(Call<BookStoreInfoEntity> call, Response<BookStoreInfoEntity> response) {
                        loadingDialog.dismissDialog();

                        // A null body means an unsuccessful HTTP status; a non-null body that
                        // reports failure carries the server's message instead.
                        bookStoreInfo = response.body();
                        if (bookStoreInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (bookStoreInfo.isSuccess()) {
                            showBookStoreInfo();
                        } else {
                            ToastUtils.showShortToastSafe(bookStoreInfo.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookStoreInfoEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");

                        loadingDialog.dismissDialog();
                    }
                });
    }

    private void showBookStoreInfo() {
        if (!bannersLoaded) {
            detailRpv.setAdapter(new BannerAdapter(detailRpv, context, bookStoreInfo.getBanners()));

            bannersLoaded = true;
        }
        // On success the response is expected to contain a store, and the title view gets that
        // store's name.
        BookStoreInfoEntity.BookStoreBean bookStore = bookStoreInfo.getBookStore();
        detailTvTitle.setText(bookStore.getName());
        detailTvOpeningHours.setText(bookStore.getOpeningHours());
        detailTvAddress.setText(bookStore.getAddress());
        detailTvPhone.setText(bookStore.getPhone());

        // Replaces the whole photo grid with the new list, so each reload shows the server's
        // current photos.
        photoAdapter.replaceItems(bookStoreInfo.getPhotos());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code, including the reload
        // codes 17 and 18.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        // The picker was limited to one photo, so the first selected path is the
                        // only one.
                        ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        String imagePath = result.get(0);

                        Intent intent = new Intent(context, BookStoreUpdateActivity.class);
                        intent.putExtra("bookStoreId", bookStoreId);
                        intent.putExtra("image", imagePath);

                        // Request code 17 marks a return from the update screen and is handled
                        // below by reloading.
                        startActivityForResult(intent, 17);
                    }
                    break;
                case Constant.PHOTO_CAMERA:
                    Intent intent = new Intent(context, BookStoreUpdateActivity.class);
                    intent.putExtra("bookStoreId", bookStoreId);
                    intent.putExtra("image", cameraFile.getAbsolutePath());

                    startActivityForResult(intent, 17);
                    break;
                // Both return codes reload from the server, so the screen shows the change made on
                // the other screen.
                case 17:
                    loadBookStoreInfo();
                    break;
                case 18:
                    loadBookStoreInfo();
                    break;
            }
        }
    }
}
