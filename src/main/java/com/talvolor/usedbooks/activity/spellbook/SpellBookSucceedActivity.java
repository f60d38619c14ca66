/*
 * Shows the confirmation after a spell-book order succeeds: two members' avatars, the title, the
 * receipt name, phone and address, and the planned delivery date. The order id comes from the
 * "unionSaleOrderId" intent extra in initData. It is posted with the user's token in loadData and
 * passed on when the check-order button opens the order detail screen. The reply is kept in
 * memberResult, which setPageData reads, so setPageData is called only after a successful reply
 * has been stored there.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.UnionUnionMemberResultEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/*
 * 描述： 成功
 */
public class SpellBookSucceedActivity extends BaseActivity {


    private Context context;
    /**
     * Holds the latest reply body; written in onResponse before setPageData reads it, and null
     * until then or after a response with no body.
     */
    private UnionUnionMemberResultEntity memberResult;
    private LoadingDialog loadingDialog;

    @BindView(R.id.succeed_iv_back)
    ImageView succeedIvBack;
    @BindView(R.id.succeed_sdv_avatar)
    SimpleDraweeView succeedSdvAvatar;
    @BindView(R.id.succeed_sdv_member_avatar)
    SimpleDraweeView succeedSdvMemberAvatar;
    @BindView(R.id.succeed_tv_title)
    TextView succeedTvTitle;
    @BindView(R.id.succeed_tv_ReceiptNameMobile)
    TextView succeedTvReceiptNameMobile;
    @BindView(R.id.succeed_tv_receiptAddress)
    TextView succeedTvReceiptAddress;
    @BindView(R.id.succeed_tv_planDeliveryTime)
    TextView succeedTvPlanDeliveryTime;
    @BindView(R.id.succeed_btn_checkOrder)
    Button succeedBtnCheckOrder;

    /**
     * Null when the extra is absent; the same value goes into the request body and into the order
     * detail intent.
     */
    private String orderId;

    @Override
    protected void initData() {
        context = this;
        orderId = getIntent().getStringExtra("unionSaleOrderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_succeed);
        ButterKnife.bind(this);
        initDialog();
        succeedIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the detail screen without finishing this one, so pressing back from it returns
        // here.
        succeedBtnCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpellBookOrderDetailActivity.class);
                intent.putExtra("unionSaleOrderId", orderId);
                startActivity(intent);
            }
        });
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        loadMemberResult();
    }

    private void loadMemberResult(){
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Serialised by Gson as a JSON object with UnionSaleOrderId and Token; Gson's default
        // settings drop null values, so a null order id is simply not sent.
        paramsMap.put("UnionSaleOrderId", orderId);
        paramsMap.put("Token", UsedBooksApplication.user.getToken());
        loadingDialog.showDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(paramsMap));
        Call<UnionUnionMemberResultEntity> call = ApiClient.getInstance().getApiService().fetchUnionMemberResult(body);
        call.enqueue(new Callback<UnionUnionMemberResultEntity>() {
            @Override
            public void onResponse(Call<UnionUnionMemberResultEntity> call, Response<UnionUnionMemberResultEntity> r) {
                loadingDialog.dismissDialog();
                // Stored before the checks because setPageData reads the field rather than taking
                // a parameter; r.body() is null for non-2xx responses, which ends in the same
                // toast as a network failure.
                memberResult = r.body();
                if (memberResult == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (memberResult.isSuccess()) {
                        setPageData();
                    } else {
                        ToastUtils.showShortToastSafe(memberResult.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnionUnionMemberResultEntity> call, Throwable t) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    //设置页面数据
    private void setPageData() {
        // The first member's avatar fills succeedSdvAvatar and the second fills
        // succeedSdvMemberAvatar; any members after the second are not shown.
        List<UnionUnionMemberResultEntity.UnionMembersBean> members = memberResult.getUnionMembers();
        ImageLoader.setResizedImage(members.get(0).getAvator(), succeedSdvAvatar, 52, 52);
        ImageLoader.setResizedImage(members.get(1).getAvator(), succeedSdvMemberAvatar, 52, 52);
        succeedTvTitle.setText(memberResult.getTitle());
        // Name and mobile are joined with a single space, e.g. name "A" and mobile "123" show as
        // "A 123".
        succeedTvReceiptNameMobile.setText(memberResult.getReceiptName()+" "+memberResult.getReceiptMobile());
        succeedTvReceiptAddress.setText(memberResult.getReceiptAddress());
        // The delivery time string is parsed with TimeUtils' default pattern and reformatted to
        // month and day only, e.g. a time on March 5 shows as 03月05日.
        succeedTvPlanDeliveryTime.setText(TimeUtils.date2String(TimeUtils.string2Date(
                memberResult.getPlanDeliveryTime()), "MM月dd日"));
    }

}
