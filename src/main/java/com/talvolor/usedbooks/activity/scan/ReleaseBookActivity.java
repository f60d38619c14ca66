/*
 * Runs the screen for listing a used book for sale or editing an existing listing, in one of three
 * modes chosen by the launching intent. Mode 0 fills the book header from an ISBN scan request.
 * Mode 1 uses a book object passed in the intent, and mode 2 fetches the book by id; both of these
 * download the existing photos to local PNG files through fillBookInfo. photoPaths is the shared
 * list behind the photo grid, and the path of a generated add image is kept as its last entry
 * while fewer than nine photos are present. On submit the form is validated, photos are rotated
 * and re-encoded on a worker thread, and a message to the main-thread Handler then sends a
 * multipart publish or edit request. Handler messages 1, 2 and 3 link the download, compression
 * and upload stages.
 */
package com.talvolor.usedbooks.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.utils.EncryptUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.PhotoAdapter;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.login.CitySelectionActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnCountChangeListener;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.util.StorageConfig;
import com.talvolor.usedbooks.utils.Constant;
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.entity.BookScanEntity;
import com.talvolor.usedbooks.entity.BooksCatalogsEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Handler.Callback so that worker-thread and callback code can hand work back to the
 * main thread through handler. It also listens for grid item clicks so a photo tile can be added
 * or previewed.
 */
