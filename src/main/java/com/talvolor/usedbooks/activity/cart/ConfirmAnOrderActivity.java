/*
 * Shows the order confirmation screen for the book ids passed in the launching intent, then turns
 * it into an order and hands off to payment. loadData posts the token and book ids to
 * submitSaleOrder, and the reply is kept in submitEntity, which then drives the address block, the
 * seller list and the default coupon. The address and coupon picker screens report back through
 * onActivityResult, which updates submitEntity, couponId and faceValue and redraws the total. The
 * pay button posts these choices to buySaleOrder and opens PayActivity with the returned order
 * ids. initData must run before initView, because initView uses the context it sets.
 */
package com.talvolor.usedbooks.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;
import com.talvolor.usedbooks.activity.mine.CouponActivity;
import com.talvolor.usedbooks.activity.mine.ManagementAddressActivity;
import com.talvolor.usedbooks.adapter.OwnerConfirmAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.entity.CouponEntity;
import com.talvolor.usedbooks.entity.SaleOrderBuyEntity;
import com.talvolor.usedbooks.entity.SaleOrderSubmitEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.talvolor.usedbooks.utils.Constant;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc：下单确认页面
 */

public class ConfirmAnOrderActivity extends BaseActivity {

    @BindView(R.id.confirm_rv)
    RecyclerView confirmRv;
    @BindView(R.id.confirm_iv_back)
    ImageView confirmIvBack;
    @BindView(R.id.confirm_tv_total)
    TextView confirmTvTotal;
    @BindView(R.id.confirm_tv_linkMan)
    TextView confirmTvLinkMan;
    @BindView(R.id.confirm_tv_mobile)
    TextView confirmTvMobile;
    @BindView(R.id.confirm_tv_address)
    TextView confirmTvAddress;
    @BindView(R.id.confirm_ll_address)
    LinearLayout confirmLlAddress;
    @BindView(R.id.confirm_ll_manageAddress)
    LinearLayout confirmLlManageAddress;
    @BindView(R.id.confirm_ll_coupon)
    LinearLayout confirmLlCoupon;
    @BindView(R.id.confirm_tv_faceValue)
    TextView confirmTvFaceValue;
    @BindView(R.id.confirm_btn_pay)
    Button confirmBtnPay;
    /**
     * 下单后请求结果
     */
    private SaleOrderSubmitEntity submitEntity;
    private OwnerConfirmAdapter merchantAdapter;
    /**
     * Read from the "myBookIds" extra and sent unchanged in both the preview request and the
     * create request.
     */
    private ArrayList<String> bookIds; //我的书籍ids
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Null or empty means no coupon is applied; the value is sent as MemberCouponId when the order
     * is created.
     */
    private String couponId; //优惠券Id
    /**
     * Amount subtracted in updateTotalPrice; it stays 0 until a coupon is picked by default or by
     * the user.
     */
    private double faceValue;
    /**
     * Defaults to 0 when the intent lacks the extra, and is sent only with the create request.
     */
    private int purchaseSource;

