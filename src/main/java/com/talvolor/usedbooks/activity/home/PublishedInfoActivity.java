/*
 * Shows the details of one published book and lets the user add a cover image when the book has
 * none. initData takes the book id from the launching intent. initView binds the views and builds
 * the photo-source dialog and the loading dialog, and loadData posts the id and session token to
 * the detail endpoint, so loadData needs initView to have run first. A successful response fills
 * the text views and reveals the upload button only when the cover URL is empty. The upload path
 * runs through onActivityResult: a picked or captured photo is cropped into avatarFile, and a
 * successful crop calls uploadCover, which reads bookDetail.
 */
package com.talvolor.usedbooks.activity.home;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.BookDetailEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.utils.Constant;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * 已发布书籍信息
 */
public class PublishedInfoActivity extends BaseActivity {

    @BindView(R.id.info_iv_back)
    ImageView infoIvBack;
    @BindView(R.id.info_tv_author)
    TextView infoTvAuthor;
    @BindView(R.id.info_tv_translator)
    TextView infoTvTranslator;
    @BindView(R.id.info_tv_publisher)
    TextView infoTvPublisher;
    @BindView(R.id.info_tv_isbnCode)
    TextView infoTvIsbnCode;
    @BindView(R.id.info_tv_edition)
    TextView infoTvEdition;
    @BindView(R.id.info_tv_binding)
    TextView infoTvBinding;
    @BindView(R.id.info_tv_publishDate)
    TextView infoTvPublishDate;
    @BindView(R.id.info_tv_pages)
    TextView infoTvPages;
    @BindView(R.id.info_tv_language)
    TextView infoTvLanguage;
    @BindView(R.id.info_btn_upload)
    Button infoBtnUpload;

    private Context context;

    private String bookId;

    /**
     * Last body returned by the detail request, failed ones included. It is null until a response
     * arrives, and stays null when the body is empty. showBookInfo and uploadCover read it.
     */
    private BookDetailEntity bookDetail;

    /**
     * Crop output and the file that uploadCover sends. Its name is fixed when the activity object
     * is created, so every crop in this instance overwrites the same file.
     */
    private File avatarFile = new File(StorageConfig.rootPath, "avatar" + CommonUtils.generatePhotoFileName());
    /**
     * The camera writes its photo here, and the PHOTO_CAMERA result then crops from this same
     * file.
     */
    private File cameraFile = new File(StorageConfig.rootPath, "camera" + CommonUtils.generatePhotoFileName());