public class ReleaseBookActivity extends BaseActivity implements Handler.Callback, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.release_iv_back)
    ImageView releaseIvBack;
    @BindView(R.id.release_sdv_icon)
    SimpleDraweeView releaseSdvIcon;
    @BindView(R.id.release_tv_title)
    TextView releaseTvTitle;
    @BindView(R.id.release_tv_author)
    TextView releaseTvAuthor;
    @BindView(R.id.release_tv_publisher)
    TextView releaseTvPublisher;
    @BindView(R.id.release_et)
    EditText releaseEt;
    @BindView(R.id.release_rv)
    RecyclerView releaseRv;
    @BindView(R.id.release_ll_city)
    LinearLayout releaseLlCity;
    @BindView(R.id.release_tv_city)
    TextView releaseTvCity;
    @BindView(R.id.release_ll_category)
    LinearLayout releaseLlCategory;
    @BindView(R.id.release_tv_category)
    TextView releaseTvCategory;
    @BindView(R.id.release_et_price)
    EditText releaseEtPrice;
    @BindView(R.id.release_et_salePrice)
    EditText releaseEtSalePrice;
    @BindView(R.id.release_ll_buyTime)
    LinearLayout releaseLlBuyTime;
    @BindView(R.id.release_tv_buyTime)
    TextView releaseTvBuyTime;
    @BindView(R.id.release_ll_new)
    LinearLayout releaseLlNew;
    @BindView(R.id.release_tv_new)
    TextView releaseTvNew;
    @BindView(R.id.release_btn)
    Button releaseBtn;

    private Context context;
    /**
     * Created in initView and reused for every stage: photo downloads, the scan request and the
     * upload. Each stage shows it, and the matching callback or message dismisses it.
     */
    private LoadingDialog loadingDialog;

    private int bookType; //0：按 isbn 扫码发布，1：编辑图书（bookInfo），2：按 MyBookId 加载后发布
    private String isbn;
    /**
     * The book being edited or loaded. fillBookInfo, the download callbacks and editBook (for
     * MyBookId) all read it.
     */
    private BookInfoEntity bookInfo;
    /**
     * bookId is the MyBookId used for the fetch in mode 2. originalBookId is what publishBook
     * sends as BookId unless a scan result replaces it.
     */
    private String bookId, originalBookId;
    /**
     * Set only in mode 0, whether or not the scan succeeds. publishBook takes its book id in place
     * of originalBookId whenever it is non-null.
     */
    private BookScanEntity scanResult;

    /**
     * The chosen category, filled either from the loaded book in fillBookInfo or from
     * BookClassifyActivity's result. Both publishBook and editBook read its id for BookCatalogId.
     */
    private BooksCatalogsEntity.CatalogsBean bookCatalog;

    private PhotoAdapter photoAdapter;
    /**
     * Local file paths shown in the grid, in display order. While fewer than nine photos are
     * present, the add image path is the final entry, so the real photo count is size minus one.
     * Several methods depend on the placeholder being last.
     */
    private ArrayList<String> photoPaths;
    /**
     * A PNG copy of the add-photo icon. Its absolute path is the sentinel that every method
     * compares against entries of photoPaths.
     */
    private File addImageFile;
    /**
     * Built on the worker thread in compressImages and read by publishBook or editBook only after
     * message 2 or 3 arrives. It holds one file per real photo, in grid order.
     */
    private ArrayList<String> uploadPaths;
    /**
     * Created in initView on the main thread, so handleMessage and posted runnables run there even
     * when they are sent from the worker thread or from image-loading callbacks.
     */
    private Handler handler;

    /**
     * Year-month picker built in initPickers that writes its result into the delivery row's text
     * view.
     */
    private TimePickerView buyTimePicker;
    private OptionsPickerView deliveryDelayPicker;
    private OptionsPickerView qualityPicker;
    private ArrayList<String> deliveryDelayList;
    private ArrayList<String> qualityList;
    /**
     * quality is the numeric score sent as Quality, and delayDays is the shipping delay in days
     * sent as DelayDays. Both are set by the option pickers or by fillBookInfo.
     */
    private int quality, delayDays;

    /**
     * Counts finished photo downloads, successful or failed, inside fillBookInfo. It is compared
     * with the photo count to decide when message 1 is sent.
     */
    private int downloadedCount;

    @Override
    protected void initData() {
        context = this;
        // Falls back to mode 0 when the intent carries no type extra.
        bookType = getIntent().getIntExtra("type", 0);
        photoPaths = new ArrayList<>();
        // The icon is written to disk so the placeholder is a file path like the real photos and
        // passes through the same adapter.
        addImageFile = new File(StorageConfig.rootPath, "add.png");
        ImageUtils.save(ImageUtils.getBitmap(getResources(), R.mipmap.release_add_img), addImageFile, Bitmap.CompressFormat.PNG, true);
        if (bookType == 0) {
            isbn = getIntent().getStringExtra("isbn");
            // Only mode 0 seeds the placeholder here. Modes 1 and 2 append it in fillBookInfo
            // after the existing photos.
            photoPaths.add(addImageFile.getAbsolutePath());
        } else if (bookType == 1) {
            bookInfo = (BookInfoEntity) getIntent().getSerializableExtra("bookInfo");
        } else if (bookType == 2) {
            bookId = getIntent().getStringExtra("bookId");
            originalBookId = getIntent().getStringExtra("bookOriginalId");
        }

        // The option texts must match the cases in the quality picker listener, which maps the
        // chosen text to a score.
        qualityList = new ArrayList<>();
        qualityList.add("全新");
        qualityList.add("较新");
        qualityList.add("一般");
        qualityList.add("陈旧");
        qualityList.add("破损");

        // The labels must match the cases in the delivery picker listener. The first label means
        // no delay.
        deliveryDelayList = new ArrayList<>();
        deliveryDelayList.add("随时发货");
        deliveryDelayList.add("延后3天");
        deliveryDelayList.add("延后4天");
        deliveryDelayList.add("延后5天");
        deliveryDelayList.add("延后6天");
        deliveryDelayList.add("延后7天");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_release_book);
        ButterKnife.bind(this);
        // Only builds the dialog without showing it. It must run before loadData, because
        // fillBookInfo and requestBookScan call show on it.
        showLoadingDialog();
        initPickers();
        handler = new Handler(this);
        // Four tiles per row, so nine photos fill two full rows plus one tile.
        releaseRv.setLayoutManager(new FullyGridLayoutManager(context, 4));
        // The adapter starts without items. loadData and the later stages supply photoPaths
        // through replaceItems.
        photoAdapter = new PhotoAdapter(context, null, R.layout.item_rv_release);
        releaseRv.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setPhotoListener(new OnCountChangeListener() {
            @Override
            public void onCountChanged(int pos) {
                photoPaths.remove(pos);
                // The size can only be exactly 8 with no placeholder here when the list held nine
                // photos before the removal. Example: nine photos, one removed, leaves eight
                // photos, and the add tile is appended to make nine entries.
                if (photoPaths.size() == 8 && !photoPaths.contains(addImageFile.getAbsolutePath())) {
                    photoPaths.add(addImageFile.getAbsolutePath());
                }
                photoAdapter.replaceItems(photoPaths);
            }
        });

        releaseIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        releaseLlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CitySelectionActivity.class);
                startActivityForResult(intent, Constant.CITY_SELECTION);
            }
        });

        releaseLlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookClassifyActivity.class);
                startActivityForResult(intent, Constant.BOOK_CLASSIFY);
            }
        });

        // This row opens the delivery delay picker. Its text view holds the delay label that
        // validation checks.
        releaseLlBuyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryDelayPicker.show();
            }
        });

        releaseLlNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityPicker.show();
            }
        });

        releaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String describe = releaseEt.getText().toString();
                releaseTvCity.getText().toString();
                String category = releaseTvCategory.getText().toString();
                String price = releaseEtPrice.getText().toString().trim();
                String salePrice = releaseEtSalePrice.getText().toString().trim();
                String buyTime = releaseTvBuyTime.getText().toString();
                String bookNew = releaseTvNew.getText().toString();
                // The checks run in order and only the first failing rule is shown as a toast.
                // Compression starts only when every rule passes.
                if (StringUtils.isEmpty(describe)) {
                    ToastUtils.showShortToastSafe("描述一下你的宝贝，买家才更喜欢你的宝贝哦！");
                } else if (StringUtils.isEmpty(category)) {
                    ToastUtils.showShortToastSafe("请选择图书分类！");
                } else if (!RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", price) || Double.valueOf(price) == 0) {
                    ToastUtils.showShortToastSafe("原价输入有误！");
                } else if (!RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", salePrice)) {
                    ToastUtils.showShortToastSafe("价格输入有误！");
                } else if (buyTime.equals("请选择")) {
                    ToastUtils.showShortToastSafe("请选择发货时间！");
                } else if (bookNew.equals("请选择")) {
                    ToastUtils.showShortToastSafe("请选择书本新旧程度！");
                } else if (photoPaths.size() < 2) {
                    ToastUtils.showShortToastSafe("请选择至少一张图片！");
                } else {
                    compressImages();
                }
            }
        });
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(ReleaseBookActivity.this, "玩命加载中...");
    }

    /**
     * Builds three pickers. Each writes its label into a text view, and the two option pickers
     * also set the numeric field sent on upload.
     */
    private void initPickers() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from January 1980 to the current month, and the wheel opens on
        // the current month.
        startDate.setTime(TimeUtils.string2Date("1980-01", "yyyy-MM"));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        buyTimePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the chosen month as year-month text into the delivery row's text view.
                String time = TimeUtils.date2String(date, "yyyy-MM");
                releaseTvBuyTime.setText(time);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH).setCancelText("取消").setSubmitText("确定")
                .setContentSize(20).setOutSideCancelable(false).isCyclic(false).setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333")).setTitleBgColor(Color.parseColor("#efeff4")).setBgColor(Color.parseColor("#ffffff"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate, endDate).setDate(endDate)
                .isCenterLabel(false).isDialog(false).build();

        //书本新旧选择器
        qualityPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes qualityList; only the first wheel is used.
                String content = qualityList.get(options1);
                releaseTvNew.setText(content);
                // Example: picking the second entry sets the label to 较新 and quality to 9. Five
                // labels map to 10, 9, 7, 5 and 4.
                switch (content) {
                    case "全新":
                        quality = 10;
                        break;
                    case "较新":
                        quality = 9;
                        break;
                    case "一般":
                        quality = 7;
                        break;
                    case "陈旧":
                        quality = 5;
                        break;
                    case "破损":
                        quality = 4;
                        break;
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333")).setCyclic(false, false, false)
                .setOutSideCancelable(false).setTitleBgColor(Color.parseColor("#efeff4")).setBgColor(Color.parseColor("#ffffff")).setLineSpacingMultiplier(1.5f)
                .setDividerColor(Color.parseColor("#cccccc")).setTextColorCenter(Color.BLACK).setContentTextSize(20).setSelectOptions(0).build();
        // The list is attached after build so the wheel shows the five quality labels.
        qualityPicker.setPicker(qualityList);

        //发货延后日期选择器
        deliveryDelayPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: choosing the fourth entry, 延后5天, shows that label and sets delayDays to
                // 5.
                String content = deliveryDelayList.get(options1);
                releaseTvBuyTime.setText(content);
                switch (content) {
                    case "随时发货":
                        delayDays = 0;
                        break;
                    case "延后3天":
                        delayDays = 3;
                        break;
                    case "延后4天":
                        delayDays = 4;
                        break;
                    case "延后5天":
                        delayDays = 5;
                        break;
                    case "延后6天":
                        delayDays = 6;
                        break;
                    case "延后7天":
                        delayDays = 7;
                        break;
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333")).setCyclic(false, false, false)
                .setOutSideCancelable(false).setTitleBgColor(Color.parseColor("#efeff4")).setBgColor(Color.parseColor("#ffffff")).setLineSpacingMultiplier(1.5f)
                .setDividerColor(Color.parseColor("#cccccc")).setTextColorCenter(Color.BLACK).setContentTextSize(20).setSelectOptions(0).build();
        deliveryDelayPicker.setPicker(deliveryDelayList);
    }

    @Override
    protected void loadData() {
        // Shows the current list first. In mode 0 that is just the add tile; in modes 1 and 2 it
        // is empty until fillBookInfo fills it.
        photoAdapter.replaceItems(photoPaths);
        if (bookType == 0) {
            // The scan request body is JSON holding the ISBN and the session token.
            HashMap<String, String> map = new HashMap<>();
            map.put("IsbnCode", isbn);
            map.put("Token", UsedBooksApplication.instance.getToken());
            requestBookScan(new Gson().toJson(map));
        } else if (bookType == 1) {
            fillBookInfo();
        } else if (bookType == 2) {
            // Mode 2 looks up the book by MyBookId together with the session token.
            HashMap<String, String> map = new HashMap<>();
            map.put("Token", UsedBooksApplication.instance.getToken());
            map.put("MyBookId", bookId);
            requestBookInfo(new Gson().toJson(map));
        }
    }

    /**
     * Fetches the book for mode 2 and, on success, hands it to fillBookInfo, which shows the
     * dialog and starts the photo downloads. A null body, an unsuccessful result or a failed call
     * only shows a toast and leaves the form empty.
     */
    private void requestBookInfo(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService()
                .fetchBookInfo(body)
                .enqueue(new Callback<BookInfoEntity>() {
                    @Override
                    public void onResponse(Call<BookInfoEntity> call, Response<BookInfoEntity> response) {
                        // Stored in the field because fillBookInfo and its download callbacks read
                        // bookInfo, not a local copy.
                        bookInfo = response.body();
                        if (bookInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (bookInfo.isSuccess()) {
                            fillBookInfo();
                        } else {
                            ToastUtils.showShortToastSafe(bookInfo.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookInfoEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Fills the header and the form from bookInfo. Mode 1 calls it directly and mode 2 calls it
     * after the fetch.
     */
    private void fillBookInfo() {
        // Stays up until message 1 arrives, meaning every photo download has finished.
        loadingDialog.show();
        ImageLoader.setImageUrlDp(bookInfo.getIconUrl(), releaseSdvIcon, 81, 117);
        releaseTvTitle.setText(bookInfo.getTitle());
        releaseTvAuthor.setText(bookInfo.getAuthor());
        releaseTvPublisher.setText(bookInfo.getPublisher());
        releaseEt.setText(bookInfo.getDescription());

        // All photo paths are decided before any download starts, so grid order follows the
        // server's order. Each file name is the MD5 of the URL plus .png, and the download loop
        // below rebuilds the same name.
        List<BookInfoEntity.PhotosBean> photos = bookInfo.getPhotos();
        int size = photos.size();
        for (int i = 0; i < size; i++) {
            String url = photos.get(i).getUrl();
            File file = new File(StorageConfig.rootPath, EncryptUtils.encryptMD5ToString(url) + ".png");
            photoPaths.add(file.getAbsolutePath());
        }

        // Example: three photos give three paths plus the placeholder, while nine photos leave no
        // add tile.
        if (size < 9) {
            photoPaths.add(addImageFile.getAbsolutePath());
        }

        // With no photos to fetch, nothing is waited for.
        if (size == 0) {
            handler.sendEmptyMessage(1);
        }
        for (int i = 0; i < size; i++) {
            String url = photos.get(i).getUrl();
            final File imageFile = new File(StorageConfig.rootPath, EncryptUtils.encryptMD5ToString(url) + ".png");
            // Downloads run asynchronously, so the form fields below are filled before any photo
            // arrives.
            ImageLoader.fetchBitmap(context, url, new ImageLoader.BitmapLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The bitmap is written to the path already placed in photoPaths, so that
                    // entry shows real content once saved.
                    ImageUtils.save(bitmap, imageFile, Bitmap.CompressFormat.PNG, false);
                    // Saves and failures are both counted, and message 1 fires only when the count
                    // equals the number of photos.
                    downloadedCount++;
                    if (downloadedCount == bookInfo.getPhotos().size()) {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFailure() {
                    // The list change is posted to the handler so it runs on the main thread. It
                    // is queued ahead of the message 1 sent just after it, so it is applied before
                    // the grid refresh. A failed photo is dropped and the placeholder is appended
                    // if it was missing; for example, nine photos with one failure leave eight
                    // plus the add tile.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            photoPaths.remove(imageFile.getAbsolutePath());
                            if (!photoPaths.contains(addImageFile.getAbsolutePath())) {
                                photoPaths.add(addImageFile.getAbsolutePath());
                            }
                        }
                    });
                    downloadedCount++;
                    if (downloadedCount == bookInfo.getPhotos().size()) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }

        // The category is wrapped in a CatalogsBean so the upload reads bookCatalog the same way
        // it does after a manual choice.
        releaseTvCity.setText(bookInfo.getCity());
        String cataLogName = bookInfo.getCataLogName();
        releaseTvCategory.setText(cataLogName);
        bookCatalog = new BooksCatalogsEntity.CatalogsBean();
        bookCatalog.setBookCatalogId(bookInfo.getCataLogId());
        bookCatalog.setBookCatalogName(cataLogName);
        // The original price is shown but locked, and editBook does not send it.
        releaseEtPrice.setText(String.valueOf(bookInfo.getPrice()));
        releaseEtPrice.setEnabled(false);
        releaseEtSalePrice.setText(String.valueOf(bookInfo.getSalePrice()));
        // The delay is not restored from the book. It resets to 0 and the matching label is shown,
        // so validation passes without a new choice.
        delayDays = 0;
        releaseTvBuyTime.setText(CommonUtils.getShippingLabel(delayDays));
        // Quality is restored from the book, and CommonUtils supplies the label for that score.
        quality = bookInfo.getQuality();
        releaseTvNew.setText(CommonUtils.getConditionLabel(quality));
    }

    /**
     * Mode 0 only. Looks up the ISBN and shows the result in the header; the dialog is dismissed
     * on every outcome.
     */
    private void requestBookScan(String json) {
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService()
                .scanBook(body)
                .enqueue(new Callback<BookScanEntity>() {
                    @Override
                    public void onResponse(Call<BookScanEntity> call, Response<BookScanEntity> response) {
                        loadingDialog.dismiss();
                        scanResult = response.body();
                        if (scanResult == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (scanResult.isSuccess()) {
                            ImageLoader.setImageUrlDp(scanResult.getIconUrl(), releaseSdvIcon, 81, 117);
                            releaseTvTitle.setText(scanResult.getTitle());
                            releaseTvAuthor.setText(scanResult.getAuthor());
                            releaseTvPublisher.setText(scanResult.getPublisher());
                            releaseTvCity.setText(scanResult.getCity());
                            double price = scanResult.getPrice();
                            releaseEtPrice.setText(String.valueOf(price));
                            // A nonzero list price from the scan is locked. A zero price stays
                            // editable so the user can type one, and validation then requires it
                            // to be above zero.
                            if (price != 0) {
                                releaseEtPrice.setEnabled(false);
                            }
                            //跳转到设置快递费用页面
                            SPUtils spUtils = new SPUtils("config");
                            // The member profile is stored as JSON under the key "info" in the
                            // "config" preferences and is parsed here to read the base express
                            // price.
                            String member = spUtils.getString("info");
                            MemberIndexEntity memberIndex = new Gson().fromJson(member, MemberIndexEntity.class);
                            double expPrice = memberIndex.getBaseExpressPrice();
                            // A base express price of 0 opens SetExpressPriceActivity on top of
                            // this screen.
                            if (expPrice == 0) {
                                startActivity(new Intent(context, SetExpressPriceActivity.class));
                            }
                        } else {
                            ToastUtils.showShortToastSafe(scanResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookScanEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Runs on a new thread so that decoding, rotating and encoding several photos does not block
     * the UI. The dialog stays up until the upload callback dismisses it.
     */
    private void compressImages() {
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //压缩图片
                uploadPaths = new ArrayList<>();
                // The placeholder is excluded from the count and, being last, is never reached by
                // the loop. Example: four photos plus the placeholder give five entries and a
                // count of four.
                int count = photoPaths.size();
                if (photoPaths.contains(addImageFile.getAbsolutePath())) {
                    count--;
                }
                for (int i = 0; i < count; i++) {
                    String path = photoPaths.get(i);
                    // The orientation is read from the original file, because the decoded bitmap
                    // carries none; any rotation is applied to the pixels below.
                    int degree = getExifRotation(path);
                    // Decodes a downsampled bitmap, passing 1024 * 1024 as the bound. A null
                    // result sends the original path for upload unchanged.
                    Bitmap bitmap = CommonUtils.decodeSampledBitmap(path, 1024 * 1024);
                    if (bitmap == null) {
                        uploadPaths.add(path);
                        continue;
                    }
                    if (degree != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        // The rotation creates a new bitmap, with width and height swapped for 90
                        // and 270 degrees.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    LogUtils.e(bitmap.getWidth() + "--" + bitmap.getHeight());
                    // The output name is the MD5 of the source path, so compressing the same
                    // source again overwrites the same file.
                    File file = new File(StorageConfig.rootPath, EncryptUtils.encryptMD5ToString(path) + ".png");
                    ImageUtils.save(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG, true);
                    uploadPaths.add(file.getAbsolutePath());
                }
                // Message 2 leads to publishBook for modes 0 and 2, and message 3 leads to
                // editBook for mode 1. The handler runs the network call back on the main thread.
                if (bookType == 0) {
                    handler.sendEmptyMessage(2);
                } else if (bookType == 1) {
                    handler.sendEmptyMessage(3);
                } else if (bookType == 2) {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 获取图片旋转角度
     */
    public static int getExifRotation(String path) {
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * Sends a new listing as multipart form fields plus one image part per compressed file. It
     * runs on the main thread from message 2.
     */
    private void publishBook() {
        // In mode 0 the scan result supplies the book id. In mode 2 the id passed in the intent as
        // bookOriginalId is kept.
        if (scanResult != null) {
            originalBookId = scanResult.getBookId();
        }
        // Quality and DelayDays carry the numeric values from the pickers, not the labels, and
        // BuyDate is always sent as an empty string.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("BookId", originalBookId)
                .addFormDataPart("Description", releaseEt.getText().toString())
                .addFormDataPart("City", releaseTvCity.getText().toString())
                .addFormDataPart("BookCatalogId", bookCatalog.getBookCatalogId())
                .addFormDataPart("SalePrice", releaseEtSalePrice.getText().toString().trim())
                .addFormDataPart("BuyDate", "")
                .addFormDataPart("Quality", String.valueOf(quality))
                .addFormDataPart("OriginalPrice", releaseEtPrice.getText().toString().trim())
                .addFormDataPart("DelayDays", String.valueOf(delayDays))
                .addFormDataPart("Token", UsedBooksApplication.instance.getToken());
        for (int i = 0; i < uploadPaths.size(); i++) {
            String s = uploadPaths.get(i);
            File file = new File(s);
            // Each part is named image and carries the file's own name, so the server receives the
            // photos in uploadPaths order.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("image", file.getName(), fileBody);
        }
        // Only the parts are passed, because the API method takes a list of parts rather than a
        // whole body.
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiClient.getInstance().createHttpService()
                .publishBook(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        // Closes the dialog that compressImages opened, whatever the outcome.
                        loadingDialog.dismiss();
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("发布图书成功！");
                            // On success the user is taken to the seller page for the member id
                            // stored in the "config" preferences, and this screen closes.
                            Intent intent = new Intent(context, SellerPageActivity.class);
                            SPUtils spUtils = new SPUtils("config");
                            String memberId = spUtils.getString("memberId");
                            intent.putExtra("sellMemberId", memberId);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Sends the edits for mode 1, keyed by the loaded book's id as MyBookId. It sends the same
     * fields as publishBook except OriginalPrice, which fillBookInfo locked.
     */
    private void editBook() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("MyBookId", bookInfo.getBookId())
                .addFormDataPart("Description", releaseEt.getText().toString())
                .addFormDataPart("City", releaseTvCity.getText().toString())
                .addFormDataPart("BookCatalogId", bookCatalog.getBookCatalogId())
                .addFormDataPart("SalePrice", releaseEtSalePrice.getText().toString().trim())
                .addFormDataPart("BuyDate", "")
                .addFormDataPart("Quality", String.valueOf(quality))
                .addFormDataPart("DelayDays", String.valueOf(delayDays))
                .addFormDataPart("Token", UsedBooksApplication.instance.getToken());
        for (int i = 0; i < uploadPaths.size(); i++) {
            String s = uploadPaths.get(i);
            File file = new File(s);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("image", file.getName(), fileBody);
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiClient.getInstance().createHttpService()
                .updateBookParts(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        loadingDialog.dismiss();
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("编辑图书成功！");
                            // On success this screen simply closes and returns to whatever opened
                            // it.
                            finish();
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        switch (msg.what) {
            // Sent from fillBookInfo once every photo download has finished.
            case 1: //图片全部下载完成后
                // Refreshes the grid with the download results, including any failed photos
                // already removed, and closes the dialog that fillBookInfo opened.
                photoAdapter.replaceItems(photoPaths);
                loadingDialog.dismiss();
                break;
            case 2: //发布图书
                publishBook();
                break;
            case 3: //编辑图书
                editBook();
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // A tap counts as the add tile only when it hits the last position and that entry is the
        // placeholder. The picker limit is 10 minus the list size; for example, three photos plus
        // the add tile make a size of four, which allows six more for a total of nine.
        if (position == photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1).equals(addImageFile.getAbsolutePath())) {
            // 添加图片
            me.iwf.photopicker.PhotoPicker.builder()
                    .setPhotoCount(10 - photoPaths.size())
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(this, me.iwf.photopicker.PhotoPicker.REQUEST_CODE);
        } else {
            //点击预览
            if (photoPaths.contains(addImageFile.getAbsolutePath())) {
                // The placeholder is removed before the preview so it shows only real photos. The
                // preview result in onActivityResult rebuilds the list and appends it again.
                photoPaths.remove(photoPaths.size() - 1);
                me.iwf.photopicker.PhotoPreview.builder()
                        .setPhotos(photoPaths)
                        .setCurrentItem(position)
                        .start(this);
            } else {
                me.iwf.photopicker.PhotoPreview.builder()
                        .setPhotos(photoPaths)
                        .setCurrentItem(position)
                        .start(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case me.iwf.photopicker.PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // New photos are inserted before the placeholder, which is still last.
                    // Example: five photos plus the add tile is six entries; picking four gives
                    // ten, so index 9, the placeholder, is removed and nine photos remain.
                    photoPaths.addAll(photoPaths.size() - 1, picList);
                    if (photoPaths.size() == 10) {
                        photoPaths.remove(9);
                    }
                    photoAdapter.replaceItems(photoPaths);
                }
                break;
            case me.iwf.photopicker.PhotoPreview.REQUEST_CODE:
                // The preview returns the list it showed, so photoPaths is replaced with it, and
                // the placeholder is appended when fewer than nine entries remain.
                photoPaths.clear();
                photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                if (photoPaths.size() < 9 && !photoPaths.contains(addImageFile.getAbsolutePath())) {
                    photoPaths.add(addImageFile.getAbsolutePath());
                }
                photoAdapter.replaceItems(photoPaths);
                break;
            case Constant.CITY_SELECTION:
                if (resultCode == RESULT_OK) {
                    // The chosen city name is shown in the form and later sent as City.
                    String cityName = data.getStringExtra("cityName");
                    releaseTvCity.setText(cityName);
                }
                break;
            case Constant.BOOK_CLASSIFY:
                if (resultCode == RESULT_OK) {
                    // The chosen category replaces any loaded one, and its id is used for
                    // BookCatalogId on upload.
                    bookCatalog = (BooksCatalogsEntity.CatalogsBean) data.getSerializableExtra("catalogBean");
                    releaseTvCategory.setText(bookCatalog.getBookCatalogName());
                }
                break;
        }
    }
}
