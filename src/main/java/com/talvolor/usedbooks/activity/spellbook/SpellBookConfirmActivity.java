/*
 * Shows the confirmation screen for joining a shared book purchase and places the order. Intent
 * extras pick a mode: book mode loads submit info by book id, and any other mode loads it by an
 * existing group order id. A successful load fills the address, book, price and coupon views, then
 * asks the server for the payable total. The pay button creates (book mode) or updates (order
 * mode) the order and opens either the payment screen or, on error number 10050, the success
 * screen. Address and coupon choices return through onActivityResult, which updates the shared
 * state and recalculates the total.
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
import java.util.Map;

/**
 * 拼书确认
 */

public class SpellBookConfirmActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in initView and are null before that call.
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
    @BindView(R.id.confirm_tv_planReadDays)
    TextView confirmTvPlanReadDays;
    @BindView(R.id.confirm_tv_payAmount)
    TextView confirmTvPayAmount;
    @BindView(R.id.confirm_tv_postAmount)
    TextView confirmTvPostAmount;
    @BindView(R.id.confirm_ll_coupon)
    LinearLayout confirmLlCoupon;
    @BindView(R.id.confirm_tv_faceValue)
    TextView confirmTvFaceValue;
    @BindView(R.id.confirm_tv_total)
    TextView confirmTvTotal;
    @BindView(R.id.confirm_btn_pay)
    Button confirmBtnPay;
    /**
     * Held so the anonymous listeners and callbacks can build Intents. It is this activity itself.
     */
    private Context context;
    private int type;//0-按拼书书籍 其他-按拼书订单
    /**
     * Read only in book mode (type 0), so it stays null in order mode.
     */
    private String unionSaleBookId;
    /**
     * Read only when type is not 0.
     */
    private String unionSaleOrderId;
    /**
     * Sent unchanged as PayAmount in every request, kept as the String read from the intent (null
     * if the extra is absent).
     */
    private String payAmount;
    /**
     * Defaults to 0 when the extra is absent. It is sent as PlanReadDays in the fetch and order
     * requests.
     */
    private int planReadDays;
    /**
     * Coupon sent with the total and order requests. When it is null, Gson's default settings skip
     * null values, so the MemberCouponId key is left out of the JSON entirely.
     */
    private String memberCouponId;
    /**
     * Only used for the confirmTvFaceValue label. No total is computed from it here.
     */
    private double faceValue;
    /**
     * Body of the last submit-info response, stored even when isSuccess is false, and null until a
     * body arrives. The order methods read the address from it, and an address result replaces
     * that address.
     */
    private UnionSubmitInfoEntity submitInfo;
    /**
     * Created in initView. The fetch and order requests call showLoading on it, so initView must
     * run before any of them.
     */
    private LoadingDialog loadingDialog;

    /**
     * A missing type extra defaults to 0, which is book mode. Only the id that matches the mode is
     * read, so the other id stays null.
     */
    @Override
    protected void initData() {
        context = this;
        type = getIntent().getIntExtra("type",0);
        if (type == 0){
            unionSaleBookId = getIntent().getStringExtra("unionSaleBookId");
        }else{
            unionSaleOrderId = getIntent().getStringExtra("unionSaleOrderId");
        }
        payAmount = getIntent().getStringExtra("payAmount");
        planReadDays = getIntent().getIntExtra("planReadDays",0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(R.layout.act_spell_book_confirm);
        ButterKnife.bind(this);
        // Must come before any request, because the fetch and order methods use loadingDialog.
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
                // The chosen address comes back in onActivityResult under
                // Constant.MANAGER_ADDRESS.
                Intent intent = new Intent(context, ManagementAddressActivity.class);
                startActivityForResult(intent,Constant.MANAGER_ADDRESS);
            }
        });
        confirmLlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,CouponActivity.class);
                intent.putExtra("type",0);
                // check is true only while no coupon is selected (memberCouponId null or empty).
                // The choice comes back under Constant.COUPON.
                if (StringUtils.isEmpty(memberCouponId)){
                    intent.putExtra("check",true);
                }else{
                    intent.putExtra("check",false);
                }
                // Hands over the coupon list from the last submit-info response. The cast selects
                // the Serializable overload of putExtra.
                intent.putExtra("coupons", (Serializable)submitInfo.getCoupons());
                startActivityForResult(intent,Constant.COUPON);
            }
        });
        confirmBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mode split as loadData: book mode creates a new order, and any other type
                // updates the existing group order.
                if (type == 0){
                    createBookOrder();
                }else{
                    createGroupOrder();
                }
            }
        });
    }

    /**
     * 初始化加载提示框
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // type 0 fetches submit info by book, any other value by group order. This mirrors
        // initData, which only filled the matching id.
        if (type == 0){
            submitBookOrder();
        }else{
            submitBookOrderByGroup();
        }
    }

    /**
     * 按拼书订单获取提交信息
     */
    private void submitBookOrderByGroup() {
        // Posts the token, group order id, PayAmount and PlanReadDays as JSON. On a successful
        // body it fills the screen and then requests the total. calculateTotal must follow
        // bindOrderInfo, because it sends the memberCouponId that bindOrderInfo takes from the
        // first coupon.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("UnionSaleOrderId", unionSaleOrderId);
        map.put("PayAmount",payAmount);
        map.put("PlanReadDays",planReadDays);

        // Dismissed in both callbacks, so every outcome closes it, including a null body.
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchUnionSaleOrderInfo(body)
                .enqueue(new Callback<UnionSubmitInfoEntity>() {
                    @Override
                    public void onResponse(Call<UnionSubmitInfoEntity> call, Response<UnionSubmitInfoEntity> response) {
                        loadingDialog.dismissLoading();
                        // Assigned before isSuccess is checked, so an unsuccessful response still
                        // replaces submitInfo.
                        submitInfo = response.body();
                        // Retrofit leaves the body null for non-2xx responses, and those show only
                        // the generic error.
                        if (submitInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (submitInfo.isSuccess()) {
                            bindOrderInfo();
                            calculateTotal();
                        } else {
                            ToastUtils.showShortToastSafe(submitInfo.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionSubmitInfoEntity> call, Throwable throwable) {
                        loadingDialog.dismissLoading();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 按拼书书籍获取提交信息
     */
    private void submitBookOrder() {
        // Same as submitBookOrderByGroup but keyed by UnionSaleBookId and sent to
        // fetchUnionSubmitInfo. The response handling is identical.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("UnionSaleBookId", unionSaleBookId);
        map.put("PayAmount",payAmount);
        map.put("PlanReadDays",planReadDays);

        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchUnionSubmitInfo(body)
                .enqueue(new Callback<UnionSubmitInfoEntity>() {
                    @Override
                    public void onResponse(Call<UnionSubmitInfoEntity> call, Response<UnionSubmitInfoEntity> response) {
                        loadingDialog.dismissLoading();
                        submitInfo = response.body();
                        if (submitInfo == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (submitInfo.isSuccess()) {
                            bindOrderInfo();
                            calculateTotal();
                        } else {
                            ToastUtils.showShortToastSafe(submitInfo.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionSubmitInfoEntity> call, Throwable throwable) {
                        loadingDialog.dismissLoading();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 填充订单信息
     */
    private void bindOrderInfo(){
        // Expects submitInfo to hold a non-null bookInfo. It is called only after a successful
        // fetch.
        bindAddress();
        UnionSubmitInfoEntity.BookInfoBean bookInfo = submitInfo.getBookInfo();
        ImageLoader.setImageUrlDp(bookInfo.getIconUrl(), confirmSdvIcon,62,90);
        confirmTvTitle.setText(bookInfo.getTitle());
        confirmTvAuthor.setText(bookInfo.getAuthor());
        confirmTvPublisher.setText(bookInfo.getPublisher());
        confirmTvPrice.setText(new StringBuffer().append("¥ ").append(bookInfo.getPrice()));
        confirmTvSalePrice.setText(new StringBuffer().append("¥ ").append(bookInfo.getSalePrice()));
        // Days are shown in whole weeks using integer division: 14 gives "2周", 10 gives "1周", and
        // fewer than 7 gives "0周".
        confirmTvPlanReadDays.setText(new StringBuffer().append(submitInfo.getPlanReadDays()/7).append("周"));
        confirmTvPayAmount.setText(new StringBuffer().append("¥ ").append(submitInfo.getPayAmount()));
        double postAmount = submitInfo.getPostAmount();
        // Postage of exactly zero shows the free-shipping label. Any other value, for example 8.0,
        // shows "¥ 8.0".
        if (postAmount==0){
            confirmTvPostAmount.setText("包邮");
        }else{
            confirmTvPostAmount.setText(new StringBuffer().append("¥ ").append(postAmount));
        }

        List<CouponEntity> coupons = submitInfo.getCoupons();
        // With at least one coupon, the first one is preselected. With none, the row keeps its
        // current visibility and memberCouponId keeps its previous value.
        if (coupons!=null&&coupons.size()>0){
            confirmLlCoupon.setVisibility(View.VISIBLE);
            CouponEntity coupon = coupons.get(0);
            memberCouponId = coupon.getMemberCouponId();
            faceValue = coupon.getFaceValue();
            // String.valueOf(5.0) is "5.0", and that text goes through trimTrailingZeros before
            // "元" is appended.
            confirmTvFaceValue.setText(new StringBuffer().append(CommonUtils.trimTrailingZeros(String.valueOf(faceValue)))
                    .append("元"));
        }
    }

    /**
     *计算实付款
     */
    private void calculateTotal(){
        // Asks the server for the payable price with the current coupon. It shows no loading
        // dialog, and on any error it only shows a toast, leaving the previous total displayed.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        // The book id comes from the response's bookInfo rather than unionSaleBookId, so it is
        // present in order mode too, where that field is null.
        map.put("UnionSaleBookId",submitInfo.getBookInfo().getUnionSaleBookId());
        map.put("MemberCouponId",memberCouponId);
        map.put("PayAmount",payAmount);
        // The quantity is fixed at one book.
        map.put("BookNum",1);
        map.put("LogisticsCompanyId","");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchUnionCalculationAmount(body)
                .enqueue(new Callback<UnionCalculationAmountEntity>() {
                    @Override
                    public void onResponse(Call<UnionCalculationAmountEntity> call, Response<UnionCalculationAmountEntity> response) {
                        UnionCalculationAmountEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (entity.isSuccess()) {
                            confirmTvTotal.setText(new StringBuffer().append("¥ ").append(entity.getPayablePrice()));
                        } else {
                            ToastUtils.showShortToastSafe(entity.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionCalculationAmountEntity> call, Throwable throwable) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 填充收货地址
     */
    private void bindAddress() {
        // Shows the address only when one exists with a non-empty contact name. Otherwise the
        // views keep their current state, including any address shown earlier.
        AddressEntity address = submitInfo.getDefaultAddress();
        if (address!=null&&!StringUtils.isEmpty(address.getLinkMan())){
            confirmTvLinkMan.setText(new StringBuffer().append("收货人:").append(address.getLinkMan()));
            confirmTvMobile.setText(address.getMobile());
            // Province, city, county and street are joined with no separator between them.
            confirmTvAddress.setText(new StringBuffer().append(address.getProvince()).append(address.getCity())
                    .append(address.getCounty()).append(address.getAddress()));
            confirmLlAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建订单(按拼书书籍)
     */
    private void createBookOrder(){
        // Creates a new group order for the book. Note that it sends the intent's unionSaleBookId,
        // not the one from the response.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("UnionSaleBookId",unionSaleBookId);
        map.put("MemberCouponId",memberCouponId);
        // Blocks payment until a submit-info response exists and carries an address. In that case
        // the map built above is discarded.
        if (submitInfo == null || submitInfo.getDefaultAddress() == null){
            ToastUtils.showShortToastSafe("请选择收货地址！");
            return;
        }
        map.put("AddressBookId",submitInfo.getDefaultAddress().getAddressBookId());
        map.put("PayAmount",payAmount);
        map.put("BookNum",1);
        map.put("PlanReadDays",planReadDays);
        map.put("LogisticsCompanyId","");

        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().createUnionHeadOrder(body)
                .enqueue(new Callback<UnionUheadCreateOrderEntity>() {
                    @Override
                    public void onResponse(Call<UnionUheadCreateOrderEntity> call, Response<UnionUheadCreateOrderEntity> response) {
                        loadingDialog.dismissLoading();
                        UnionUheadCreateOrderEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        // On success, PayActivity receives the new order id together with type 2.
                        if (entity.isSuccess()) {//去付款
                            String id = entity.getUnionSaleOrderId();
                            Intent intent = new Intent(context,PayActivity.class);
                            intent.putExtra("unionSaleOrderId",id);
                            intent.putExtra("type",2);
                            startActivity(intent);
                        } else {
                            // Error number 10050 counts as a finished purchase. The code shows a
                            // toast, calls AppManager.finishActivities, then opens the success
                            // screen with the order id from the same response.
                            if (entity.getErrorNumber()==10050){//直接成功
                                ToastUtils.showShortToastSafe("购买成功！");
                                AppManager.getInstance().finishActivities();
                                Intent intent = new Intent(context,OpenGroupSucceedActivity.class);
                                intent.putExtra("unionSaleOrderId",entity.getUnionSaleOrderId());
                                startActivity(intent);
                            }else{
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionUheadCreateOrderEntity> call, Throwable throwable) {
                        loadingDialog.dismissLoading();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 创建订单(按拼书订单)
     */
    private void createGroupOrder(){
        // Builds the same body as createBookOrder but keyed by UnionSaleOrderId and sent to
        // updateUnionHeadOrder. Responses are handled the same way, including error 10050.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("UnionSaleOrderId",unionSaleOrderId);
        map.put("MemberCouponId",memberCouponId);
        if (submitInfo == null || submitInfo.getDefaultAddress() == null){
            ToastUtils.showShortToastSafe("请选择收货地址！");
            return;
        }
        map.put("AddressBookId",submitInfo.getDefaultAddress().getAddressBookId());
        map.put("PayAmount",payAmount);
        map.put("BookNum",1);
        map.put("PlanReadDays",planReadDays);
        map.put("LogisticsCompanyId","");

        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().updateUnionHeadOrder(body)
                .enqueue(new Callback<UnionUheadCreateOrderEntity>() {
                    @Override
                    public void onResponse(Call<UnionUheadCreateOrderEntity> call, Response<UnionUheadCreateOrderEntity> response) {
                        loadingDialog.dismissLoading();
                        UnionUheadCreateOrderEntity entity = response.body();
                        if (entity == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                            return;
                        }
                        if (entity.isSuccess()) {//去付款
                            String id = entity.getUnionSaleOrderId();
                            Intent intent = new Intent(context,PayActivity.class);
                            intent.putExtra("unionSaleOrderId",id);
                            intent.putExtra("type",2);
                            startActivity(intent);
                        } else {
                            if (entity.getErrorNumber()==10050){//直接成功
                                ToastUtils.showShortToastSafe("购买成功！");
                                AppManager.getInstance().finishActivities();
                                Intent intent = new Intent(context,OpenGroupSucceedActivity.class);
                                intent.putExtra("unionSaleOrderId",entity.getUnionSaleOrderId());
                                startActivity(intent);
                            }else{
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UnionUheadCreateOrderEntity> call, Throwable throwable) {
                        loadingDialog.dismissLoading();
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases ignore every result code except RESULT_OK.
        switch (requestCode){
            case Constant.MANAGER_ADDRESS://选择地址
                // The address is stored on submitInfo, so a chosen address is dropped if no submit
                // info has loaded yet.
                if (resultCode == RESULT_OK && submitInfo != null){
                    AddressEntity address = (AddressEntity) data.getSerializableExtra("defaultAddress");
                    submitInfo.setDefaultAddress(address);
                    bindAddress();
                }
                break;
             case Constant.COUPON://优惠券
                 if (resultCode == RESULT_OK){
                     // An empty or missing id means no coupon is used. faceValue falls back to 0
                     // if its extra is absent.
                     memberCouponId = data.getStringExtra("memberCouponId");
                     faceValue = data.getDoubleExtra("faceValue",0);
                     if (StringUtils.isEmpty(memberCouponId)){
                         confirmTvFaceValue.setText("不使用优惠券");
                     }else{
                         confirmTvFaceValue.setText(new StringBuffer().append(CommonUtils.trimTrailingZeros(String.valueOf(faceValue)))
                                 .append("元"));
                     }
                     // Recomputes the total with the new coupon. calculateTotal reads submitInfo's
                     // bookInfo, so it relies on an earlier successful fetch.
                     calculateTotal();
                 }
        }
    }
}
