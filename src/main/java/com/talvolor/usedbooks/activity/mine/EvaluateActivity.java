/*
 * Screen for rating a sale order or viewing a saved rating, with the mode taken from the "type"
 * extra. In modes 0 and 2 the user taps one of five stars to set deliverySpeedRate and rates each
 * item through EvaluateAdapter, using the list from the "data" extra. The release button then
 * checks both ratings and posts either a full order review or a union review built from the first
 * item. In mode 1 the release button is hidden and star taps do nothing. In that mode loadData
 * fetches the saved review, which draws the stars and fills the list through
 * SaleOrderReviewAdapter. Every star drawing goes through updateStarRating, which indexes the
 * starImages list built in initView.
 */
package com.talvolor.usedbooks.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.EvaluateAdapter;
import com.talvolor.usedbooks.adapter.SaleOrderReviewAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.EvaluateEntity;
import com.talvolor.usedbooks.entity.SaleOrderReviewRequestEntity;
import com.talvolor.usedbooks.entity.SaleOrderSeeReviewEntity;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.CommonUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Decription 评价发布
 */
public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.evaluate_iv_back)
    ImageView evaluateIvBack;
    @BindView(R.id.evaluate_tv_release)
    TextView evaluateTvRelease;
    @BindView(R.id.evaluate_rv)
    RecyclerView evaluateRv;
    @BindView(R.id.evaluate_star_one)
    ImageView evaluateStarOne;
    @BindView(R.id.evaluate_star_two)
    ImageView evaluateStarTwo;
    @BindView(R.id.evaluate_star_three)
    ImageView evaluateStarThree;
    @BindView(R.id.evaluate_star_four)
    ImageView evaluateStarFour;
    @BindView(R.id.evaluate_star_five)
    ImageView evaluateStarFive;
    @BindView(R.id.evaluate_tv_deliveryDescribe)
    TextView evaluateTvDeliveryDescribe;

    private Context context;
    private LoadingDialog loadingDialog;
    private List<EvaluateEntity.EvaluateBean> evaluateBeans;
    /**
     * Stays 0 until a star is tapped and is 1 to 5 afterwards; the release handler treats 0 as no
     * delivery rating.
     */
    private int deliverySpeedRate;
    private String saleOrderId;//订单id
    private int type;//0是评价，1是查看，2是评价联合订单

    @Override
    protected void initData() {
        context = this;
        saleOrderId = getIntent().getStringExtra("saleOrderId");
        // Defaults to 0, the rating mode, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_evaluate);
        ButterKnife.bind(this);
        initLoadingDialog();
        // Hiding the button in view mode keeps its handler from running there, and that handler
        // needs evaluateBeans, which this mode never sets.
        if (type == 1) {
            evaluateTvRelease.setVisibility(View.GONE);
        }
        // Index i holds star i+1, and updateStarRating draws by index, so this list must be
        // complete before any rating is drawn.
        starImages = new ArrayList<>();
        starImages.add(evaluateStarOne);
        starImages.add(evaluateStarTwo);
        starImages.add(evaluateStarThree);
        starImages.add(evaluateStarFour);
        starImages.add(evaluateStarFive);

        evaluateIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        evaluateStarOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps change the rating only in modes 0 and 2, so a review loaded in mode 1
                // cannot be altered.
                if (type == 0 || type==2) {
                    deliverySpeedRate = 1;
                    updateStarRating(deliverySpeedRate);
                }
            }
        });
        evaluateStarTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type==2) {
                    deliverySpeedRate = 2;
                    updateStarRating(deliverySpeedRate);
                }
            }
        });
        evaluateStarThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type==2) {
                    deliverySpeedRate = 3;
                    updateStarRating(deliverySpeedRate);
                }
            }
        });
        evaluateStarFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type==2) {
                    deliverySpeedRate = 4;
                    updateStarRating(deliverySpeedRate);
                }
            }
        });
        evaluateStarFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 || type==2) {
                    deliverySpeedRate = 5;
                    updateStarRating(deliverySpeedRate);
                }
            }
        });

        // These modes need the "data" extra; without it entity is null and getEvaluateBeen throws.
        // The release handler reads each item's quality rate from this same list, so item ratings
        // must end up on these bean objects.
        if (type == 0 || type==2) {
            evaluateRv.setLayoutManager(new FullyLinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            EvaluateEntity entity = (EvaluateEntity) getIntent().getSerializableExtra("data");
            evaluateBeans = entity.getEvaluateBeen();
            evaluateRv.setAdapter(new EvaluateAdapter(context, evaluateBeans, R.layout.item_rv_evaluate));
        }

        evaluateTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deliverySpeedRate == 0) {
                    ToastUtils.showShortToastSafe("请对物流作出评价");
                } else {
                    // Any item whose quality rate is 0 blocks release; rates 4, 0, 5 leave
                    // allRated false. An empty list passes this check.
                    boolean allRated = true;
                    for (int i = 0; i < evaluateBeans.size(); i++) {
                        if (evaluateBeans.get(i).getQualityRate() == 0) {
                            allRated = false;
                        }
                    }
                    if (!allRated) {
                        ToastUtils.showShortToastSafe("请对书本描述作出评价");
                    } else {
                        if(type==0) {
                            // Mode 0 sends the token, delivery rate and saleOrderId. It also sends
                            // one entry per item in list order, each pairing the item's order item
                            // id with its quality rate.
                            SaleOrderReviewRequestEntity entity = new SaleOrderReviewRequestEntity();
                            entity.setToken(UsedBooksApplication.loginInfo.getToken());
                            entity.setDeliverySpeedRate(deliverySpeedRate);
                            entity.setSaleOrderId(saleOrderId);
                            ArrayList<SaleOrderReviewRequestEntity.QualityRatesBean> qualityRates = new ArrayList<>();
                            for (int i = 0; i < evaluateBeans.size(); i++) {
                                SaleOrderReviewRequestEntity.QualityRatesBean qualityRatesBean = new SaleOrderReviewRequestEntity.QualityRatesBean();
                                qualityRatesBean.setOrderItemId(evaluateBeans.get(i).getOrderItemId());
                                qualityRatesBean.setQualityRate(evaluateBeans.get(i).getQualityRate());
                                qualityRates.add(qualityRatesBean);
                            }
                            entity.setQualityRates(qualityRates);
                            String json = new Gson().toJson(entity);
                            submitReview(json);
                        }else if(type==2){
                            // Mode 2 uses only the first item, whose order item id goes out as
                            // UnionSaleOrderId, so the list needs at least one entry.
                            String saleOrderItemId = evaluateBeans.get(0).getOrderItemId();
                            int quatityRate = evaluateBeans.get(0).getQualityRate();
                            submitUnionReview(saleOrderItemId, quatityRate);
                        }
                    }

                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // Only view mode loads from the server; the rating modes already got their list from the
        // intent.
        if (type == 1) {
            Map<String, String> data = new HashMap<>();
            data.put("Token", UsedBooksApplication.loginInfo.getToken());
            data.put("SaleOrderId", saleOrderId);
            String json = new Gson().toJson(data);
            fetchSaleOrderReview(json);
        }
    }

    /**
     * On success it draws the stars with the saved delivery rate and gives the list its layout
     * manager and adapter here. This is needed because initView sets them only in modes 0 and 2.
     */
    private void fetchSaleOrderReview(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        Call<SaleOrderSeeReviewEntity> call = ApiClient.getInstance().createHttpsService().fetchSaleOrderSeeReview(body);
        call.enqueue(new Callback<SaleOrderSeeReviewEntity>() {
            @Override
            public void onResponse(Call<SaleOrderSeeReviewEntity> call, Response<SaleOrderSeeReviewEntity> response) {
                loadingDialog.dismissLoading();
                SaleOrderSeeReviewEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        // updateStarRating draws indexes 0 to rateLevel-1 as the first icon, so
                        // this value has to lie between 0 and 5.
                        int rateLevel = entity.getDeliverySpeedRate();
                        updateStarRating(rateLevel);
                        evaluateRv.setLayoutManager(new FullyLinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                        evaluateRv.setAdapter(new SaleOrderReviewAdapter(context, entity.getSaleOrderItems(), R.layout.item_rv_evaluate));
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SaleOrderSeeReviewEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Posts the mode 0 review and closes the screen on success. A null body or a failed call shows
     * a generic error and leaves the form open.
     */
    private void submitReview(String json) {
        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        Call<DeviceReportEntity> call = ApiClient.getInstance().createHttpsService().fetchSaleOrderReview(body);
        call.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("评价成功！");
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    private void submitUnionReview(String unionsaleOrderId, int qualityRate) {
        // An Object map lets Gson write both rates as JSON numbers. deliverySpeedRate is read from
        // the field when this method is called.
        Map<String, Object> data = new HashMap<>();
        data.put("Token", UsedBooksApplication.loginInfo.getToken());
        data.put("UnionSaleOrderId", unionsaleOrderId);
        data.put("DeliverySpeedRate", deliverySpeedRate);
        data.put("QualityRate", qualityRate);
        String json = new Gson().toJson(data);

        loadingDialog.showLoading();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        // Reply handling matches submitReview: success closes the screen, and a server error shows
        // its message.
        Call<DeviceReportEntity> call = ApiClient.getInstance().createHttpsService().reviewUnion(body);
        call.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissLoading();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        ToastUtils.showShortToastSafe("评价成功！");
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * The five star views in on-screen order, assigned in initView before any click can reach
     * updateStarRating.
     */
    private List<ImageView> starImages;

    /**
     * Example: rateLevel 3 sets images 0 to 2 to icon_evaluate_start00 and images 3 and 4 to
     * icon_evaluate_start01, while 0 sets all five to start01. The label comes from
     * CommonUtils.getRatingLabel for the same level.
     */
    private void updateStarRating(int rateLevel) {
        for (int i = 0; i < rateLevel; i++) {
            starImages.get(i).setImageResource(R.mipmap.icon_evaluate_start00);
        }
        for (int i = rateLevel; i < starImages.size(); i++) {
            starImages.get(i).setImageResource(R.mipmap.icon_evaluate_start01);
        }
        evaluateTvDeliveryDescribe.setText(CommonUtils.getRatingLabel(rateLevel));
    }

}
