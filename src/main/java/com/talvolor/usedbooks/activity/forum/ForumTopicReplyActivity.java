/*
 * Lets the user write a reply to a forum thread, attach up to nine photos and post it as a
 * multipart form. The shared state is imagePaths: the chosen photo paths, followed by the path of
 * a placeholder "add" image while fewer than maxImages are chosen, which the grid shows as an add
 * button. Grid clicks open the picker or the preview, and onActivityResult rebuilds the list from
 * their results and pushes it to the adapter. Submitting re-encodes the photos on a worker thread,
 * and a Handler message brings control back to the UI thread for uploadReply.
 */
package com.talvolor.usedbooks.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.LogUtils;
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
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//回复话题
public class ForumTopicReplyActivity extends BaseActivity implements Handler.Callback,BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.reply_iv_back)
    ImageView replyIvBack;
    @BindView(R.id.reply_et_content)
    EditText replyEtContent;
    @BindView(R.id.reply_rv)
    RecyclerView replyRv;
    @BindView(R.id.reply_btn)
    Button replyBtn;

    private Context activityContext;
    private LoadingDialog loadingDialog;
    private Handler handler;
    private PhotoAdapter imageAdapter;
    private ArrayList<String> imagePaths;//放所有已经选中或者拍摄的图片的路径
    /**
     * Its absolute path is the sentinel: an entry is treated as the add button by string equality
     * with this path, and the code keeps it as the last entry.
     */
    private File addImageFile;//添加照片文件
    private String threadId;//帖子ID
    private String postId;//楼层ID
    /**
     * Limit on real photos; the placeholder is in the list only while fewer than this many are
     * chosen.
     */
    private int maxImages = 9;//最大图片数
    /**
     * Filled by compressImages with one path per real photo, in the same order as imagePaths, and
     * read by uploadReply with the same index.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();


    @Override
    protected void initData() {
        activityContext = this;
        threadId = getIntent().getStringExtra("threadId");
        postId = getIntent().getStringExtra("postId");

        imagePaths = new ArrayList<>();
        // The placeholder image is written to storage once and then reused; later runs find the
        // file and skip the decode and save.
        addImageFile = new File(StorageConfig.rootPath,"add.png");
        if(!addImageFile.exists())
        {
            ImageUtils.save(ImageUtils.getBitmap(getResources(), R.mipmap.release_add_img),
                    addImageFile, Bitmap.CompressFormat.PNG,true);
        }
        // Start with only the placeholder, so the grid first shows just the add button.
        imagePaths.add(addImageFile.getAbsolutePath());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_forum_topic_reply);
        ButterKnife.bind(this);
        initLoadingDialog();
        // Created on the UI thread, so the message sent from the compression thread is handled on
        // the UI thread.
        handler = new Handler(this);
        replyIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        replyRv.setLayoutManager(new FullyGridLayoutManager(activityContext, 4));
        // Built with no data; loadData and the listeners below supply the list through
        // replaceItems.
        imageAdapter = new PhotoAdapter(activityContext, null, R.layout.item_rv_release);
        replyRv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setPhotoListener(new OnCountChangeListener() {

            // The adapter reports the index of a removed photo. If the list was full (nine photos,
            // no placeholder), one removal leaves 8 entries, so the placeholder is appended and
            // the grid shows 8 photos plus the add button; if the placeholder is already there,
            // nothing is added.
            @Override
            public void onCountChanged(int size) {
                imagePaths.remove(size);
                if (imagePaths.size() == maxImages - 1 && !imagePaths.contains(addImageFile.getAbsolutePath()))
                    imagePaths.add(addImageFile.getAbsolutePath());
                imageAdapter.replaceItems(imagePaths);
            }
        });

        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    //提交回复
    private void submitReply() {
        // Only the text is required; with no photos the compression loop runs zero times and the
        // upload follows at once.
        if(StringUtils.isEmpty(replyEtContent.getText().toString()))
            ToastUtils.showShortToastSafe("请输入回复内容！");
        else
            compressImages();
    }


    private void compressImages() {
        // The dialog stays up until a callback in uploadReply dismisses it.
        loadingDialog.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread. Each chosen file is decoded and written as PNG to
                // the cache directory, so the later upload reads the re-encoded files. The
                // placeholder is always last when present, so the decrement skips it.
                int size = imagePaths.size();
                if (imagePaths.contains(addImageFile.getAbsolutePath())) {
                    size--;
                }
                ArrayList<String> compressed = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    String filePath = imagePaths.get(i);
                    Bitmap compressedBitmap = CommonUtils.decodeSampledBitmap(filePath, 1024 * 1024);
                    // When decoding fails the original path is kept, so compressed stays
                    // index-aligned with imagePaths.
                    if (compressedBitmap == null) {
                        compressed.add(filePath);
                        continue;
                    }
                    LogUtils.e(compressedBitmap.getWidth() + "--"+compressedBitmap.getHeight());
                    // Names come from the position (reply_0.png, reply_1.png, ...), so each submit
                    // writes over the files of the previous one.
                    File compressedFile = new File(getCacheDir(), "reply_" + i + ".png");
                    ImageUtils.save(compressedBitmap, compressedFile, Bitmap.CompressFormat.PNG, true);
                    compressed.add(compressedFile.getAbsolutePath());
                }
                // The list is built locally and then assigned in one step.
                compressedPaths = compressed;
                // The handler was created on the UI thread in initView, so uploadReply runs there,
                // after every copy has been written.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Builds the form fields Token, ThreadId, PostId and Content, using empty strings for absent
     * ids, then adds one "image" part per real photo.
     */
    private void uploadReply() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Token", UsedBooksApplication.instance.getToken())
                .addFormDataPart("ThreadId",threadId != null?threadId:"")
                .addFormDataPart("PostId", postId != null?postId:"")
                .addFormDataPart("Content", replyEtContent.getText().toString());

        // Same count as in compressImages, placeholder excluded: 3 photos plus placeholder gives
        // size 4, decremented to 3 parts.
        int size = imagePaths.size();
        if (imagePaths.contains(addImageFile.getAbsolutePath())) {
            size--;
        }
        for (int i = 0; i < size; i++) {
            String filePath = imagePaths.get(i);
            // The part's bytes come from the re-encoded copy, while its file name is taken from
            // the original path at the same index.
            File file = new File(compressedPaths.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("image", new File(filePath).getName(), requestBody);
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().createHttpService().replyForum(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        // Both callbacks dismiss the dialog first, so it closes on every outcome.
                        loadingDialog.dismissLoading();
                        DeviceReportEntity deviceReportEntity = response.body();
                        // A null body, as Retrofit returns for a non-2xx response, gives a generic
                        // error; a body with isSuccess false shows the server's message.
                        if(deviceReportEntity == null)
                            ToastUtils.showShortToastSafe("请求出错！");
                        else if(deviceReportEntity.isSuccess())
                        {
                            ToastUtils.showShortToastSafe("回复成功！");
                            // RESULT_OK tells the calling activity that the reply was posted.
                            setResult(RESULT_OK);
                            finish();
                        }
                        else
                            ToastUtils.showShortToastSafe(deviceReportEntity.getErrorMessage());
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        loadingDialog.dismissLoading();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }


    /**
     * Needs initView to have run first, since imageAdapter is created there.
     */
    @Override
    protected void loadData() {
        imageAdapter.replaceItems(imagePaths);
    }

    @Override
    public void onItemClick(int position) {
        // A click on the last cell while it holds the placeholder opens the picker for the
        // remaining slots: with 3 photos plus placeholder, 9 + 1 - 4 = 6. Any other click opens
        // the preview at that position.
        if (position == imagePaths.size() - 1 && imagePaths.get(imagePaths.size() - 1).equals(addImageFile.getAbsolutePath())) {
            PhotoPicker.builder()
                    .setPhotoCount(maxImages + 1 - imagePaths.size())
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        }
        else
        {
            if(imagePaths.contains(addImageFile.getAbsolutePath()))
            {
                // The placeholder is removed from imagePaths itself so the preview gets only real
                // photos; the PhotoPreview branch of onActivityResult appends it again while fewer
                // than maxImages remain.
                imagePaths.remove(imagePaths.size()-1);
                PhotoPreview.builder()
                        .setPhotos(imagePaths)
                        .setCurrentItem(position)
                        .start(this);
            }
            else
            {
                PhotoPreview.builder()
                        .setPhotos(imagePaths)
                        .setCurrentItem(position)
                        .start(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE://选取图片回来
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        ArrayList<String> list = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                        // New paths go in before the placeholder. With the count set in
                        // onItemClick the list reaches at most maxImages + 1: 4 photos plus
                        // placeholder and 5 picked gives 10 entries, and removing index 9 drops
                        // the placeholder, leaving nine photos.
                        imagePaths.addAll(imagePaths.size() - 1, list);
                        if (imagePaths.size() == (maxImages + 1))
                            imagePaths.remove(maxImages);
                        imageAdapter.replaceItems(imagePaths);
                    }
                }
                break;
            case PhotoPreview.REQUEST_CODE://批量图片操作完成回来
                // The preview returns the list of kept photos, which replaces imagePaths
                // completely.
                imagePaths.clear();
                imagePaths.addAll(intent.getStringArrayListExtra("SELECTED_PHOTOS"));
                if (imagePaths.size() < maxImages) {
                    if (!imagePaths.contains(addImageFile.getAbsolutePath()))
                        imagePaths.add(addImageFile.getAbsolutePath());
                }
                imageAdapter.replaceItems(imagePaths);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is sent by compressImages after the copies are written. Returning false lets
        // the Handler's own handleMessage run as well.
        switch (msg.what)
        {
            case 1:
                uploadReply();
                break;
        }
        return false;
    }
}
