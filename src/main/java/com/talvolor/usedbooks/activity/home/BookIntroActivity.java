/*
 * Shows one book's cover, title and summary from the intent, then fetches its details and fills
 * the info rows and the action label. initData reads the "intro" extra into bookInfo. initView
 * binds the views and builds the photo dialog and the loading dialog. loadData draws bookInfo and
 * starts loadBookDetail, whose callback stores bookDetail; the label's click branch and the cover
 * tap both read that field. A camera or picker result is cropped into avatarFile, and only a
 * successful crop calls uploadCover, which posts the file with the token and the book's original
 * id as a multipart form.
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
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.utils.Constant;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class BookIntroActivity extends BaseActivity {

    @BindView(R.id.intro_iv_back)
    ImageView introIvBack;
    @BindView(R.id.intro_tv_report)
    TextView introTvReport;
    @BindView(R.id.intro_sdv_icon)
    SimpleDraweeView introSdvIcon;
    @BindView(R.id.intro_tv_name)
    TextView introTvName;

    @BindView(R.id.intro_tv)
    TextView introTv;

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

    private Context context;
    private BookInfoEntity bookInfo;
    private BookDetailEntity bookDetail;
    private LoadingDialog loadingDialog;

    //封面上传
    private Dialog photoDialog;
    /**
     * Crop output and the file that uploadCover sends. The name is fixed when the activity is
     * built, so every crop in one activity instance overwrites the same file.
     */
    private File avatarFile = new File(StorageConfig.rootPath, "avatar" + CommonUtils.generatePhotoFileName());
    /**
     * The camera writes its full image here, and the PHOTO_CAMERA branch of onActivityResult crops
     * from this same path.
     */
    private File cameraFile = new File(StorageConfig.rootPath, "camera" + CommonUtils.generatePhotoFileName());

    @Override
    protected void initData() {
        context = BookIntroActivity.this;
        // The caller must put a BookInfoEntity under "intro": loadData and the label listener
        // dereference bookInfo without a null check.
        bookInfo = (BookInfoEntity) getIntent().getSerializableExtra("intro");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_intro);
        // Fills every @BindView field through BookIntroActivity_ViewBinding; it must follow
        // setContentView because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        // Builds photoDialog and loadingDialog before any listener can show them; loadData also
        // needs loadingDialog, so initView must run before loadData.
        initPhotoDialog();

        introIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        introTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the label's current text, which fillBookInfo sets after a
                // successful detail load; until then the text comes from the layout.
                String text = introTvReport.getText().toString();
                if (text.equals("信息反馈")) {
                    Intent intent = new Intent(context, BookReportActivity.class);
                    // Any nonzero type makes BookReportActivity hide its first two options and
                    // start reportType at 3.
                    intent.putExtra("type", 1);
                    intent.putExtra("myBookId", bookInfo.getBookId());
                    intent.putExtra("bookName", bookInfo.getTitle());
                    startActivity(intent);
                } else if (text.equals("编辑")) {
                    Intent intent = new Intent(context, BookUpdateActivity.class);
                    intent.putExtra("bookId", bookInfo.getOriginalBookId());
                    intent.putExtra("title", bookInfo.getTitle());
                    intent.putExtra("price", bookInfo.getPrice());
                    // bookDetail is non-null here, because fillBookInfo sets the "编辑" label and it
                    // reads bookDetail first.
                    intent.putExtra("seriers", bookDetail.getSeriers());
                    startActivity(intent);
                }
            }
        });

        introSdvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when details have loaded and the cover URL is null or
                // empty, so tapping a book that already has a cover does nothing.
                if (bookDetail != null && StringUtils.isEmpty(bookDetail.getIconUrl())) {
                    photoDialog.show();
                }
            }
        });
    }

    private void initPhotoDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");

        View dialogView = getLayoutInflater().inflate(R.layout.dlg_photo_choose, null);
        Button pick = (Button) dialogView.findViewById(R.id.pick);
        Button camera = (Button) dialogView.findViewById(R.id.camera);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // Allows one photo, offers a camera tile and GIFs, and skips the preview; the
                // result returns under PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder().setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(BookIntroActivity.this, PhotoPicker.REQUEST_CODE);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // The camera app writes into cameraFile, and its result returns under
                // Constant.PHOTO_CAMERA.
                Intent intent = CommonUtils.createCameraIntent(Uri.fromFile(cameraFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Sets y to the display height, full width and wrapped height; onWindowAttributesChanged
        // then applies these values so the sheet sits at the bottom of the screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void loadData() {
        // The cover and title come from the intent's entity, so they appear before the detail
        // request returns.
        ImageLoader.setImageUrlDp(bookInfo.getIconUrl(), introSdvIcon, 180, 255);
        introTvName.setText(bookInfo.getTitle());
        String summary = bookInfo.getSummary();
        // Follows every newline with four spaces, so each later paragraph starts indented: "A\nB"
        // becomes "A\n    B". The summary must not be null.
        summary = summary.replace("\n", "\n    ");
        introTv.setText(summary);

        // The request body is a JSON object with BookId and Token; a HashMap gives no fixed key
        // order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("BookId", bookInfo.getBookId());
        params.put("Token", UsedBooksApplication.loginInfo.getToken());
        String json = new Gson().toJson(params);
        loadBookDetail(json);
    }

    private void loadBookDetail(String json) {
        loadingDialog.showLoading();
        // Posts the JSON as a UTF-8 body. On a null body, a failed call or a false isSuccess, the
        // user only sees a toast and the rows keep their layout text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<BookDetailEntity> reqBookDetail = ApiClient.getInstance().createHttpsService().fetchBookDetail(body);
        reqBookDetail.enqueue(new Callback<BookDetailEntity>() {
            @Override
            public void onResponse(Call<BookDetailEntity> apiCall, Response<BookDetailEntity> apiResponse) {
                loadingDialog.hideLoading();
                // Stored before the success check, so an unsuccessful but non-null response still
                // enables the cover tap. A null body leaves bookDetail null, which disables both
                // the cover tap and the edit branch.
                bookDetail = apiResponse.body();
                if (bookDetail == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (bookDetail.isSuccess()) {
                        fillBookInfo();
                    } else {
                        ToastUtils.showShortToastSafe(bookDetail.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BookDetailEntity> apiCall, Throwable throwable) {
                loadingDialog.hideLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    private void fillBookInfo() {
        // Each text row falls back to "未知" when the value is null or empty; the translator row
        // falls back to "无".
        String author = bookDetail.getAuthor();
        if (StringUtils.isEmpty(author)) {
            infoTvAuthor.setText("未知");
        } else {
            infoTvAuthor.setText(author);
        }
        String translator = bookDetail.getTranslator();
        if (StringUtils.isEmpty(translator)) {
            infoTvTranslator.setText("无");
        } else {
            infoTvTranslator.setText(translator);
        }

        String publisher = bookDetail.getPublisher();
        if (StringUtils.isEmpty(publisher)) {
            infoTvPublisher.setText("未知");
        } else {
            infoTvPublisher.setText(publisher);
        }

        String isbnCode = bookDetail.getIsbnCode();
        if (StringUtils.isEmpty(isbnCode)) {
            infoTvIsbnCode.setText("未知");
        } else {
            infoTvIsbnCode.setText(isbnCode);
        }
        String edition = bookDetail.getEdition();
        if (StringUtils.isEmpty(edition)) {
            infoTvEdition.setText("未知");
        } else {
            infoTvEdition.setText(edition);
        }
        String binding = bookDetail.getBinding();
        if (StringUtils.isEmpty(binding)) {
            infoTvBinding.setText("未知");
        } else {
            infoTvBinding.setText(binding);
        }
        String publishDate = bookDetail.getPublishDate();
        if (StringUtils.isEmpty(publishDate)) {
            infoTvPublishDate.setText("未知");
        } else {
            infoTvPublishDate.setText(publishDate);
        }
        // Pages is an int, so 0 is treated as missing.
        int pages = bookDetail.getPages();
        if (pages == 0) {
            infoTvPages.setText("未知");
        } else {
            infoTvPages.setText(String.valueOf(pages));
        }
        String language = bookDetail.getLanguage();
        if (StringUtils.isEmpty(language)) {
            infoTvLanguage.setText("未知");
        } else {
            infoTvLanguage.setText(language);
        }

        // The admin check comes first, so a user who is both admin and host gets the edit label. A
        // host who is not admin loses the label; everyone else gets the feedback label.
        if (bookDetail.isIsAdmin()) {
            introTvReport.setText("编辑");
        } else if (bookDetail.isIsHost()) {
            introTvReport.setVisibility(View.GONE);
        } else {
            introTvReport.setText("信息反馈");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera, the album and the picker each start a crop into avatarFile under PHOTO_CUT.
        // Only an OK result under PHOTO_CUT uploads. A cancel at any step ends the flow silently.
        switch (requestCode) {
            case Constant.PHOTO_CAMERA://拍照
                if (resultCode == RESULT_OK) {
                    startActivityForResult(CommonUtils.createCropIntent(5, 7, 285, 399, true,
                            Uri.fromFile(cameraFile),
                            Uri.fromFile(avatarFile)), Constant.PHOTO_CUT);
                }
                break;
            case Constant.PHOTO_PICK://相册
                if (resultCode == RESULT_OK) {
                    // Turns the album's content URI from data into a file URI for the crop; this
                    // branch does not check data for null, unlike the PhotoPicker branch.
                    startActivityForResult(CommonUtils.createCropIntent(5, 7, 285, 399, true,
                            CommonUtils.getFileUriFromContentUri(context, data.getData()),
                            Uri.fromFile(avatarFile)), Constant.PHOTO_CUT);
                }
                break;
            case Constant.PHOTO_CUT://裁剪
                if (resultCode == RESULT_OK) {
                    uploadCover();
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The builder allows one photo, so only the first selected path is used.
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    String filePath = photos.get(0);
                    File sourceFile = new File(filePath);
                    startActivityForResult(CommonUtils.createCropIntent(5, 7, 285, 399, true,
                            Uri.fromFile(sourceFile),
                            Uri.fromFile(avatarFile)), Constant.PHOTO_CUT);
                }
                break;
        }
    }

    /**
     * The BookId comes from bookDetail, which must already be loaded. A successful upload only
     * shows a toast: neither the displayed cover nor bookDetail is refreshed, so another tap can
     * still open the picker.
     */
    private void uploadCover() {
        loadingDialog.showLoading();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("BookId", bookDetail.getBookOriginalId());
        RequestBody avatarBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), avatarFile);
        builder.addFormDataPart("Cover", avatarFile.getName(), avatarBody);
        // Breaks the built form into its three parts (Token, BookId, Cover), because
        // appendBookCover takes a list of parts, not one body.
        List<MultipartBody.Part> parts = builder.build().parts();

        Call<DeviceReportEntity> req = ApiClient.getInstance().createHttpService().appendBookCover(parts);
        req.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> apiCall, Response<DeviceReportEntity> apiResponse) {
                loadingDialog.hideLoading();
                DeviceReportEntity entity = apiResponse.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("上传封面图成功！");
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> apiCall, Throwable throwable) {
                loadingDialog.hideLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });

    }
}
