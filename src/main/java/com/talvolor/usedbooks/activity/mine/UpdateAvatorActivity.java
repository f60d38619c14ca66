/*
 * Lets the user replace their avatar and returns the new image's local path to the caller. The
 * current avatar comes from the "avator" extra and can be a URL, a local file or a server-relative
 * path. Tapping the avatar opens a bottom dialog that starts the photo picker or the camera. Both
 * results go through a crop that writes to avatarFile. A successful crop previews that file and
 * reveals the confirm button. Confirm uploads the file with the token and, on success, finishes
 * with RESULT_OK.
 */
package com.talvolor.usedbooks.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.utils.Constant;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

public class UpdateAvatorActivity extends BaseActivity {
    @BindView(R.id.update_iv_back)
    ImageView updateIvBack;
    @BindView(R.id.update_tv_sure)
    TextView updateTvSure;
    @BindView(R.id.update_sdv_avator)
    SimpleDraweeView updateSdvAvator;
    private Context context;
    private Dialog dialog;
    private LoadingDialog loadingDialog;
    /**
     * Holds a full URL, a local file path or a path relative to the API base; initView picks the
     * display branch from its form.
     */
    private String avatorUrl;
    /**
     * Output of every crop and the file uploaded on confirm; its name is fixed when the activity
     * is constructed.
     */
    private File avatarFile = new File(StorageConfig.rootPath, "avatar" + CommonUtils.generatePhotoFileName());
    /**
     * The camera writes its full-size photo here, and that photo becomes the crop input.
     */
    private File cameraFile = new File(StorageConfig.rootPath, "camera" + CommonUtils.generatePhotoFileName());

    @Override
    protected void initData() {
        avatorUrl = getIntent().getStringExtra("avator");
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_update_avator);
        ButterKnife.bind(this);
        // Creates the chooser dialog and loadingDialog, which the avatar click and uploadAvatar
        // use later.
        initDialog();

        updateIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uploads avatarFile, which holds the cropped image; the PHOTO_CUT branch makes this
        // button visible.
        updateTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatar(avatarFile);
            }
        });
        // A full URL loads directly. An existing file loads through a file URI; this is the form
        // uploadAvatar returns. Anything else is appended to the fixed API base as a server path.
        if (RegexUtils.isURL(avatorUrl)) {
            ImageLoader.setImageUrl(avatorUrl, updateSdvAvator);
        } else if (FileUtils.isFile(avatorUrl)) {
            ImageLoader.setImageUri(Uri.fromFile(new File(avatorUrl)), updateSdvAvator);
        } else {
            ImageLoader.setImageUrl("https://www.usedbooks.example/api/" + avatorUrl, updateSdvAvator);
        }
        updateSdvAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
    }

    /**
     * The parameter is final because the success callback reads its absolute path.
     */
    private void uploadAvatar(final File avatar) {
        loadingDialog.showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.user.getToken());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        builder.addFormDataPart("Avatar", avatar.getName(), fileBody);
        // The builder is used only to produce the parts list that the upload service takes.
        List<MultipartBody.Part> partList = builder.build().parts();
        ApiClient.getInstance().getUploadService().updateMemberInfo(partList).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                // Hidden first on every response, so the spinner never outlives the request.
                loadingDialog.hideLoading();
                DeviceReportEntity res = response.body();
                if (res == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (res.isSuccess()) {
                    // 回传头像
                    Intent data = new Intent();
                    // Returns the local cropped file's path, not a server URL; initView's isFile
                    // branch can display it if it comes back as the extra.
                    data.putExtra("avator", avatar.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.showShortToastSafe(res.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.hideLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Builds the bottom-sheet chooser with pick, camera and cancel, plus the loading dialog. Each
     * chooser button dismisses the dialog before acting.
     */
    private void initDialog() {
        View mDialogView = getLayoutInflater().inflate(R.layout.dlg_photo_choose, null);
        Button pick = (Button) mDialogView.findViewById(R.id.pick);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Single-photo picker; its result arrives under PhotoPicker.REQUEST_CODE with the
                // chosen path in "SELECTED_PHOTOS".
                me.iwf.photopicker.PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(UpdateAvatorActivity.this, me.iwf.photopicker.PhotoPicker.REQUEST_CODE);
            }
        });
        Button camera = (Button) mDialogView.findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera writes to cameraFile, so the PHOTO_CAMERA result reads that file
                // instead of the returned intent.
                Intent intent = CommonUtils.createCameraIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);
            }
        });
        Button cancel = (Button) mDialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(mDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height places the dialog at the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Every image source leads to the same crop call with the same arguments, differing only in
     * input URI. Each crop result lands in PHOTO_CUT, and a cancelled step leaves the current
     * preview as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.PHOTO_CAMERA:
                if (resultCode == RESULT_OK) {
                    // 拍照，然后裁剪
                    startActivityForResult(CommonUtils.createCropIntent(1, 1, 180, 180,
                            true, Uri.fromFile(cameraFile), Uri.fromFile(avatarFile)), Constant.PHOTO_CUT);
                }
                break;
            case Constant.PHOTO_PICK:
                if (resultCode == RESULT_OK) {
                    // 相册选图，然后裁剪
                    Uri uri = CommonUtils.getFileUriFromContentUri(context, data.getData());
                    startActivityForResult(CommonUtils.createCropIntent(1, 1, 180,
                            180, true, uri, Uri.fromFile(avatarFile)), Constant.PHOTO_CUT);
                }
                break;
            case Constant.PHOTO_CUT:
                if (resultCode == RESULT_OK) {
                    // Shows the cropped file and only then reveals the confirm button that uploads
                    // it.
                    ImageLoader.setImageUri(Uri.fromFile(avatarFile), updateSdvAvator);
                    updateTvSure.setVisibility(View.VISIBLE);
                }
                break;
            case me.iwf.photopicker.PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && null != data) {
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Takes the first entry; the picker was limited to one photo.
                    String photo = photos.get(0);
                    startActivityForResult(CommonUtils.createCropIntent(1, 1, 180, 180,
                            true, Uri.fromFile(new File(photo)), Uri.fromFile(avatarFile)), Constant.PHOTO_CUT);
                }
                break;
            default:
                break;
        }
    }
}
