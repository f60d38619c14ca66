/*
 * Edits a book store photo's image and subject and uploads both as a multipart form. Intent extras
 * supply the store id, photo id, subject and a local image path. loadData sizes the preview from
 * the image's bounds and shows it through Fresco. A bottom dialog swaps in a new image from the
 * gallery picker or the camera, and onActivityResult points imagePath at that image and reloads
 * the preview. Submitting shows a loading dialog, compresses on a worker thread, then sends
 * message 1 to the Handler, whose handleMessage calls uploadImage. A successful upload finishes
 * with RESULT_OK.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.utils.Constant;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * Implements Handler.Callback so the worker thread in compressImage can hand the upload back to
 * the thread that created the handler.
 */
public class BookStoreUpdateActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.update_iv_back)
    ImageView updateIvBack;
    @BindView(R.id.update_tv)
    TextView updateTv;
    @BindView(R.id.update_et_content)
    EditText updateEtContent;
    @BindView(R.id.update_sdv)
    SimpleDraweeView updateSdv;

    private Dialog chooseDialog;
    private LoadingDialog loadingDialog;
    /**
     * The name is fixed when the activity is created, so retaking a photo in the same screen
     * overwrites this one file.
     */
    private File cameraFile = new File(StorageConfig.rootPath, "camera" + CommonUtils.generatePhotoFileName());
    private String bookStoreId;
    private String bookStorePhotoId;
    private String subject;
    /**
     * Reassigned from four places: the intent, a camera result, a picker result, and
     * compressImage's compressed copy. Both loadData and uploadImage read whatever it currently
     * holds.
     */
    private String imagePath;

    private Handler handler;

    @Override
    protected void initData() {
        bookStoreId = getIntent().getStringExtra("bookStoreId");
        bookStorePhotoId = getIntent().getStringExtra("bookStorePhotoId");
        subject = getIntent().getStringExtra("subject");
        imagePath = getIntent().getStringExtra("image");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_store_update);
        ButterKnife.bind(this);

        // Handler(Callback) binds to the current thread's Looper, so handleMessage and therefore
        // uploadImage run on the thread that ran initView.
        handler = new Handler(this);

        initChooseDialog();

        updateIvBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateSdv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.show();
            }
        });

        updateTv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compressImage();
            }
        });

        updateEtContent.setText(subject);
    }

    private void initChooseDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");

        View view = getLayoutInflater().inflate(R.layout.dlg_photo_choose, null);

        Button pickBtn = (Button) view.findViewById(R.id.pick);
        Button cameraBtn = (Button) view.findViewById(R.id.camera);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel);

        pickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();

                // setPhotoCount(1) allows at most one selection, which is why the result handler
                // reads only index 0 of the returned list.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(BookStoreUpdateActivity.this, PhotoPicker.REQUEST_CODE);
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();

                // The camera writes its picture into cameraFile, and a RESULT_OK for PHOTO_CAMERA
                // then reads it from that path.
                Intent intent = CommonUtils.createCameraIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
            }
        });

        chooseDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        chooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = chooseDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Place the dialog at the bottom of the screen
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applies the edited position and size to the dialog's window.
        chooseDialog.onWindowAttributesChanged(wl);
        chooseDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void loadData() {
        // Read only the image bounds to size the view by the image's aspect ratio
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Example: with a screen width of 1080 px and density 3, dp2px(30) is 90, so targetWidth
        // is 990. An 800x600 image gives a ratio of 0.75, and targetHeight becomes (int) 742.5,
        // which is 742.
        int targetWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15 + 15);
        int targetHeight = (int) (targetWidth * (options.outHeight * 1.0 / options.outWidth));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);
        // The 15 dp margins on each side, with MATCH_PARENT width, make the shown width equal
        // targetWidth, so the height matches the image's aspect ratio.
        layoutParams.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
        updateSdv.setLayoutParams(layoutParams);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(imagePath)))
                .setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), targetHeight))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(updateSdv.getController())
                .setImageRequest(request)
                .build();
        updateSdv.setController(controller);
    }

    private void compressImage() {
        loadingDialog.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CommonUtils.decodeSampledBitmap(imagePath, 1048576);
                // When decoding fails, message 1 is still sent, so uploadImage sends the file at
                // the unchanged, uncompressed imagePath.
                if (bitmap == null) {
                    handler.sendEmptyMessage(1);
                    return;
                }

                LogUtils.e(bitmap.getWidth() + "--" + bitmap.getHeight());

                // The compressed PNG goes to a new file, and imagePath then points to it so that
                // uploadImage sends it.
                String compressedPath = new File(StorageConfig.rootPath, "upload" + CommonUtils.generatePhotoFileName()).getAbsolutePath();
                ImageUtils.save(bitmap, compressedPath, Bitmap.CompressFormat.PNG, true);
                // Assigned before the message is sent, so uploadImage, which runs only after the
                // handler receives it, reads the compressed path. A second submit will compress
                // this compressed copy again.
                imagePath = compressedPath;

                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constant.PHOTO_CAMERA:
                    imagePath = cameraFile.getAbsolutePath();
                    // Reruns the bounds sizing and the Fresco request for the new file.
                    loadData();
                    break;
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        List<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                        // The picker's result list holds at most one path because of
                        // setPhotoCount(1).
                        imagePath = selectedPhotos.get(0);
                        loadData();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                uploadImage();
                break;
        }

        // Returning false lets Handler.handleMessage run as well; it is not overridden here, so
        // that call does nothing.
        return false;
    }

    private void uploadImage() {
        MultipartBody.Builder reqBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.userInfo.getToken())
                .addFormDataPart("BookStoreId", bookStoreId)
                .addFormDataPart("BookStorePhotoId", bookStorePhotoId == null ? "" : bookStorePhotoId)
                .addFormDataPart("Subject", updateEtContent.getText().toString());

        File imageFile = new File(imagePath);
        // The file at imagePath is read when the request is sent, after compressImage has
        // pointed it at the compressed copy.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        reqBodyBuilder.addFormDataPart("image", imageFile.getName(), imageBody);

        // The form body is built only to take its parts list, which is what saveBookStorePhoto
        // accepts.
        List<MultipartBody.Part> reqBody = reqBodyBuilder.build().parts();

        ApiClient.getInstance().createHttpService().saveBookStorePhoto(reqBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                // Closes the loading dialog that compressImage opened; onFailure closes it too, so
                // it never stays up after the call ends.
                loadingDialog.dismissLoading();

                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    ToastUtils.showShortToastSafe("上传成功！");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
