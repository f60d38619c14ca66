/*
 * Runs the order-confirmation screen for one sale book, whose id arrives as the "unionSaleBookId"
 * intent extra. loadData fetches the submit info, which fills the address, book and coupon views
 * and then triggers a request for the payable total. Each quantity change or coupon pick requests
 * that total again. The pay button posts an order built from the same shared state (saleBookId,
 * quantity, couponId and submitInfo's default address), and a successful reply opens PayActivity
 * with the returned order id. Every request is a HashMap serialized by Gson into a JSON
 * RequestBody and sent asynchronously with Retrofit's enqueue.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.CouponActivity;
import com.talvolor.usedbooks.activity.mine.ManagementAddressActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.entity.CouponEntity;
import com.talvolor.usedbooks.entity.UnionCalculationAmountEntity;
import com.talvolor.usedbooks.entity.UnionSubmitInfoEntity;
import com.talvolor.usedbooks.entity.UnionUheadCreateOrderEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.utils.Constant;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NewBookConfirmActivity extends BaseActivity {

    @BindView(R.id.confirm_iv_back)
    ImageView confirmIvBack;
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
    @BindView(R.id.confirm_sdv_icon)
    SimpleDraweeView confirmSdvIcon;
    @BindView(R.id.confirm_tv_title)
    TextView confirmTvTitle;
    @BindView(R.id.confirm_tv_author)
    TextView confirmTvAuthor;
    @BindView(R.id.confirm_tv_publisher)
    TextView confirmTvPublisher;
    @BindView(R.id.confirm_tv_price)
    DiscountTextView confirmTvPrice;
    @BindView(R.id.confirm_tv_salePrice)
    TextView confirmTvSalePrice;
    @BindView(R.id.confirm_iv_minus)
    ImageView confirmIvMinus;
    @BindView(R.id.confirm_tv_num)
    TextView confirmTvNum;
    @BindView(R.id.confirm_iv_plus)
    ImageView confirmIvPlus;
    @BindView(R.id.confirm_tv_postAmount)
    TextView confirmTvPostAmount;
    @BindView(R.id.confirm_tv_payAmount)
    TextView confirmTvPayAmount;
    @BindView(R.id.confirm_ll_coupon)
    LinearLayout confirmLlCoupon;
    @BindView(R.id.confirm_tv_faceValue)
    TextView confirmTvFaceValue;
    @BindView(R.id.confirm_tv_total)
    TextView confirmTvTotal;
    @BindView(R.id.confirm_btn_pay)
    Button confirmBtnPay;

    private Context context;
    private String saleBookId;
    /**
     * Holds the last parsed submit-info response. It is null until the first reply arrives, and it
     * also keeps the address returned from ManagementAddressActivity so createOrder can send it.
     */
    private UnionSubmitInfoEntity submitInfo;
    /**
     * Starts at 1 and changes by one per plus or minus tap. The minus button is made unclickable
     * at 1, which keeps the value from dropping below 1.
     */
    private int quantity = 1;
    /**
     * Used only to render the coupon label; it is never put in a request body, so the server works
     * out the discount from couponId.
     */
    private double faceValue;
    /**
     * Starts as the first coupon's id from submitInfo and is replaced by the coupon screen's
     * result. An empty or null value means no coupon, and that also decides the "check" extra sent
     * to CouponActivity.
     */
    private String couponId;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
        // Reads the book id; it is null if the extra is missing, and it is then sent as is in all
        // three requests.
        saleBookId = getIntent().getStringExtra("unionSaleBookId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_new_book_confirm);
        // Binding must run before any listener is set, because the @BindView fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        // Created here so the dialog exists before requestSubmitInfo or createOrder show it.
        initLoadingDialog();
        confirmIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmLlManageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagementAddressActivity.class);
                // The chosen address comes back through onActivityResult under MANAGER_ADDRESS.
                startActivityForResult(intent, Constant.MANAGER_ADDRESS);
            }
        });
        confirmLlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("type", 0);
                // "check" is true when no coupon is currently selected and false otherwise.
                if (StringUtils.isEmpty(couponId)) {
                    intent.putExtra("check", true);
                } else {
                    intent.putExtra("check", false);
                }
                // The coupon list from the last submit-info reply is passed on, and the cast
                // requires that list to be Serializable.
                intent.putExtra("coupons", (Serializable) submitInfo.getCoupons());
                startActivityForResult(intent, Constant.COUPON);
            }
        });
        confirmIvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity = quantity + 1;
                // When quantity goes from 1 to 2, minus becomes clickable again and gets its
                // active icon.
                if (quantity == 2) {
                    confirmIvMinus.setClickable(true);
                    confirmIvMinus.setImageResource(R.mipmap.minus2);
                }
                confirmTvNum.setText(String.valueOf(quantity));
                // The new total comes from the server, because the client never computes a price
                // itself.
                requestCalculation();
            }
        });
        confirmIvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity = quantity - 1;
                // When quantity goes from 2 to 1, minus is disabled and gets its inactive icon, so
                // the next tap cannot reach 0.
                if (quantity == 1) {
                    confirmIvMinus.setClickable(false);
                    confirmIvMinus.setImageResource(R.mipmap.minus);
                }
                confirmTvNum.setText(String.valueOf(quantity));
                requestCalculation();
            }
        });
        // This must follow setOnClickListener above, since attaching a click listener makes a view
        // clickable again; it matches the starting quantity of 1.
        confirmIvMinus.setClickable(false);

        confirmBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        requestSubmitInfo();
    }

    // 请求提交页面数据
    private void requestSubmitInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.instance.getToken());
        map.put("UnionSaleBookId", saleBookId);
        map.put("PayAmount", 0);
        // PayAmount and PlanReadDays are sent as fixed zeros in this request.
        map.put("PlanReadDays", 0);
        // Both callbacks dismiss the dialog, so it stays up for exactly one round trip.
        loadingDialog.show();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiClient.getInstance().getApiService().fetchUnionSubmitInfo(body)
                .enqueue(new Callback<UnionSubmitInfoEntity>() {
                    @Override
                    public void onResponse(
                            Call<UnionSubmitInfoEntity> call,
                            Response<UnionSubmitInfoEntity> response) {
                        loadingDialog.dismiss();
                        // Retrofit gives a null body for a non-2xx reply, and that case falls into
                        // the generic error toast.
                        submitInfo = response.body();
                        if (submitInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (submitInfo.isSuccess()) {
                            showSubmitInfo();
                            // The calculation runs only after showSubmitInfo, so that the first
                            // coupon's id, which is picked there, is already in couponId.
                            requestCalculation();
                        } else {
                            ToastUtils.showShortToastSafe(submitInfo.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionSubmitInfoEntity> call, Throwable throwable) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    // 显示提交页面数据
    private void showSubmitInfo() {
        showDefaultAddress();
        UnionSubmitInfoEntity.BookInfoBean book = submitInfo.getBookInfo();
        // Loads the cover into a 62 by 90 dp area.
        ImageLoader.setImageUrlDp(book.getIconUrl(), confirmSdvIcon, 62, 90);
        confirmTvTitle.setText(book.getTitle());
        confirmTvAuthor.setText(book.getAuthor());
        confirmTvPublisher.setText(book.getPublisher());
        confirmTvPrice.setText(new StringBuffer().append("¥ ").append(book.getPrice()));
        confirmTvSalePrice.setText(new StringBuffer().append("¥ ").append(book.getSalePrice()));

        confirmTvNum.setText(String.valueOf(quantity));
        double postAmount = submitInfo.getPostAmount();
        // An exact zero postage shows a fixed label in place of a price.
        if (postAmount == 0) {
            confirmTvPostAmount.setText("包邮");
        } else {
            confirmTvPostAmount.setText(new StringBuffer().append("¥ ").append(postAmount));
        }
        confirmTvPayAmount.setText(new StringBuffer()
                .append("¥ ").append(submitInfo.getPayAmount()));

        List<CouponEntity> coupons = submitInfo.getCoupons();
        // The first coupon in the list is pre-selected. If the list is null or empty, the coupon
        // row keeps its layout visibility and couponId stays as it was.
        if (coupons != null && coupons.size() > 0) {
            confirmLlCoupon.setVisibility(View.VISIBLE);
            CouponEntity oneCoupon = coupons.get(0);
            couponId = oneCoupon.getMemberCouponId();
            faceValue = oneCoupon.getFaceValue();
            // faceValue goes through String.valueOf and then CommonUtils.trimTrailingZeros before
            // the unit suffix is added.
            confirmTvFaceValue.setText(new StringBuffer()
                    .append(CommonUtils.trimTrailingZeros(String.valueOf(faceValue))).append("元"));
        }

    }

    // 请求计算购书费用
    private void requestCalculation() {
        // No loading dialog is shown here; only the total text changes when the reply arrives.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.instance.getToken());
        map.put("UnionSaleBookId", saleBookId);
        // Sends the current coupon selection, so a newly picked or cleared coupon changes the
        // payable price the server returns.
        map.put("MemberCouponId", couponId);
        map.put("PayAmount", 0);
        map.put("BookNum", quantity);
        map.put("LogisticsCompanyId", "");
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiClient.getInstance().getApiService().fetchUnionCalculationAmount(body)
                .enqueue(new Callback<UnionCalculationAmountEntity>() {
                    @Override
                    public void onResponse(
                            Call<UnionCalculationAmountEntity> call,
                            Response<UnionCalculationAmountEntity> response) {
                        UnionCalculationAmountEntity calculation = response.body();
                        if (calculation == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (calculation.isSuccess()) {
                            // Shows the server's payable price, which is separate from the
                            // PayAmount figure shown by showSubmitInfo.
                            confirmTvTotal.setText(new StringBuffer().append("¥ ").append(calculation.getPayablePrice()));
                        } else {
                            ToastUtils.showShortToastSafe(calculation.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionCalculationAmountEntity> call, Throwable throwable) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    private void showDefaultAddress() {
        AddressEntity address = submitInfo.getDefaultAddress();
        // Fills the address block only when an address exists with a non-empty link man; otherwise
        // the views and confirmLlAddress visibility are left untouched.
        if (address != null && !StringUtils.isEmpty(address.getLinkMan())) {
            confirmTvLinkMan.setText(new StringBuffer().append("收货人:").append(address.getLinkMan()));
            confirmTvMobile.setText(address.getMobile());
            // Province, city, county and street are joined with no separators.
            confirmTvAddress.setText(new StringBuffer().append(address.getProvince())
                    .append(address.getCity())
                    .append(address.getCounty())
                    .append(address.getAddress()));
            confirmLlAddress.setVisibility(View.VISIBLE);
        }
    }

    // 创建订单
    private void createOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.instance.getToken());
        map.put("UnionSaleBookId", saleBookId);
        // Reuses the same couponId and quantity as the last calculation request, so the order
        // matches the total on screen.
        map.put("MemberCouponId", couponId);
        // 没有默认地址时不传地址，由服务端返回错误信息
        AddressEntity address = submitInfo == null ? null : submitInfo.getDefaultAddress();
        map.put("AddressBookId", address == null ? null : address.getAddressBookId());
        map.put("PayAmount", 0);
        map.put("BookNum", quantity);
        map.put("PlanReadDays", 0);
        map.put("LogisticsCompanyId", "");
        // Like the submit-info request, both callbacks dismiss this dialog.
        loadingDialog.show();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ApiClient.getInstance().getApiService().createUnionHeadOrder(body)
                .enqueue(new Callback<UnionUheadCreateOrderEntity>() {
                    @Override
                    public void onResponse(
                            Call<UnionUheadCreateOrderEntity> call,
                            Response<UnionUheadCreateOrderEntity> response) {
                        loadingDialog.dismiss();
                        UnionUheadCreateOrderEntity order = response.body();
                        if (order == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (order.isSuccess()) {
                            String unionSaleOrderId = order.getUnionSaleOrderId();
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                            // PayActivity gets type 1 along with the order id, and this screen
                            // stays on the back stack beneath it.
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else if (order.getErrorNumber() == 10050) {
                            ToastUtils.showShortToastSafe("购买成功！");
                            AppManager.getInstance().finishAllActivities();
                            startActivity(new Intent(context, NewBookOrdersActivity.class));
                        } else {
                            ToastUtils.showShortToastSafe(order.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionUheadCreateOrderEntity> call, Throwable throwable) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.MANAGER_ADDRESS:
                // The address is stored in submitInfo, so the result is ignored if submitInfo has
                // not loaded yet.
                if (resultCode == RESULT_OK && submitInfo != null) {
                    AddressEntity addressEntity = (AddressEntity) data.getSerializableExtra("defaultAddress");
                    // Replacing the default address here also changes the AddressBookId that
                    // createOrder will send.
                    submitInfo.setDefaultAddress(addressEntity);
                    showDefaultAddress();
                }
                break;
            case Constant.COUPON:
                // 选择优惠券返回值
                if (resultCode == RESULT_OK) {
                    couponId = data.getStringExtra("memberCouponId");
                    // A missing "faceValue" extra gives 0.
                    faceValue = data.getDoubleExtra("faceValue", 0);
                    // An empty id returned from the coupon screen clears the selection and shows a
                    // fixed no-coupon label.
                    if (StringUtils.isEmpty(couponId)) {
                        confirmTvFaceValue.setText("不使用优惠券");
                    } else {
                        confirmTvFaceValue.setText(new StringBuffer()
                                .append(CommonUtils.trimTrailingZeros(String.valueOf(faceValue)))
                                .append("元"));
                    }
                    // Recalculates with the new couponId, whether a coupon was picked or cleared.
                    requestCalculation();
                }
                break;
        }
    }
}
