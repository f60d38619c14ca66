/*
 * Lets the user answer a book request with text, up to three photos and up to three recommended
 * books, then posts everything as one multipart request. Both horizontal lists keep a trailing
 * "add" slot: the photo list ends with the path of a placeholder image file, and the book list
 * ends with a BooksBean whose book id is empty. Edits re-add or drop that slot. Publishing checks
 * the text, re-encodes photos on a worker thread into cache files, and signals back through the
 * Handler. uploadAnswer then builds the form parts from the same two lists, and the screen
 * finishes with RESULT_OK only when the server reports success.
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
import android.text.TextUtils;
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
import com.talvolor.usedbooks.adapter.RecommendBooksAdapter2;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnCountChangeListener;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.entity.BookRequestRecommendBooksEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：求书回答
 */
public class RequestBookAnswerActivity extends BaseActivity implements Handler.Callback, BaseRecyclerAdapter
        .OnItemClickListener {
    @BindView(R.id.answer_iv_back)
    ImageView answerIvBack;
    @BindView(R.id.answer_tv_publish)
    TextView answerTvPublish;
    @BindView(R.id.answer_et_content)
    EditText answerEtContent;
    @BindView(R.id.answer_rv_photo)
    RecyclerView answerRvPhoto;
    @BindView(R.id.answer_rv_recommendBook)
    RecyclerView answerRvRecommendBook;

    private Context context;
    /*回答内容的图片地址*/
    private ArrayList<String> photoPaths;
    /**
     * Re-encoded copies of the photos, in the same order as photoPaths without the placeholder;
     * uploadAnswer reads entry i for photo i, so both lists must stay aligned between
     * compressPhotos and the upload.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();
    /*添加图片的文件*/
    private File addPhotoFile;
    // 图片最大数
    private int maxPhotoCount = 3;
    //推荐的图书最大数量
    private int maxBookCount=3;
    private PhotoAdapter photoAdapter;
    //推荐图书的适配器
    private RecommendBooksAdapter2 recommendAdapter;
    //图片压缩加载框
    private LoadingDialog loadingDialog;
    /**
     * Built with the no-Looper constructor in initView, so its messages are handled on the thread
     * that ran initView; compressPhotos uses it to hand control from its worker thread back to
     * uploadAnswer.
     */
    private Handler handler;
    /**
     * Id of the request being answered, read from the launching intent; it is passed on to the
     * book-picking screen and sent as the BookRequestId form field.
     */
    private String bookRequestId;

    @Override
    protected void initData() {
        context = this;
        bookRequestId = getIntent().getStringExtra("bookRequestId");
        photoPaths = new ArrayList<>();

        // The placeholder is kept as a real file so its absolute path can sit in photoPaths like a
        // photo and be recognized by string comparison; it is written from the mipmap resource
        // only when not already present.
        addPhotoFile = new File(StorageConfig.rootPath, "add.png");
        if (!addPhotoFile.exists()) {
            ImageUtils.save(ImageUtils.getBitmap(getResources(), R.mipmap.release_add_img), addPhotoFile, Bitmap
                    .CompressFormat.PNG, true);
        }
        // The photo list starts as just [placeholder].
        photoPaths.add(addPhotoFile.getAbsolutePath());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_request_book_answer);
        ButterKnife.bind(this);
        initLoadingDialog();
        handler = new Handler(this);

        answerIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        answerTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });

        answerRvPhoto.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty; loadData fills it with photoPaths.
        photoAdapter = new PhotoAdapter(context, null, R.layout.item_rv_release);
        answerRvPhoto.setAdapter(photoAdapter);
        answerRvPhoto.addItemDecoration(new SpaceItemDecoration(0, 0, SizeUtils.dp2px(15), 0));
        photoAdapter.setOnItemClickListener(this);
        // Called by the adapter with the index to delete. If two entries remain and no add slot is
        // present, the slot returns: [a, b, c] minus b gives [a, c, placeholder], while [a, b,
        // placeholder] minus a gives [b, placeholder] and nothing is added.
        photoAdapter.setPhotoListener(new OnCountChangeListener() {
            @Override
            public void onCountChanged(int position) {
                photoPaths.remove(position);
                if (photoPaths.size() == maxPhotoCount - 1 && !photoPaths.contains(addPhotoFile
                        .getAbsolutePath())) {
                    photoPaths.add(addPhotoFile.getAbsolutePath());
                }
                photoAdapter.replaceItems(photoPaths);
            }
        });

        answerRvRecommendBook.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new RecommendBooksAdapter2(context, null, R.layout.item_rv_answer_recommend_book);
        answerRvRecommendBook.setAdapter(recommendAdapter);
        answerRvRecommendBook.addItemDecoration(new SpaceItemDecoration(0, 0, SizeUtils.dp2px(15), 0));
        // Only the empty trailing slot opens the recommend screen (request code 14, handled in
        // onActivityResult); tapping an already chosen book does nothing here.
        recommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookRequestRecommendBooksEntity.BooksBean booksBean = (BookRequestRecommendBooksEntity.BooksBean)
                        recommendAdapter.getItem(position);
                if (TextUtils.isEmpty(booksBean.getBookId())) {
                    Intent intent = new Intent(context, RequestBookRecommendActivity.class);
                    intent.putExtra("bookRequestId",bookRequestId);
                    startActivityForResult(intent, 14);
                }
            }
        });
        // After a removal, a list of two whose second entry has a real id means no add slot is
        // left, so an empty BooksBean is appended: [A, B, C] minus A gives [B, C, empty]. For [A,
        // B, empty] minus A, the second entry is already the empty slot, so nothing is added.
        recommendAdapter.setDeleteListener(new OnCountChangeListener() {
            @Override
            public void onCountChanged(int position) {
                recommendAdapter.removeItem(position);

                if (recommendAdapter.getItemCount() == maxBookCount-1) {
                    BookRequestRecommendBooksEntity.BooksBean booksBean = (BookRequestRecommendBooksEntity.BooksBean)
                            recommendAdapter.getItem(maxBookCount - 2);
                    String id=booksBean.getBookId();
                    if(!StringUtils.isEmpty(id)) {
                        List<BookRequestRecommendBooksEntity.BooksBean> list = new ArrayList<>();
                        list.add(new BookRequestRecommendBooksEntity.BooksBean());
                        recommendAdapter.addItems(list);
                    }
                }
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        photoAdapter.replaceItems(photoPaths);
        // The book list opens with just the empty add slot.
        List<BookRequestRecommendBooksEntity.BooksBean> list = new ArrayList<>();
        list.add(new BookRequestRecommendBooksEntity.BooksBean());
        recommendAdapter.replaceItems(list);
    }

    /**
     * 验证填入信息
     */
    private void submitAnswer() {
        // Photos and books are optional; only empty text blocks publishing.
        if (StringUtils.isEmpty(answerEtContent.getText().toString())) {
            ToastUtils.showShortToastSafe("必须要说点什么");
            return;
        }
        compressPhotos();
    }

    /**
     * 压缩图片
     */
    private void compressPhotos() {
        // The dialog stays up through compression and upload; only the network callbacks dismiss
        // it.
        loadingDialog.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressedPaths.clear();
                // The placeholder, when present, is kept at the end, so reducing the count by one
                // skips exactly it.
                int size = photoPaths.size();
                if (photoPaths.contains(addPhotoFile.getAbsolutePath())) {
                    size -= 1;
                }
                for (int i = 0; i < size; i++) {
                    String path = photoPaths.get(i);
                    // If decoding returns null, the original path is uploaded as is, which keeps
                    // compressedPaths index-aligned with photoPaths.
                    Bitmap bitmap = CommonUtils.decodeSampledBitmap(path, 1024 * 1024);
                    if (bitmap == null) {
                        compressedPaths.add(path);
                        continue;
                    }
                    LogUtils.e(bitmap.getWidth() + "--" + bitmap.getHeight());
                    // The re-encoded bitmap is written to a separate cache file, so the picked
                    // file stays untouched and the upload reads the processed copy.
                    ImageUtils.save(bitmap, getCompressedFile(i), Bitmap.CompressFormat.PNG, true);
                    // Cache names depend only on the index, so each publish overwrites the files
                    // of the previous run.
                    compressedPaths.add(getCompressedFile(i).getAbsolutePath());
                }
                // Message 1 runs uploadAnswer on the handler's thread once every photo has been
                // processed.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private File getCompressedFile(int index) {
        return new File(getCacheDir(), "answer_photo_" + index + ".png");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                uploadAnswer();
                break;

            default:
                break;
        }
        // Returning false leaves the message unconsumed, so Handler's own handleMessage is still
        // called afterwards.
        return false;
    }

    /**
     * 上传回答
     */
    private void uploadAnswer() {
        List<String> list = new ArrayList<>();
        List<BookRequestRecommendBooksEntity.BooksBean> books = recommendAdapter.getItems();
        int size = books.size();
        // Drops the trailing empty slot so only real ids are sent. For example, [A, empty] yields
        // a list holding only A, and MyBookIds becomes the JSON array ["A"].
        if (StringUtils.isEmpty(books.get(size-1).getBookId())) {
            size -= 1;
        }
        for (int i = 0; i < size; i++) {
            list.add(books.get(i).getBookId());
        }

        // Content is Base64-encoded before sending; Token comes from the login info held
        // statically by the application class.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.loginInfo.getToken())
                .addFormDataPart("BookRequestId",bookRequestId)
                .addFormDataPart("Content", new String(EncodeUtils.base64Encode(answerEtContent.getText().toString())))
                .addFormDataPart("MyBookIds", new Gson().toJson(list));
        int size2 = photoPaths.size();
        if (photoPaths.contains(addPhotoFile.getAbsolutePath())) {
            size2 -= 1;
        }
        for (int i = 0; i < size2; i++) {
            String path = photoPaths.get(i);
            File file = new File(path);
            // Each part's file name comes from the picked path, while its bytes come from the
            // compressed copy at the same index.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(compressedPaths.get(i)));
            builder.addFormDataPart("photo", file.getName(), fileBody);
        }
        // Only the parts are passed on, because the API method takes a list of parts rather than a
        // full body.
        List<MultipartBody.Part> requestBody = builder.build().parts();
        ApiClient.getInstance().getApiService().recommendBookRequest(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                // Dismissed in both callbacks so the dialog ends with the request whatever its
                // outcome.
                loadingDialog.dismissLoading();
                DeviceReportEntity resultEntity = response.body();
                // Retrofit leaves body() null for a non-2xx response, which is reported as a
                // request error.
                if (resultEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (resultEntity.isSuccess()) {
                    ToastUtils.showShortToastSafe("发布回答成功！");
                    // RESULT_OK tells the calling screen that the answer was posted.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShortToastSafe(resultEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // A tap on the last item when it is the placeholder opens the picker for the free slots.
        // maxPhotoCount + 1 - size counts the placeholder, so [placeholder] allows 3 and [a,
        // placeholder] allows 2.
        if (position == photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1).equals(addPhotoFile
                .getAbsolutePath())) {
            PhotoPicker.builder().setPhotoCount(maxPhotoCount + 1 - photoPaths.size()).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(this,
                    PhotoPicker.REQUEST_CODE);
        } else {
            // 预览图片
            if (photoPaths.contains(addPhotoFile.getAbsolutePath())) {
                // The placeholder is removed before previewing so the preview sees only real
                // photos; the PhotoPreview result puts it back if fewer than three remain.
                photoPaths.remove(photoPaths.size() - 1);
                PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(position).start(this);
            } else {
                PhotoPreview.builder().setPhotos(photoPaths).setCurrentItem(position).start(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 14:
                if (resultCode == RESULT_OK) {
                    List<BookRequestRecommendBooksEntity.BooksBean> books = (List<BookRequestRecommendBooksEntity
                            .BooksBean>) data.getSerializableExtra
                            ("books");
                    // Fewer than three chosen books leave room for more, so the empty add slot is
                    // appended.
                    if (books.size() < maxBookCount) {
                        books.add(new BookRequestRecommendBooksEntity.BooksBean());
                    }
                    recommendAdapter.replaceItems(books);
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // New photos go before the placeholder; if the total then reaches four, the
                    // placeholder at index 3 is dropped, so [placeholder] plus three picks becomes
                    // [a, b, c].
                    photoPaths.addAll(photoPaths.size() - 1, selectedPhotos);
                    if (photoPaths.size() == maxPhotoCount + 1) {
                        photoPaths.remove(maxPhotoCount);
                    }
                    photoAdapter.replaceItems(photoPaths);
                }
                break;
            case PhotoPreview.REQUEST_CODE:
                // The list is rebuilt from the photos the preview returns, and the add slot is
                // restored when fewer than three remain.
                photoPaths.clear();
                photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                if (photoPaths.size() < maxPhotoCount && !photoPaths.contains(addPhotoFile.getAbsolutePath())) {
                    photoPaths.add(addPhotoFile.getAbsolutePath());
                }
                photoAdapter.replaceItems(photoPaths);
                break;
        }
    }
}
