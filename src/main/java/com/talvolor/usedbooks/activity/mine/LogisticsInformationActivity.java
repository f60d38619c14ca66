/*
 * Collects shipping details for a sale order (express company, tracking number and an optional
 * photo) and submits them as a multipart form. The company comes back from ExpressCompanysActivity
 * through onActivityResult under request code 12, and the photo comes from PhotoPicker under its
 * own request code. Both land in fields that the submit methods read later. The submit button
 * checks company and tracking number, then picks the ordinary or the union endpoint by the "type"
 * extra. On success the page closes; on failure a toast is shown and the entered data stays for
 * another try.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.SaleOrderExpressCompanysEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;

/**
 * 发货页面
 */

public class LogisticsInformationActivity extends BaseActivity {

    @BindView(R.id.shipments_iv_back)
    ImageView shipmentsIvBack;
    @BindView(R.id.shipments_tv_company)
    TextView shipmentsTvCompany;
    @BindView(R.id.shipments_ll_company)
    LinearLayout shipmentsLlCompany;
    @BindView(R.id.shipments_et_trackingId)
    EditText shipmentsEtTrackingId;
    @BindView(R.id.shipments_sdv_image)
    SimpleDraweeView shipmentsSdvImage;
    @BindView(R.id.shipments_iv_delete)
    ImageView shipmentsIvDelete;
    @BindView(R.id.shipments_btn)
    Button shipmentsBtn;

    private Context context;
    private OptionsPickerView pickerView;
    private LoadingDialog loadingDialog;
    private String saleOrderId;
    /**
     * Source list for the options picker: the picker's selected index options1 is used to index
     * it, so it must hold the same rows the picker shows.
     */
    private List<SaleOrderExpressCompanysEntity.LogisticsCompanysBean> companies;
    /**
     * Null until a company is chosen; the submit button refuses to proceed while it is empty. It
     * is also passed to ExpressCompanysActivity so the current choice shows as checked there.
     */
    private String logisticsCompanyId; // 快递id
    /**
     * Null when nothing has been picked and set to an empty string by the delete button; both
     * count as no photo, so no Cover part is sent.
     */
    private String imagePath; // 图片地址
    /**
     * Read from the "type" extra with default 0; the submit button sends the union request for any
     * value other than 0, not only 1.
     */
    private int orderType; // 订单类型 0：普通订单 1：合卖订单

    @Override
    protected void initData() {
        context = this;
        saleOrderId = getIntent().getStringExtra("saleOrderId");
        orderType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_logistics_information);
        ButterKnife.bind(this);
        initLoadingDialog();
        initPicker();

        shipmentsIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shipmentsLlCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpressCompanysActivity.class);
                intent.putExtra("logisticsCompanyId", logisticsCompanyId);
                // Request code 12 must match the case in onActivityResult that reads back the
                // returned name and id.
                startActivityForResult(intent, 12);
            }
        });

        shipmentsSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择一张图片，结果在 onActivityResult 的 233 中处理
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(LogisticsInformationActivity.this, PhotoPicker.REQUEST_CODE);
            }
        });
        shipmentsIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path, not just the preview, is what keeps the removed photo out of
                // the next submit.
                imagePath = "";
                ImageLoader.setImageResource(R.mipmap.release_add_img, shipmentsSdvImage);
                shipmentsIvDelete.setVisibility(View.GONE);
            }
        });
        shipmentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressNo = shipmentsEtTrackingId.getText().toString().trim();
                // A missing company is reported before a missing tracking number, and no request
                // starts until both are present.
                if (StringUtils.isEmpty(logisticsCompanyId)) {
                    ToastUtils.showShortToastSafe("请选择快递公司！");
                    return;
                }
                if (StringUtils.isEmpty(expressNo)) {
                    ToastUtils.showShortToastSafe("请填写物流单号！");
                    return;
                }
                // orderType decides both the id field name (SaleOrderId or UnionSaleOrderId) and
                // the endpoint called.
                if (orderType == 0) {
                    submitShipment();
                } else {
                    submitUnionShipment();
                }

            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    private void initPicker() {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker reports the chosen row as options1; e.g. choosing the third row gives
                // 2, so the third company's name and id are used.
                String tx = companies.get(options1).getNickName();
                shipmentsTvCompany.setText(tx);
                logisticsCompanyId = companies.get(options1).getLogisticsCompanyId();
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333"))
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .setTitleBgColor(Color.parseColor("#efeff4"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(1.5f)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0)
                .build();

    }

    @Override
    protected void loadData() {

    }


    /**
     * 提交发货
     */
    private void submitShipment() {
        loadingDialog.show();
        // The tracking number is read and trimmed again from the edit text at send time, the same
        // way the button check read it.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("SaleOrderId", saleOrderId)
                .addFormDataPart("LogisticsCompanyId", logisticsCompanyId)
                .addFormDataPart("ExpressNo", shipmentsEtTrackingId.getText().toString().trim())
                .addFormDataPart("Token", UsedBooksApplication.instance.getToken());

        if (!StringUtils.isEmpty(imagePath)) {
            Bitmap bitmap = CommonUtils.compressBitmap(imagePath, 1048576);
            // If compressBitmap returns null, file still points at the picked image, which is then
            // uploaded unchanged.
            File file = new File(imagePath);
            if (bitmap != null) {
                LogUtils.e(bitmap.getWidth() + "--" + bitmap.getHeight());
                // The compressed bitmap is written to a copy in the cache directory, so the file
                // uploaded below is the compressed one and the one first picked stays untouched.
                file = new File(getCacheDir(), new File(imagePath).getName());
                ImageUtils.save(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG, true);
            }
            RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part's file name comes from the path, e.g. a photo at /sdcard/a/IMG_1.jpg is
            // sent as IMG_1.jpg.
            builder.addFormDataPart("Cover", file.getName(), photoBody);
        }

        // The builder is built only to take its parts; the service method receives them as a list
        // rather than as a single body.
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().createHttpService().deliverSaleOrder(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        loadingDialog.dismiss();
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        // Only a successful reply finishes the page; an unsuccessful one shows the
                        // server's message and keeps the form filled.
                        if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("发货成功！");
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
     * 提交合卖发货
     */
    private void submitUnionShipment() {
        // Same steps as submitShipment except the order id is sent as UnionSaleOrderId and the
        // call goes to deliverUnion; changes to the form parts or photo handling have to be made
        // in both.
        loadingDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UnionSaleOrderId", saleOrderId)
                .addFormDataPart("LogisticsCompanyId", logisticsCompanyId)
                .addFormDataPart("ExpressNo", shipmentsEtTrackingId.getText().toString().trim())
                .addFormDataPart("Token", UsedBooksApplication.instance.getToken());

        if (!StringUtils.isEmpty(imagePath)) {
            Bitmap bitmap = CommonUtils.compressBitmap(imagePath, 1048576);
            File file = new File(imagePath);
            if (bitmap != null) {
                LogUtils.e(bitmap.getWidth() + "--" + bitmap.getHeight());
                // Same copy-to-cache step as in submitShipment, so the compressed image is
                // uploaded and the picked file is left as it was.
                file = new File(getCacheDir(), new File(imagePath).getName());
                ImageUtils.save(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG, true);
            }
            RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("Cover", file.getName(), photoBody);
        }

        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getInstance().createHttpService().deliverUnion(parts)
                .enqueue(new Callback<DeviceReportEntity>() {
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        loadingDialog.dismiss();
                        DeviceReportEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (entity.isSuccess()) {
                            ToastUtils.showShortToastSafe("发货成功！");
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
     * Dispatches on the request code. PhotoPicker's code brings the chosen image path, and 12
     * brings the company chosen in ExpressCompanysActivity; a cancelled or data-less result leaves
     * the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE: // 图库
                if (resultCode == RESULT_OK && data != null) {
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // setPhotoCount(1) limits the pick to one photo, so only the first path is
                    // kept; a new pick replaces any earlier one.
                    imagePath = photos.get(0);
                    ImageLoader.setImageUri(Uri.fromFile(new File(imagePath)), shipmentsSdvImage);
                    // The delete button is visible only while a photo is set; the delete handler
                    // hides it again.
                    shipmentsIvDelete.setVisibility(View.VISIBLE);
                }
                break;
            case 12: // 选取的快递公司
                if (resultCode == RESULT_OK && data != null) {
                    String nickName = data.getStringExtra("nickName");
                    shipmentsTvCompany.setText(nickName);
                    // Name and id are set together from the returned extras, keeping the shown
                    // label and the submitted id in step.
                    logisticsCompanyId = data.getStringExtra("logisticsCompanyId");
                }
                break;
            default:
                break;
        }
    }
}
