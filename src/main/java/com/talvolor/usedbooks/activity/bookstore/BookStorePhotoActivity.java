/*
 * Shows one book store photo from the launching Intent with its subject text, and gives the
 * uploader or an admin an edit/delete popup. initData reads the photo and store id and derives a
 * local PNG path from an MD5 hash of the image URL. loadData shows the image with Glide and
 * separately saves a PNG copy to that path, which the edit action then hands to
 * BookStoreUpdateActivity. A successful delete, or a RESULT_OK from the edit screen, sets
 * RESULT_OK here and finishes, so the caller learns that the photo changed. Showing the popup dims
 * the window, and onDismiss restores full opacity.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.blankj.utilcode.utils.EncryptUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.BookStoreInfoEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.ui.MorePopupWindow;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.StorageConfig;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnDismissListener so that any dismissal of morePopup brings the window alpha back to
 * 1, whether by an outside touch or by an item click.
 */
public class BookStorePhotoActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.photo_iv_back)
    ImageView photoIvBack;
    @BindView(R.id.photo_iv_more)
    ImageView photoIvMore;
    @BindView(R.id.photo_view)
    View photoView;
    @BindView(R.id.photo_tiv)
    ImageView photoTiv;
    @BindView(R.id.photo_tv_content)
    TextView photoTvContent;

    private Context context;
    /**
     * Deserialized from the "photo" extra; initMorePopup, loadData and deletePhoto all read it, so
     * the extra must be present before initView runs.
     */
    private BookStoreInfoEntity.PhotosBean photo;
    private String bookStoreId;
    /**
     * Fixed per photo URL: the same icon URL always gives the same file name, so reopening a photo
     * overwrites its earlier copy instead of adding a new file.
     */
    private File photoFile;
    private MorePopupWindow morePopup;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;

        photo = (BookStoreInfoEntity.PhotosBean) getIntent().getSerializableExtra("photo");
        bookStoreId = getIntent().getStringExtra("bookStoreId");

        // If the "photo" extra is missing, getSerializableExtra returns null and this line throws
        // a NullPointerException.
        photoFile = new File(StorageConfig.rootPath, EncryptUtils.encryptMD5ToString(photo.getIconUrl()) + ".png");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_store_photo);
        ButterKnife.bind(this);

        initLoadingDialog();
        initMorePopup();

        // Back only finishes and sets no result, so the caller sees the default RESULT_CANCELED.
        photoIvBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoIvMore.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.show(photoView, Gravity.BOTTOM, 410.0F);

                // Dim the window while the popup is shown
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    private void initMorePopup() {
        morePopup = new MorePopupWindow(this);
        View content = LayoutInflater.from(this).inflate(R.layout.pop_book_store_more, null);
        TextView tvEdit = (TextView) content.findViewById(R.id.tv_edit);
        TextView tvDel = (TextView) content.findViewById(R.id.tv_delete);
        tvEdit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();

                // Passes the local copy's path rather than the URL; the edit screen reads the
                // image bounds from that file to size its preview.
                Intent intent = new Intent(context, BookStoreUpdateActivity.class);
                intent.putExtra("bookStoreId", bookStoreId);
                intent.putExtra("bookStorePhotoId", photo.getBookStorePhotoId());
                intent.putExtra("subject", photo.getSubject());
                intent.putExtra("image", photoFile.getAbsolutePath());
                // Request code 17 is the one onActivityResult checks; RESULT_OK from the edit
                // screen is passed on and closes this screen too.
                startActivityForResult(intent, 17);
            }
        });
        tvDel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                deletePhoto();
            }
        });
        // An admin who did not upload the photo sees only delete; the uploader sees both edit and
        // delete.
        if (photo.isAdmin() && !photo.isIsSelf()) {
            tvEdit.setVisibility(View.GONE);
        }
        morePopup.setPopupContent(content);
        morePopup.setOutsideTouchable(true);
        morePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setOnDismissListener(this);
        morePopup.setAnimationStyle(R.style.pop_scale_style);
    }

    @Override
    protected void loadData() {
        String imageUrl = photo.getIconUrl();

        LogUtils.e(imageUrl);

        // Glide drives the on-screen image only; the file copy for editing comes from the separate
        // ImageLoader fetch below.
        Glide.with(this).load(imageUrl).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                photoTiv.setImageDrawable(resource);
            }
        });

        photoTvContent.setText(photo.getSubject());

        // The more button appears only for the uploader or an admin, which is the only way to
        // reach the popup's edit and delete actions.
        if (photo.isIsSelf() || photo.isAdmin()) {
            photoIvMore.setVisibility(View.VISIBLE);
        } else {
            photoIvMore.setVisibility(View.GONE);
        }

        // Keep a local copy of the image so it can be handed to the edit screen
        ImageLoader.fetchBitmap(context, imageUrl, new ImageLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Writes over photoFile at the path that initData derived from the URL.
                ImageUtils.save(bitmap, photoFile, Bitmap.CompressFormat.PNG, false);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private void deletePhoto() {
        loadingDialog.showLoading();

        // Gson turns this raw map into a two-key JSON object, {"Token": ..., "BookStorePhotoId":
        // ...}, which is the whole request body.
        Map params = new HashMap();
        params.put("Token", UsedBooksApplication.userInfo.getToken());
        params.put("BookStorePhotoId", photo.getBookStorePhotoId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().createHttpsService().removeBookStorePhoto(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                // The loading dialog is dismissed on every response path before the body is
                // examined.
                loadingDialog.dismissLoading();

                DeviceReportEntity entity = response.body();
                // Retrofit gives a null body for non-2xx responses, so those get the generic error
                // toast.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    ToastUtils.showShortToastSafe("删除成功！");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A server-side refusal shows the server's own error message and leaves the
                    // screen open.
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
                loadingDialog.dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request 17 is handled; a cancelled edit leaves this screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