    @Override
    protected void initData() {
        // Set here because initView uses it for the layout manager, the adapter and every Intent
        // it builds.
        context = this;
        bookIds = getIntent().getStringArrayListExtra("myBookIds");
        purchaseSource = getIntent().getIntExtra("purchaseSource", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_confirm_an_order);
        ButterKnife.bind(this);
        // The dialog has to exist before loadData, because submitOrder calls show() on it first.
        initLoadingDialog();
        confirmIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmRv.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no items and is filled by replaceItems once the preview response
        // arrives.
        merchantAdapter = new OwnerConfirmAdapter(context, null, R.layout.item_rv_confirm_merchant);
        confirmRv.setAdapter(merchantAdapter);
        confirmRv.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(14), 0, 0));
        confirmLlManageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back to onActivityResult under
                // Constant.MANAGER_ADDRESS.
                startActivityForResult(new Intent(context, ManagementAddressActivity.class),
                        Constant.MANAGER_ADDRESS);
            }
        });
        confirmLlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //优惠券
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("type", 0);
                // When no coupon is applied, "check" is true so that the picker preselects the "no
                // coupon" choice.
                if (StringUtils.isEmpty(couponId)) { //当前使用的优惠券id
                    intent.putExtra("check", true); //默认是否选定"不使用优惠券"
                } else {
                    intent.putExtra("check", false);
                }
                // The coupon list is taken from the preview response, so submitEntity must already
                // be set when this row is tapped.
                intent.putExtra("coupons",
                        (Serializable) submitEntity.getCoupons());
                startActivityForResult(intent, Constant.COUPON);
            }
        });
        confirmBtnPay.setOnClickListener(new View.OnClickListener() { //支付
            @Override
            public void onClick(View v) {
                // An order needs both a loaded preview and a chosen address; otherwise the user is
                // asked to pick an address and no request is sent.
                if (submitEntity == null || submitEntity.getDefaultAddress() == null) {
                    ToastUtils.showShortToastSafe("请选择收货地址！");
                    return;
                }
                String addressBookId = submitEntity.getDefaultAddress().getAddressBookId();
                // MemberCouponId is null when no coupon is applied, and PurchaseSource is the
                // value from the launching intent.
                HashMap map = new HashMap();
                map.put("Token", UsedBooksApplication.instance.getToken());
                map.put("AddressBookId", addressBookId);
                map.put("MemberCouponId", couponId);
                map.put("PurchaseSource", purchaseSource);
                map.put("MyBookIds", bookIds);
                createOrder(new Gson().toJson(map));
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(ConfirmAnOrderActivity.this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // The preview request carries only the token and book ids, and the server's reply supplies
        // the address, sellers and coupons.
        HashMap map = new HashMap();
        map.put("Token", UsedBooksApplication.instance.getToken());
        map.put("MyBookIds", bookIds);
        submitOrder(new Gson().toJson(map));
    }

    /**
     * 请求订单数据
     */
    private void submitOrder(String s) {
        loadingDialog.show();
        // Both requests send their JSON string as a UTF-8 application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ApiClient.getInstance().createHttpsService().submitSaleOrder(body)
                .enqueue(new Callback<SaleOrderSubmitEntity>() {
                    @Override
                    public void onResponse(Call<SaleOrderSubmitEntity> call, Response<SaleOrderSubmitEntity> response) {
                        loadingDialog.dismiss();
                        // submitEntity is replaced before the check, so a null body also clears
                        // any earlier preview, and later taps on pay are then refused.
                        submitEntity = response.body();
                        if (submitEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (submitEntity.isSuccess()) {
                            // Only a successful reply fills the screen; on an error only the
                            // server message is shown.
                            showOrderDetails();
                        } else {
                            ToastUtils.showShortToastSafe(submitEntity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SaleOrderSubmitEntity> call, Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 创建订单
     */
    private void createOrder(String s) {
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ApiClient.getInstance().createHttpsService().buySaleOrder(body)
                .enqueue(new Callback<SaleOrderBuyEntity>() {
                    @Override
                    public void onResponse(Call<SaleOrderBuyEntity> call, Response<SaleOrderBuyEntity> response) {
                        loadingDialog.dismiss();
                        SaleOrderBuyEntity saleOrderBuyEntity = response.body();
                        if (saleOrderBuyEntity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        // On success the server returns one or more sale order ids, which
                        // PayActivity receives as the "saleOrderIds" extra.
                        if (saleOrderBuyEntity.isSuccess()) {
                            List<String> ids = saleOrderBuyEntity.getSaleOrderIds();
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putStringArrayListExtra("saleOrderIds", (ArrayList<String>) ids);
                            startActivity(intent);
                        } else if (saleOrderBuyEntity.getErrorNumber() == 10050) {
                            ToastUtils.showShortToastSafe("购买成功！");
                            AppManager.getInstance().logout();
                            startActivity(new Intent(context, BuyOrdersActivity.class));
                        } else {
                            ToastUtils.showShortToastSafe(saleOrderBuyEntity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SaleOrderBuyEntity> call, Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 填充数据
     */
    private void showOrderDetails() {
        // Fills the address, seller list and default coupon, and only then computes the total so
        // that the default face value is subtracted.
        showAddress(); //地址
        List<SaleOrderSubmitEntity.OwnersBean> ownerBeans = submitEntity.getOwners();
        merchantAdapter.replaceItems(ownerBeans); //订单
        List<CouponEntity> couponEntities = submitEntity.getCoupons(); //优惠券
        if (couponEntities != null && couponEntities.size() > 0) {
            confirmLlCoupon.setVisibility(View.VISIBLE);
            // The first coupon in the list is applied by default, so coupons [5.0, 3.0] give
            // couponId of the first and faceValue 5.0. If the list is empty or null, couponId
            // stays unset and faceValue stays 0.
            CouponEntity coupon = couponEntities.get(0);
            couponId = coupon.getMemberCouponId();
            faceValue = coupon.getFaceValue();
            confirmTvFaceValue.setText(new StringBuffer()
                    .append(CommonUtils.trimTrailingZeros(String.valueOf(faceValue)))
                    .append("元"));
        }
        updateTotalPrice();
    }

    /**
     * 填充地址
     */
    private void showAddress() {
        // The block is shown only when an address with a non-empty contact name exists; otherwise
        // the views are left as they were.
        AddressEntity entity = submitEntity.getDefaultAddress();
        if (entity != null && !StringUtils.isEmpty(entity.getLinkMan())) {
            confirmTvLinkMan.setText(new StringBuffer().append("收货人:").append(entity.getLinkMan()));
            confirmTvMobile.setText(entity.getMobile());
            // Province, city, county and street are joined with no separators between them.
            confirmTvAddress.setText(new StringBuffer().append(entity.getProvince())
                    .append(entity.getCity()).append(entity.getCounty()).append(entity.getAddress()));
            confirmLlAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新总价
     */
    private void updateTotalPrice() {
        // Sums each seller's total exactly in BigDecimal and then subtracts the coupon. For
        // example, sellers at 12.5 and 8.0 with a 5.0 coupon give 20.5 - 5.0 = 15.5, shown as "¥
        // 15.5".
        List<SaleOrderSubmitEntity.OwnersBean> ownerBeans = submitEntity.getOwners();
        BigDecimal total = new BigDecimal("0.0"); //总价
        for (int i = 0; i < ownerBeans.size(); i++) {
            total = total.add(BigDecimal.valueOf(ownerBeans.get(i).getTotalPrice()));
        }
        total = total.subtract(BigDecimal.valueOf(faceValue));
        // A coupon larger than the sum would make the total negative, so it is clamped: 10.0 -
        // 30.0 is shown as 0.0.
        if (total.signum() < 0) {
            total = new BigDecimal("0.0");
        }
        // The decimal sum is appended, so 20 shows as "¥ 20.0".
        confirmTvTotal.setText(new StringBuffer().append("¥ ").append(total));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.MANAGER_ADDRESS: //已选地址
                // An address choice is ignored until a preview has loaded, because it is stored on
                // submitEntity.
                if (resultCode == RESULT_OK && submitEntity != null) {
                    AddressEntity entity = (AddressEntity) data.getSerializableExtra("defaultAddress");
                    submitEntity.setDefaultAddress(entity);
                    showAddress();
                }
                break;
            case Constant.COUPON:
                if (resultCode == RESULT_OK) { //优惠券
                    couponId = data.getStringExtra("memberCouponId");
                    // A missing faceValue reads as 0, so picking "no coupon" brings the total back
                    // to the plain sum of the sellers.
                    faceValue = data.getDoubleExtra("faceValue", 0);
                    if (StringUtils.isEmpty(couponId)) { //不使用优惠券
                        confirmTvFaceValue.setText("不使用优惠券");
                    } else {
                        confirmTvFaceValue.setText(new StringBuffer()
                                .append(CommonUtils.trimTrailingZeros(String.valueOf(faceValue))).append("元"));
                    }
                    updateTotalPrice();
                }
                break;
        }
    }
}