    /**
     * Chooser built once in initPhotoDialog and reused each time the upload button is tapped.
     */
    private Dialog photoDialog;

    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        bookId = getIntent().getStringExtra("bookId");
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_published_info);
        ButterKnife.bind(this);

        // Also creates loadingDialog, which requestBookDetail and uploadCover show and dismiss.
        initPhotoDialog();

        infoIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showBookInfo hides this button whenever the book already has a cover URL, so the
                // chooser is reached only for books without one.
                photoDialog.show();
            }
        });
    }

    private void initPhotoDialog() {
        //获得dialog的view:
        View view = getLayoutInflater().inflate(R.layout.dlg_photo_choose, null);
        Button pick = (Button) view.findViewById(R.id.pick);
        Button camera = (Button) view.findViewById(R.id.camera);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        //勾选
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses the chooser before acting, so it is not still showing
                // when the next screen returns.
                photoDialog.dismiss();
                // Single-photo picker. Its result comes back under PhotoPicker.REQUEST_CODE with
                // the chosen path, which onActivityResult then crops.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(PublishedInfoActivity.this, PhotoPicker.REQUEST_CODE);
            }
        });

        //拍照
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // The camera is told to write into cameraFile, so the PHOTO_CAMERA branch can crop
                // from that path without reading the result intent.
                Intent intent = CommonUtils.createCameraIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        //将布局设置给Dialog
        //获取dialog对应的window：
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window =photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        //设置弹出位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // x of 0 leaves the horizontal offset alone, while y equal to the display height pushes
        // the window down to the bottom of the screen. The width and height below make it span the
        // screen width and wrap its content.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        //设置宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the dialog's window.
        photoDialog.onWindowAttributesChanged(wl);
        //设置触摸dialog外围是否关闭
        photoDialog.setCanceledOnTouchOutside(true);

        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // The request JSON has two keys, BookId and Token. With Gson's default settings a null
        // bookId is left out of the JSON rather than sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("BookId", bookId);
        map.put("Token", UsedBooksApplication.userData.getToken());
        String json = new Gson().toJson(map);
        requestBookDetail(json);
    }

    private void requestBookDetail(String json) {
        // Each of the two callbacks below dismisses the dialog, so it does not stay up once the
        // call ends.
        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        ApiClient.getInstance().createHttpsService().fetchBookDetail(body).enqueue(new Callback<BookDetailEntity>() {
            @Override
            public void onResponse(Call<BookDetailEntity> call, Response<BookDetailEntity> response) {
                loadingDialog.dismissDialog();
                // Kept even when the server reports failure. uploadCover later reads the original
                // book id from this object.
                bookDetail = response.body();
                // Retrofit gives a null body for non-2xx responses as well as empty ones. Only a
                // body with isSuccess fills the views; otherwise the server's message is shown.
                if(bookDetail == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                }else{
                    if(bookDetail.isSuccess()){
                        showBookInfo();
                    }else{
                        ToastUtils.showShortToastSafe(bookDetail.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BookDetailEntity> call, Throwable t) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Copies each field into its view, using 未知 (unknown) for missing values and 无 (none) for a
     * missing translator. StringUtils.isEmpty treats null and the empty string alike.
     */
    private void showBookInfo() {
        String author = bookDetail.getAuthor();
        if(StringUtils.isEmpty(author)){
            infoTvAuthor.setText("未知");
        }else{
            infoTvAuthor.setText(author);
        }

        String translator = bookDetail.getTranslator();
        if(StringUtils.isEmpty(translator)){
            infoTvTranslator.setText("无");
        }else{
            infoTvTranslator.setText(translator);
        }

        String publisher = bookDetail.getPublisher();
        if(StringUtils.isEmpty(publisher)){
            infoTvPublisher.setText("未知");
        }else{
            infoTvPublisher.setText(publisher);
        }

        String isbnCode = bookDetail.getIsbnCode();
        if(StringUtils.isEmpty(isbnCode)){
            infoTvIsbnCode.setText("未知");
        }else{
            infoTvIsbnCode.setText(isbnCode);
        }

        String edition = bookDetail.getEdition();
        if(StringUtils.isEmpty(edition)){
            infoTvEdition.setText("未知");
        }else{
            infoTvEdition.setText(edition);
        }

        String binding = bookDetail.getBinding();
        if(StringUtils.isEmpty(binding)){
            infoTvBinding.setText("未知");
        }else{
            infoTvBinding.setText(binding);
        }

        String publishDate = bookDetail.getPublishDate();
        if(StringUtils.isEmpty(publishDate)){
            infoTvPublishDate.setText("未知");
        }else{
            infoTvPublishDate.setText(publishDate);
        }

        int pages = bookDetail.getPages();
        // Zero is the only page count shown as unknown; any other number is printed as it is.
        if(pages == 0){
            infoTvPages.setText("未知");
        }else{
            infoTvPages.setText(String.valueOf(pages));
        }

        String language = bookDetail.getLanguage();
        if(StringUtils.isEmpty(language)){
            infoTvLanguage.setText("未知");
        }else{
            infoTvLanguage.setText(language);
        }

        String iconUrl = bookDetail.getIconUrl();
        // The upload button is shown only for a book with no cover URL. A book with one gets GONE,
        // so the button also takes no space.
        if(StringUtils.isEmpty(iconUrl)){
            infoBtnUpload.setVisibility(View.VISIBLE);
        }else {
            infoBtnUpload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every photo source ends in the same crop into avatarFile under PHOTO_CUT, and only a
        // successful PHOTO_CUT uploads. A cancelled step at any stage ends the chain without an
        // upload.
        switch (requestCode) {
            //拍照返回
            case Constant.PHOTO_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The three crop calls pass identical size arguments and flag, so camera,
                    // gallery and picker photos are cropped the same way. Keep them in step when
                    // changing one.
                    Intent intent = CommonUtils.createCropIntent(5, 7, 285, 399, true, Uri.fromFile(cameraFile), Uri.fromFile(avatarFile));
                    startActivityForResult(intent, Constant.PHOTO_CUT);
                }
                break;
            //从相册中选择图片返回
            case Constant.PHOTO_PICK:
                if (resultCode == RESULT_OK) {
                    // The content URI from the result is turned into a file URI first, matching
                    // the file URIs the other two sources pass.
                    Intent intent = CommonUtils.createCropIntent(5, 7, 285, 399, true, CommonUtils.getFileUriFromContentUri(context, data.getData()), Uri.fromFile(avatarFile));
                    startActivityForResult(intent, Constant.PHOTO_CUT);
                }
                break;
            //裁剪返回
            case Constant.PHOTO_CUT:
                if(resultCode == RESULT_OK){
                    // The crop result intent is not read; uploadCover sends avatarFile, which the
                    // crop was told to write.
                    uploadCover();
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                if(resultCode == RESULT_OK && data != null){
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // The picker was limited to one photo, so the first entry is the chosen one.
                    String picturePath = photos.get(0);
                    Intent intent = CommonUtils.createCropIntent(5, 7, 285, 399, true, Uri.fromFile(new File(picturePath)), Uri.fromFile(avatarFile));
                    startActivityForResult(intent, Constant.PHOTO_CUT);
                }
                break;
        }
    }

    /**
     * Sends the cropped avatarFile as the Cover part, along with the token and the original book id
     * returned by the detail request.
     */
    private void uploadCover() {
        loadingDialog.showDialog();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.userData.getToken())
                .addFormDataPart("BookId", bookDetail.getBookOriginalId());
        // OkHttp reads the file when the request is written, so avatarFile must still hold the
        // crop at that point.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);
        builder.addFormDataPart("Cover", avatarFile.getName(), body);
        // Only the parts of the built form are passed on, and appendBookCover receives them as a
        // list in the order Token, BookId, Cover.
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().createHttpService().appendBookCover(parts).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissDialog();
                DeviceReportEntity bean = response.body();
                if(bean == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                }else{
                    // Success only shows a toast. The upload button stays visible and the details
                    // are not reloaded.
                    if(bean.isSuccess()){
                        ToastUtils.showShortToastSafe("上传封面图成功！");
                    }else{
                        ToastUtils.showShortToastSafe(bean.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
