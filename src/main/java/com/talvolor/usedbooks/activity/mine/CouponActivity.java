/*
 * Lists coupons in two modes chosen by the intent extra type: 0 picks a coupon for the calling
 * screen, 1 browses the member's own coupons. In pick mode the list comes from the serializable
 * coupons extra and the no-coupon row is shown. Tapping a coupon with status 1, or the no-coupon
 * row, returns memberCouponId and faceValue with RESULT_OK. In browse mode loadData posts the
 * token to the coupons service, and the callback fills the list or shows the empty-state layout.
 * initData must run before initView and loadData, since both read couponType.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.CouponAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.CouponEntity;
import com.talvolor.usedbooks.entity.MemberCouponsEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.coupon_iv_back)
    ImageView couponIvBack;
    @BindView(R.id.coupon_ll_nonuse)
    LinearLayout couponLlNonuse;
    @BindView(R.id.coupon_cb_nonuse)
    CheckBox couponCbNonuse;
    @BindView(R.id.coupon_rl_null)
    RelativeLayout couponRlNull;
    private Context context;
    private CouponAdapter couponAdapter;
    /**
     * Defaults to 0 when the extra is absent; any other value than 0 or 1 hides the no-coupon row
     * and loads no coupons at all.
     */
    private int couponType;//0可用 1我的优惠券
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
        couponType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_coupon);
        ButterKnife.bind(this);
        initLoadingDialog();

        //返回
        couponIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        couponRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new CouponAdapter(context, null, R.layout.item_rv_coupon);
        couponRv.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item is read back from the adapter at the tapped position and cast, so the
                // adapter must hold CouponEntity items.
                CouponEntity couponEntity = (CouponEntity) couponAdapter.getItem(position);
                //可用时 可点击
                if (couponEntity.getStatus() == 1 && couponType == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("memberCouponId", couponEntity.getMemberCouponId());
                    intent.putExtra("faceValue", couponEntity.getFaceValue());
                    // The calling screen reads the chosen coupon's id and face value from this
                    // result intent once this activity finishes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        //不使用优惠券
        if (couponType == 0) {
            couponLlNonuse.setVisibility(View.VISIBLE);
            // The check extra only sets the checkbox's starting state; the checkbox is not read
            // when the result is built.
            boolean hasCheck = getIntent().getBooleanExtra("check", false);
            couponCbNonuse.setChecked(hasCheck);
        } else {
            couponLlNonuse.setVisibility(View.GONE);
        }

        // The listener is set in both modes, but the row is hidden in browse mode; an empty id
        // with a face value of 0.0 marks that no coupon is used.
        couponLlNonuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("memberCouponId", "");
                intent.putExtra("faceValue", 0.0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        //我的优惠券
        if (couponType == 1) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("Token", UsedBooksApplication.user.getToken());

            String json = new Gson().toJson(params);
            requestCoupons(json);
        } else if (couponType == 0) {//可用优惠券
            // The list is used as the caller sent it; no request is made, and the empty-state
            // layout is not toggled in this mode.
            List<CouponEntity> couponEntities = (List<CouponEntity>) getIntent().getSerializableExtra("coupons");
            couponAdapter.replaceItems(couponEntities);
        }
    }

    //请求我的优惠券
    private void requestCoupons(String json) {
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<MemberCouponsEntity> call = ApiClient.getInstance().createHttpsService().fetchMemberCoupons(body);
        call.enqueue(new Callback<MemberCouponsEntity>() {
            @Override
            public void onResponse(Call<MemberCouponsEntity> call, Response<MemberCouponsEntity> response) {

                loadingDialog.dismiss();
                MemberCouponsEntity memberCouponsEntity = response.body();
                if (memberCouponsEntity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (memberCouponsEntity.isSuccess()) {
                    List<CouponEntity> coupons = memberCouponsEntity.getMemberCoupons();
                    // A null list and an empty list both show the empty-state layout and leave the
                    // adapter's current rows in place.
                    if (coupons != null && coupons.size() > 0) {
                        couponRv.setVisibility(View.VISIBLE);
                        couponRlNull.setVisibility(View.GONE);
                        couponAdapter.replaceItems(coupons);
                    } else {
                        couponRv.setVisibility(View.GONE);
                        couponRlNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShortToastSafe(memberCouponsEntity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberCouponsEntity> call, Throwable t) {

                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
