/*
 * Form for creating or editing an address entry with a contact name, mobile number, region and
 * detail line. It fills the form from an optional AddressEntity extra. The user picks the region
 * through AddressPickerPopup or gets it from a single AMap location fix. province, city and county
 * are fields shared by three writers: fillAddressFields, onAddressSelected and onLocationChanged.
 * Each writer also rewrites editTvAddress, and whichever runs last wins. The save handler
 * validates the inputs and builds a map with the login token. submitAddress posts that map as JSON
 * and closes the screen only when the reply reports success.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.entity.MemberUpdateAddressEntity;
import com.talvolor.usedbooks.ui.AddressPickerPopup;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * @Decription 添加编辑地址
 */
public class EditAddressActivity extends BaseActivity implements AMapLocationListener, AddressPickerPopup.OnAddressSelectedListener {
    @BindView(R.id.edit_iv_back)
    ImageView editIvBack;
    @BindView(R.id.edit_tv_save)
    TextView editTvSave;
    @BindView(R.id.edit_et_linkMan)
    EditText editEtLinkMan;
    @BindView(R.id.edit_et_mobile)
    EditText editEtMobile;
    @BindView(R.id.edit_tv_address)
    TextView editTvAddress;
    @BindView(R.id.edit_ll_location)
    LinearLayout editLlLocation;
    @BindView(R.id.edit_et_address)
    EditText editEtAddress;

    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Entry being edited, read from the "address" intent extra. It is null when the screen opens
     * without one, and then the form starts empty.
     */
    private AddressEntity addressEntity;

    /**
     * Only set from an existing entry in fillAddressFields, so it stays null for a new address and
     * goes into the save map as null.
     */
    private String addressBookId;
    /**
     * Region parts that the save request sends. fillAddressFields, onLocationChanged and
     * onAddressSelected each assign all three together.
     */
    private String province, city, county;
    private AddressPickerPopup addressPicker;

    @Override
    protected void initData() {
        // initAddressPicker and initLocation build their objects with this context, so it must be
        // assigned before initView runs.
        context = this;
        addressEntity = (AddressEntity) getIntent().getSerializableExtra("address");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_edit_address);
        // Binding must come before fillAddressFields and the listener setup below, because they
        // all dereference the bound views.
        ButterKnife.bind(this);
        fillAddressFields();
        initAddressPicker();
        initLoadingDialog();
        initLocation();

        editIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // regionText is only checked for being non-empty. The request sends the province,
                // city and county fields rather than this displayed text.
                String linkMan = editEtLinkMan.getText().toString();
                String mobile = editEtMobile.getText().toString();
                String regionText = editTvAddress.getText().toString();
                String detailAddress = editEtAddress.getText().toString();

                // The checks run in order and stop at the first failure, so a form with an empty
                // name and a bad number reports only the missing field.
                if (StringUtils.isEmpty(linkMan) || StringUtils.isEmpty(mobile) ||
                        StringUtils.isEmpty(regionText) || StringUtils.isEmpty(detailAddress)) {
                    ToastUtils.showShortToastSafe("信息不完整，请补充");
                } else if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShortToastSafe("手机号格式不正确");
                } else if (linkMan.length() > 6) {
                    ToastUtils.showShortToastSafe("收货人最多输入6个字符");
                } else if (detailAddress.length() > 40) {
                    ToastUtils.showShortToastSafe("详细地址最多输入40个字符");
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("AddressBookId", addressBookId);
                    data.put("Mobile", mobile);
                    data.put("LinkMan", linkMan);
                    data.put("Province", province);
                    data.put("City", city);
                    data.put("County", county);
                    data.put("Address", detailAddress);
                    // The token is read from the shared login info, so a logged-in user is assumed
                    // when saving.
                    data.put("Token", UsedBooksApplication.loginInfo.getToken());

                    String json = new Gson().toJson(data);
                    submitAddress(json);
                }
            }
        });
        editLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initLocation sets once-location, so each tap requests a single fix that arrives
                // in onLocationChanged.
                locationClient.startLocation();
            }
        });
        editTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPicker.showAtLocation(editTvAddress, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Copies the entry into the inputs and the region fields. The label joins the three parts with
     * no separator, so parts "A", "B", "C" show as "ABC", and a null part is appended as the text
     * null.
     */
    private void fillAddressFields() {
        if (addressEntity != null) {
            editEtLinkMan.setText(addressEntity.getLinkMan());
            editEtMobile.setText(addressEntity.getMobile());
            province = addressEntity.getProvince();
            city = addressEntity.getCity();
            county = addressEntity.getCounty();
            StringBuffer buffer = new StringBuffer();
            buffer.append(province).append(city).append(county);
            editTvAddress.setText(buffer);

            editEtAddress.setText(addressEntity.getAddress());
            addressBookId = addressEntity.getAddressBookId();
        }
    }

    private void initAddressPicker() {
        addressPicker = new AddressPickerPopup(context);
        addressPicker.setDefaultAddress("广东","深圳","福田区");
        // Registers this activity as the picker's listener so that a choice lands in
        // onAddressSelected.
        addressPicker.setOnAddressSelectedListener(this);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Configures the client but does not start it; startLocation is only called from the location
     * row's click handler.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //只定位一次
        locationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //定位回调监听
        locationClient.setLocationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is created in initLocation, so this relies on initView having run.
        // stopLocation ends any pending request before onDestroy releases the client.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored. Only error code 0 updates the region; any other code is
        // logged and leaves the previous region as it was.
        if (null != location) {
            if (location.getErrorCode() == 0) {
                province = location.getProvince();
                city = location.getCity();
                // AMap's district value fills the county slot that the request sends.
                county = location.getDistrict();
                StringBuffer buffer = new StringBuffer();
                buffer.append(province).append(city).append(county);
                editTvAddress.setText(buffer);
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * Shows the loading dialog and sends the JSON asynchronously. Both callbacks dismiss the
     * dialog before reporting.
     */
    private void submitAddress(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        Call<MemberUpdateAddressEntity> call = ApiClient.getInstance().createHttpsService().updateMemberAddress(body);
        call.enqueue(new Callback<MemberUpdateAddressEntity>() {
            @Override
            public void onResponse(Call<MemberUpdateAddressEntity> call, Response<MemberUpdateAddressEntity> response) {
                loadingDialog.dismissLoading();
                MemberUpdateAddressEntity entity = response.body();
                // A null body covers an empty reply and also an unsuccessful HTTP status, for
                // which Retrofit gives no body.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    // Only a success flag closes the screen; otherwise the server's message is
                    // shown and the form stays open for another try.
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("设置成功");
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberUpdateAddressEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAddressSelected(String Province, String City, String Area) {
        province=Province;
        city=City;
        county=Area;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Province).append(City).append(Area);
        editTvAddress.setText(buffer);

    }


}
