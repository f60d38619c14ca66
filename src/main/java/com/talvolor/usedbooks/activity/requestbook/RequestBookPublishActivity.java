/*
 * Lets the user write a wish-list book request with keywords and up to three photos, then
 * publishes it as a multipart form. photoPaths holds the picked image paths, followed by the path
 * of a placeholder "add" image while fewer than maxPhotoCount photos are held. The adapter renders
 * that list, and the picker and preview screens feed changes back through onActivityResult.
 * Publishing runs in two stages: compressPhotos re-encodes the photos on a background thread into
 * uploadPaths, then posts message 1 to the Handler, whose handleMessage calls submitRequest on the
 * main thread. A successful response may open the system recommendation screen before the activity
 * finishes with RESULT_OK.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.PhotoAdapter;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnCountChangeListener;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.entity.BookRequestPublishEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestBookPublishActivity extends BaseActivity implements Handler.Callback, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.publish_iv_back)
    ImageView publishIvBack;
    @BindView(R.id.publish_tv)
    TextView publishTv;
    @BindView(R.id.publish_et_content)
    EditText publishEtContent;
    @BindView(R.id.publish_rv_photo)
    RecyclerView publishRvPhoto;
    @BindView(R.id.publish_et_keyword)
    EditText publishEtKeyword;

    private Context context;
    /**
     * Image paths shown in the photo strip. While the placeholder path is present it is the last
     * entry, so the real photos occupy indices 0 to size-2.
     */
    private ArrayList<String> photoPaths;
    /**
     * Filled by compressPhotos in the same order as the real entries of photoPaths. submitRequest
     * reads it by the same index, so it is rebuilt before each submit.
     */
    private ArrayList<String> uploadPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Upper bound on real photos; the placeholder stays in the list only while fewer photos than
     * this are held.
     */
    private int maxPhotoCount = 3;
    /**
     * Its absolute path is the marker string that identifies the placeholder entry in photoPaths;
     * every placeholder check compares against it.
     */
    private File addImageFile;
    private LoadingDialog loadingDialog;
    /**
     * Created on the main thread in initView with this activity as its callback, so messages sent
     * from the compression thread run handleMessage on the main thread.
     */
    private Handler handler;

    @Override
    protected void initData() {
        context = this;
        photoPaths = new ArrayList<>();
        // placeholder image used as the "add photo" item at the end of the list
        addImageFile = new File(StorageConfig.rootPath, "add.png");
        // The placeholder PNG is written from the drawable resource only when it is absent under
        // StorageConfig.rootPath, so later launches reuse the existing file.
        if (!addImageFile.exists()) {
            ImageUtils.save(ImageUtils.getBitmap(getResources(), R.mipmap.release_add_img), addImageFile,
                    Bitmap.CompressFormat.PNG, true);
        }
        // The list starts with only the placeholder, so the strip first shows a single "add" cell.
        photoPaths.add(addImageFile.getAbsolutePath());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_request_book_publish);
        ButterKnife.bind(this);
        initLoadingDialog();
        handler = new Handler(this);
        publishIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        publishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndUpload();
            }
        });
        publishRvPhoto.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        photoAdapter = new PhotoAdapter(context, null, R.layout.item_rv_release);
        publishRvPhoto.setAdapter(photoAdapter);
        publishRvPhoto.addItemDecoration(new SpaceItemDecoration(0, 0, SizeUtils.dp2px(15), 0));
        photoAdapter.setOnItemClickListener(this);
        // PhotoAdapter reports totalCount, which is used here as the index of the entry to remove
        // from photoPaths.
        photoAdapter.setPhotoListener(new OnCountChangeListener() {
            @Override
            public void onCountChanged(int totalCount) {
                photoPaths.remove(totalCount);
                // If a removal leaves two entries and no placeholder, all three slots had been
                // filled, so the placeholder is re-appended. For example, [a,b,c] with index 1
                // removed becomes [a,c], whose size is 3-1=2, so it becomes [a,c,add].
                if (photoPaths.size() == maxPhotoCount - 1 && !photoPaths.contains(addImageFile.getAbsolutePath()))
                    photoPaths.add(addImageFile.getAbsolutePath());
                photoAdapter.replaceItems(photoPaths);
            }
        });
    }

    /**
     * Cache-dir target for the i-th re-encoded photo. The same index always gives the same file
     * name, so each publish overwrites the previous copies.
     */
    private File getUploadFile(int i) {
        return new File(getCacheDir(), "upload_" + i + ".png");
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");

    }

    /**
     * Only the content field is required here; keywords and photos may be left empty.
     */
    private void checkAndUpload() {
        if (StringUtils.isEmpty(publishEtContent.getText().toString())) {
            ToastUtils.showShortToastSafe("请添加心愿书单内容");
        } else {
            compressPhotos();
        }
    }

    private void compressPhotos() {
        // Shown here and dismissed only in the callbacks of submitRequest's network call.
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPaths.clear();
                // Counts the real photos only. For example, [a,b,add] has size 3 and contains the
                // placeholder, so 2 photos are processed.
                int index = photoPaths.size();
                // the "add photo" placeholder is not uploaded
                if (photoPaths.contains(addImageFile.getAbsolutePath())) {
                    index--;
                }
                for (int i = 0; i < index; i++) {
                    String path = photoPaths.get(i);
                    Bitmap bitmap = CommonUtils.decodeSampledBitmap(path, 1024 * 1024);
                    // If decoding fails, the original path is uploaded unchanged, which keeps
                    // uploadPaths aligned index for index with photoPaths.
                    if (bitmap == null) {
                        uploadPaths.add(path);
                        continue;
                    }
                    LogUtils.e(bitmap.getWidth() + "--" + bitmap.getHeight());
                    // Saves each picked image as a PNG copy in the cache, so submitRequest uploads
                    // the re-encoded file and the original stays untouched.
                    ImageUtils.save(bitmap, getUploadFile(i), Bitmap.CompressFormat.PNG, true);
                    uploadPaths.add(getUploadFile(i).getAbsolutePath());
                }
                // Message what=1 hands control back to the main thread, where handleMessage starts
                // submitRequest and reads the text fields.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void submitRequest() {
        // The content is sent Base64-encoded, the Token comes from the application's login info,
        // and the keywords are sent exactly as typed.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("Keywords", publishEtKeyword.getText().toString())
                .addFormDataPart("Content", new String(EncodeUtils.base64Encode(publishEtContent.getText().toString())));

        // Uses the same real-photo count as compressPhotos; photoPaths must not change between the
        // two steps, because uploadPaths.get(i) is paired with photoPaths.get(i).
        int index = photoPaths.size();
        if (photoPaths.contains(addImageFile.getAbsolutePath())) {
            index--;
        }
        for (int i = 0; i < index; i++) {
            String path = photoPaths.get(i);
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(uploadPaths.get(i)));
            // Every file part shares the field name "photo". Its filename comes from the original
            // picked file, while its bytes come from the re-encoded copy.
            multipartBuilder.addFormDataPart("photo", file.getName(), fileBody);
        }

        List<MultipartBody.Part> multipartBody = multipartBuilder
                .build().parts();

        ApiClient.getInstance().createHttpService().publishBookRequest(multipartBody)
                .enqueue(new Callback<BookRequestPublishEntity>() {
                    @Override
                    public void onResponse(Call<BookRequestPublishEntity> call, Response<BookRequestPublishEntity> response) {
                        loadingDialog.dismiss();
                        BookRequestPublishEntity bookRequestPublishEntity = response.body();
                        // A null body, as Retrofit returns for non-2xx or unparsable responses,
                        // shows a generic error and leaves the screen open so the user can retry.
                        if (bookRequestPublishEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (bookRequestPublishEntity.isSuccess()) {
                            ToastUtils.showShortToastSafe("发布心愿书单成功！");
                            // The recommendation screen is started before finish, so it opens on
                            // top as this screen closes; RESULT_OK tells the caller that a request
                            // was published.
                            if (bookRequestPublishEntity.isHasRecommendBooks()) {
                                Intent intent = new Intent(context, RequestBookSystemRecommendActivity.class);
                                intent.putExtra("bookRequestId", bookRequestPublishEntity.getBookRequestId());
                                startActivity(intent);
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShortToastSafe(bookRequestPublishEntity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookRequestPublishEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });

    }

    @Override
    protected void loadData() {
        // Shows the initial list, which at this point holds only the placeholder.
        photoAdapter.replaceItems(photoPaths);
    }

    @Override
    public void onItemClick(int pos) {
        // A tap on the last cell opens the picker only when that cell is the placeholder. It asks
        // for the free slots only: maxPhotoCount + 1 - size, so [a,add] allows 3+1-2 = 2 more
        // photos.
        if (pos == photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1).equals(addImageFile.getAbsolutePath())) {
            PhotoPicker.builder().setPhotoCount(maxPhotoCount + 1 - photoPaths.size()).setShowCamera(true)
                    .setShowGif(true).setPreviewEnabled(false).start(this, PhotoPicker.REQUEST_CODE);
        } else {
            // The placeholder is removed before previewing, so the preview sees only real photos
            // and pos indexes them directly. The preview branch in onActivityResult adds it back.
            if (photoPaths.contains(addImageFile.getAbsolutePath())) {
                photoPaths.remove(photoPaths.size() - 1);
                PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(pos).start(this);
            } else {
                PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(pos).start(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Picked paths are inserted before the last entry, which is the placeholder,
                    // so it stays at the end.
                    photoPaths.addAll(photoPaths.size() - 1, paths);
                    // Reaching maxPhotoCount+1 entries means the placeholder sits at index
                    // maxPhotoCount and is dropped. For example, [a,add] plus [b,c] gives
                    // [a,b,c,add] of size 4, and removing index 3 leaves [a,b,c].
                    if (photoPaths.size() == maxPhotoCount + 1) {
                        photoPaths.remove(maxPhotoCount);
                    }
                    photoAdapter.replaceItems(photoPaths);
                }
                break;
            case PhotoPreview.REQUEST_CODE:
                // The list is rebuilt from the photos the preview returns, and the placeholder is
                // appended when fewer than maxPhotoCount remain.
                photoPaths.clear();
                photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                if (photoPaths.size() < maxPhotoCount && !photoPaths.contains(addImageFile.getAbsolutePath())) {
                    photoPaths.add(addImageFile.getAbsolutePath());
                }
                photoAdapter.replaceItems(photoPaths);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                submitRequest();
                break;
        }
        return false;
    }
}
