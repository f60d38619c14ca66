/*
 * Confirms a member joining a shared book order and creates that order. `loadData` fetches the
 * order's submit info; on success it fills the address, book, price and delivery views, preselects
 * the first coupon, and then asks the server for the payable total. The address and coupon pickers
 * report back through `onActivityResult`. A new address updates `submitInfo`, and a coupon change
 * updates `memberCouponId` and `faceValue` and recomputes the total. The pay button posts the same
 * order fields plus the address id, then opens either the payment screen or the success screen.
 * `submitInfo` must be loaded before the coupon picker or the pay button can do anything useful.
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
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.CouponActivity;
import com.talvolor.usedbooks.activity.mine.ManagementAddressActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.utils.Constant;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.entity.CouponEntity;
import com.talvolor.usedbooks.entity.UnionCalculationJoinAmountEntity;
import com.talvolor.usedbooks.entity.UnionMemberCreateOrderEntity;
import com.talvolor.usedbooks.entity.UnionMemberUnionSubmitInfoEntity;
import com.talvolor.usedbooks.ui.DiscountTextView;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SpellBookConfirmJoinActivity extends BaseActivity {
    //拼书单号
    private String unionSaleOrderId;
    /**
     * Holds whatever body the submit-info call returned, even when `isSuccess` is false, so being
     * non-null does not by itself mean the views were filled; `onActivityResult` and `submitOrder`
     * only test it for null.
     */
    private UnionMemberUnionSubmitInfoEntity submitInfo;
    private Context context;
    /**
     * Shown around the submit-info and order-creation calls, but not around the amount
     * calculation, which updates only the total text.
     */
    private LoadingDialog loadingDialog;
    //优惠券id
    private String memberCouponId;
    //面值
    private double faceValue;


    /**
     * These view fields are filled by `ButterKnife.bind` in `initView` and are null before that
     * call.
     */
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
    @BindView(R.id.confirm_tv_payAmount)
    TextView confirmTvPayAmount;
    @BindView(R.id.confirm_tv_planReadDays)
    TextView confirmTvPlanReadDays;
    @BindView(R.id.confirm_tv_yourPayAmount)
    TextView confirmTvYourPayAmount;
    @BindView(R.id.confirm_tv_postAmount)
    TextView confirmTvPostAmount;
    @BindView(R.id.confirm_tv_planDeliveryTime)
    TextView confirmTvPlanDeliveryTime;
    @BindView(R.id.confirm_ll_coupon)
    LinearLayout confirmLlCoupon;
    @BindView(R.id.confirm_tv_faceValue)
    TextView confirmTvFaceValue;
    @BindView(R.id.confirm_tv_total)
    TextView confirmTvTotal;
    @BindView(R.id.confirm_btn_pay)
    Button confirmBtnPay;

    @Override
    protected void initData() {
        context = this;
        unionSaleOrderId = getIntent().getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_confirm_join);
        // Binding must follow `setContentView`, because the views are looked up in that layout;
        // the listeners below would otherwise hit null fields.
        ButterKnife.bind(this);
        initLoadingDialog();

        confirmIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmLlManageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen address comes back in `onActivityResult` under `MANAGER_ADDRESS`.
                startActivityForResult(new Intent(context, ManagementAddressActivity.class), Constant.MANAGER_ADDRESS);
            }
        });

        confirmLlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("type", 0);
                // `check` is true only while no coupon id is held, for example after the user
                // chose the empty selection.
                if (StringUtils.isEmpty(memberCouponId))
                    intent.putExtra("check", true);
                else
                    intent.putExtra("check", false);
                // Reads the coupon list from `submitInfo`, so this relies on `requestSubmitInfo`
                // having already stored a body.
                intent.putExtra("coupons", (Serializable) submitInfo.getCoupons());
                startActivityForResult(intent, Constant.COUPON);
            }
        });

        confirmBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // Starts the chain: submit info first, then the amount calculation, which is issued only
        // from its success branch.
        requestSubmitInfo();
    }

    private void requestSubmitInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.app.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);

        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance()
                .createHttpsService()
                .fetchMemberUnionSubmitInfo(body)
                .enqueue(new Callback<UnionMemberUnionSubmitInfoEntity>() {
                    @Override
                    public void onResponse(Call<UnionMemberUnionSubmitInfoEntity> apiCall,
                            Response<UnionMemberUnionSubmitInfoEntity> apiResponse) {
                        loadingDialog.dismissDialog();
                        // A null body, for example from a response that could not be parsed, is
                        // reported with the generic error toast and leaves the screen unfilled.
                        submitInfo = apiResponse.body();
                        if (submitInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (submitInfo.isSuccess()) {
                            bindSubmitInfo();
                            // Must run after `bindSubmitInfo`, because the calculation request
                            // sends the coupon id that binding may have just set from the first
                            // coupon.
                            requestCalculateAmount();
                        } else {
                            ToastUtils.showShortToastSafe(submitInfo.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionMemberUnionSubmitInfoEntity> apiCall, Throwable throwable) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * Fills the views from a successful `submitInfo`; it assumes `getBookInfo` returns a book.
     */
    private void bindSubmitInfo() {
        bindAddress();

        UnionMemberUnionSubmitInfoEntity.BookInfoBean book = submitInfo.getBookInfo();
        ImageLoader.setImageUrlDp(book.getIconUrl(), confirmSdvIcon, 62, 90);
        confirmTvTitle.setText(book.getTitle());
        confirmTvAuthor.setText(book.getAuthor());
        confirmTvPublisher.setText(book.getPublisher());
        confirmTvPrice.setText(new StringBuffer().append("¥ ").append(book.getPrice()));
        confirmTvSalePrice.setText(new StringBuffer().append("¥ ").append(book.getSalePrice()));

        confirmTvPayAmount.setText("¥ " + submitInfo.getPayAmount());
        // The server gives the reading plan in days; dividing by 7 shows it in weeks.
        confirmTvPlanReadDays.setText(submitInfo.getPlanReadDays() / 7 + "周");

        confirmTvYourPayAmount.setText("¥ " + submitInfo.getMemberPayAmount());
        double postAmount = submitInfo.getPostAmount();
        // An exact zero shipping amount shows a fixed label instead of a price; any other value is
        // shown with the currency sign.
        if (postAmount == 0) {
            confirmTvPostAmount.setText("包邮");
        } else {
            confirmTvPostAmount.setText(new StringBuffer().append("¥ ").append(postAmount));
        }
        // Parses the delivery time string with `TimeUtils`' default pattern and reformats it to
        // month and day only.
        confirmTvPlanDeliveryTime.setText(
                TimeUtils.date2String(TimeUtils.string2Date(submitInfo.getPlanDeliveryTime()), "MM月dd日"));

        List<CouponEntity> coupons = submitInfo.getCoupons();
        // The first coupon in the server's list is preselected. If the list is null or empty, the
        // coupon row is not made visible here and `memberCouponId` stays as it was, null on first
        // load, so no coupon is sent.
        if (coupons != null && coupons.size() > 0) {
            confirmLlCoupon.setVisibility(View.VISIBLE);
            CouponEntity coupon = coupons.get(0);
            memberCouponId = coupon.getMemberCouponId();
            faceValue = coupon.getFaceValue();
            confirmTvFaceValue.setText(new StringBuffer().append(CommonUtils.formatNumber(String.valueOf(faceValue))).append("元"));
        }

    }

    /**
     * Fills the address section only when the address has a non-empty link man; it never hides the
     * section, so text from an earlier address stays shown otherwise.
     */
    private void bindAddress() {
        AddressEntity address = submitInfo.getDefaultAddress();
        if (address != null && !StringUtils.isEmpty(address.getLinkMan())) {
            confirmTvLinkMan.setText(new StringBuffer().append("收货人:").append(address.getLinkMan()));
            confirmTvMobile.setText(address.getMobile());
            // Province, city, county and street are joined with no separators.
            confirmTvAddress.setText(new StringBuffer().append(address.getProvince()).append(address.getCity())
                    .append(address.getCounty()).append(address.getAddress()));
            confirmLlAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the payable total for the current coupon; it is called after loading and after
     * every coupon result. The response only changes `confirmTvTotal`, and errors only toast.
     */
    private void requestCalculateAmount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.app.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);
        map.put("MemberCouponId", memberCouponId);
        // Sends the member's own pay amount, not the whole order's pay amount shown in
        // `confirmTvPayAmount`.
        map.put("PayAmount", submitInfo.getMemberPayAmount());
        map.put("ShareDiscount", submitInfo.getShareDiscount());
        map.put("LogisticsCompanyId", "");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance()
                .createHttpsService()
                .fetchUnionCalculationJoinAmount(body)
                .enqueue(new Callback<UnionCalculationJoinAmountEntity>() {
                    @Override
                    public void onResponse(Call<UnionCalculationJoinAmountEntity> apiCall,
                            Response<UnionCalculationJoinAmountEntity> apiResponse) {
                        UnionCalculationJoinAmountEntity result = apiResponse.body();
                        if (result == null)
                            ToastUtils.showShortToastSafe("请求出错！");
                        else if (result.isSuccess()) {
                            confirmTvTotal.setText(new StringBuffer().append("¥ ").append(result.getPayablePrice()));
                        } else {
                            ToastUtils.showShortToastSafe(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionCalculationJoinAmountEntity> apiCall, Throwable throwable) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes other than these two are ignored.
        switch (requestCode) {
            case Constant.MANAGER_ADDRESS:
                // Guarded because `bindAddress` reads `submitInfo`, which is still null if the
                // picker returns before the submit info loaded.
                if (resultCode == RESULT_OK && submitInfo != null) {
                    // The picker must return the address under the `defaultAddress` extra; it
                    // replaces the address later used for `AddressBookId`.
                    AddressEntity address = (AddressEntity) data.getSerializableExtra("defaultAddress");
                    submitInfo.setDefaultAddress(address);
                    bindAddress();
                }
                break;
            case Constant.COUPON:
                // A cancelled picker keeps the current coupon. An empty returned id shows the
                // no-coupon label, and `faceValue` falls back to 0 when the extra is absent.
                // Either way the total is recalculated.
                if (resultCode == RESULT_OK) {
                    memberCouponId = data.getStringExtra("memberCouponId");
                    faceValue = data.getDoubleExtra("faceValue", 0);
                    if (StringUtils.isEmpty(memberCouponId))
                        confirmTvFaceValue.setText("不使用优惠券");
                    else
                        confirmTvFaceValue.setText(
                                new StringBuffer().append(CommonUtils.formatNumber(String.valueOf(faceValue))).append("元"));
                    requestCalculateAmount();
                }
                break;
        }
    }

    /**
     * Creates the member order from the loaded info. It silently does nothing before `submitInfo`
     * exists, and it stops with a toast when there is no address.
     */
    private void submitOrder() {
        // nothing to submit until the order info has been loaded
        if (submitInfo == null) {
            return;
        }
        if (submitInfo.getDefaultAddress() == null) {
            ToastUtils.showShortToastSafe("请先选择收货地址！");
            return;
        }
        // Uses the same fields as `requestCalculateAmount`, plus `AddressBookId` from the current
        // default address, so the server prices what the total showed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.app.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);
        map.put("MemberCouponId", memberCouponId);
        map.put("AddressBookId", submitInfo.getDefaultAddress().getAddressBookId());
        map.put("PayAmount", submitInfo.getMemberPayAmount());
        map.put("ShareDiscount", submitInfo.getShareDiscount());
        map.put("LogisticsCompanyId", "");

        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance()
                .createHttpsService()
                .createMemberUnionOrder(body)
                .enqueue(new Callback<UnionMemberCreateOrderEntity>() {
                    @Override
                    public void onResponse(Call<UnionMemberCreateOrderEntity> apiCall,
                            Response<UnionMemberCreateOrderEntity> apiResponse) {
                        loadingDialog.dismissDialog();
                        UnionMemberCreateOrderEntity result = apiResponse.body();
                        if (result == null)
                            ToastUtils.showShortToastSafe("请求出错！");
                        else if (result.isSuccess()) {
                            // Payment uses the order id returned by the server, while the success
                            // branch below passes the id this screen was opened with.
                            String orderId = result.getUnionSaleOrderId();
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("unionSaleOrderId", orderId);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        } else if (result.getErrorNumber() == 10050) {
                            // the order needs no payment and is already complete
                            ToastUtils.showShortToastSafe("购买成功！");
                            // Runs `AppManager`'s `finishAllActivities` before starting the
                            // success screen.
                            AppManager.getInstance().finishAllActivities();
                            Intent intent = new Intent(context, SpellBookSucceedActivity.class);
                            intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToastSafe(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionMemberCreateOrderEntity> apiCall, Throwable throwable) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
