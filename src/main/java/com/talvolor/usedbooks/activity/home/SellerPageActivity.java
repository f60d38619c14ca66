/*
 * Shows one seller's profile header and their on-sale books in a three-column grid, for the seller
 * id passed in the "sellMemberId" extra. The data is fetched again on every onResume rather than
 * in loadData, so changes made on the profile screen appear on return. A successful reply is
 * stored in ownerInfo, and bindOwnerInfo fills every view from it. The isSelf flag switches the
 * screen between the owner's own view and a visitor's: scan button, edit icon, list label and
 * price highlighting. The toolbar turns opaque and shows the seller's name only when the app bar
 * is fully collapsed.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.OnSaleBookAdapter;
import com.talvolor.usedbooks.activity.mine.MyProfileActivity;
import com.talvolor.usedbooks.activity.scan.CaptureActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.OwnerIndexEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 卖家主页
 */

public class SellerPageActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.seller_app_bar_layout)
    AppBarLayout sellerAppBarLayout;
    @BindView(R.id.seller_toolbar)
    Toolbar sellerToolbar;
    @BindView(R.id.seller_iv_back)
    ImageView sellerIvBack;
    @BindView(R.id.seller_sdv_avator)
    SimpleDraweeView sellerSdvAvator;
    @BindView(R.id.seller_tv_name)
    TextView sellerTvName;
    @BindView(R.id.seller_tv_description)
    TextView sellerTvDescription;
    @BindView(R.id.seller_iv_edit)
    ImageView sellerIvEdit;
    @BindView(R.id.seller_tv_bookScore)
    TextView sellerTvBookScore;
    @BindView(R.id.seller_tv_expressScore)
    TextView sellerTvExpressScore;
    @BindView(R.id.seller_tv_freeshippingConditions)
    TextView sellerTvFreeshippingConditions;
    @BindView(R.id.seller_tv_onSaleSize)
    TextView sellerTvOnSaleSize;
    @BindView(R.id.seller_btn_scan)
    Button sellerBtnScan;
    @BindView(R.id.seller_rv)
    RecyclerView sellerRv;
    @BindView(R.id.seller_tv_title)
    TextView sellerTvTitle;
    @BindView(R.id.seller_tv_totalValue)
    TextView sellerTvTotalValue;

    private OnSaleBookAdapter bookAdapter;

    /**
     * Null until the first successful load; the edit icon's click handler depends on it being set.
     */
    private OwnerIndexEntity ownerInfo;
    private String sellMemberId;    // 卖家id

    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        this.context = this;
        // Sent unchanged as SellMemberId on every load; it is null if the extra is missing.
        this.sellMemberId = getIntent().getStringExtra("sellMemberId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_seller_page);
        ButterKnife.bind(this);

        initLoadingDialog();

        sellerIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sellerRv.setLayoutManager(new GridLayoutManager(context, 3));
        bookAdapter = new OnSaleBookAdapter(context, null, R.layout.item_rv_book);
        sellerRv.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int realPosition) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // The tapped book's id is passed to BookDetailsActivity under the "bookId" extra.
                intent.putExtra("bookId", bookAdapter.getItem(realPosition).getBookId());
                context.startActivity(intent);
            }
        });

        sellerAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the absolute offset reaches the scroll range.
                // With a range of 300, an offset of -300 gives a white toolbar with the title;
                // -299 gives the transparent colour, whose alpha byte is 00, and hides the title.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    sellerToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                    sellerTvTitle.setVisibility(View.VISIBLE);
                } else {
                    sellerToolbar.setBackgroundColor(Color.parseColor("#00ffffff"));
                    sellerTvTitle.setVisibility(View.GONE);
                }
            }
        });

        sellerIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyProfileActivity.class);
                // Passes the first member info entry of the loaded data, so this assumes a
                // successful load with at least one entry. bindOwnerInfo shows the icon only on
                // the seller's own page.
                intent.putExtra("memberInfo", ownerInfo.getMemberInfos().get(0));
                startActivity(intent);
            }
        });
        sellerBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this,"玩命加载中...");
    }

    /**
     * Left empty because loading happens in onResume, which repeats it each time the screen
     * returns.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume with the seller id and the current token.
        Map<String,Object> params = new HashMap<>();
        params.put("SellMemberId",sellMemberId);
        params.put("Token", UsedBooksApplication.instance.getToken());
        loadOwnerIndex(new Gson().toJson(params));
    }

    private void loadOwnerIndex(String json) {
        // Shown for every load, including reloads on return from another screen.
        loadingDialog.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        ApiClient.getInstance().createHttpsService().fetchOwnerIndex(requestBody).enqueue(new Callback<OwnerIndexEntity>() {
            @Override
            public void onResponse(Call<OwnerIndexEntity> call, Response<OwnerIndexEntity> response) {
                loadingDialog.dismiss();
                OwnerIndexEntity entity = response.body();
                if(entity == null){
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if(entity.isSuccess()){
                    ownerInfo = entity;
                    bindOwnerInfo();
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<OwnerIndexEntity> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    private void bindOwnerInfo() {
        // The avatar is loaded at 40 by 40 dp.
        ImageLoader.setImageUrlDp(ownerInfo.getSellAvator(), sellerSdvAvator, 40, 40);
        sellerTvName.setText(ownerInfo.getSellName());
        StringBuffer des = new StringBuffer();
        // For example, 12 on sale and 30 sold give "在售12 卖出30". A visitor who has bought 3 books
        // from this seller gets " 买过Ta 3" added, and 2 no-shows add " 反悔2"; each count is added
        // only when it is above zero.
        des.append("在售").append(ownerInfo.getOnSaleBooksNum()).append(" 卖出").append(ownerInfo.getSaledBooksNum());
        if(!ownerInfo.isIsSelf()){
            int boughtBooksNunm = ownerInfo.getBoughtBooksNum();
            if(boughtBooksNunm > 0){
                des.append(" 买过Ta ").append(boughtBooksNunm);
            }
        }
        int sellerNoShowTimes = ownerInfo.getSellerNoShowTimes();
        if(sellerNoShowTimes>0){
            des.append(" 反悔").append(sellerNoShowTimes);
        }
        sellerTvDescription.setText(des);
        String freeshippingConditions = ownerInfo.getFreeshippingConditions();
        // The row is hidden when StringUtils.isEmpty reports no free-shipping text, and shown
        // again otherwise, since the same views are rebound on each resume.
        if (StringUtils.isEmpty(freeshippingConditions)) {
            sellerTvFreeshippingConditions.setVisibility(View.GONE);
        } else {
            sellerTvFreeshippingConditions.setText(freeshippingConditions);
            sellerTvFreeshippingConditions.setVisibility(View.VISIBLE);
        }
        sellerTvBookScore.setText(String.valueOf(ownerInfo.getBookScore()));
        sellerTvExpressScore.setText(String.valueOf(ownerInfo.getExpressScore()));
        // The scan button and edit icon are shown only to the seller viewing their own page, and
        // the list label changes to match. Both labels count the on-sale books actually returned.
        if (ownerInfo.isIsSelf()) {
            sellerBtnScan.setVisibility(View.VISIBLE);
            sellerIvEdit.setVisibility(View.VISIBLE);
            sellerTvOnSaleSize.setText(new StringBuffer().append("我发布的 (").append(ownerInfo.getOnSaleBooks().size()).append(")"));
        } else {
            sellerBtnScan.setVisibility(View.GONE);
            sellerIvEdit.setVisibility(View.GONE);
            sellerTvOnSaleSize.setText(new StringBuffer().append("在售书 (").append(ownerInfo.getOnSaleBooks().size()).append(")"));
        }
        double totalValue = ownerInfo.getTotalValue();
        // Only an exact zero hides the row; 12.5, for example, shows as "总价值：¥12.5".
        if(totalValue == 0){
            sellerTvTotalValue.setVisibility(View.GONE);
        } else {
            sellerTvTotalValue.setVisibility(View.VISIBLE);
            sellerTvTotalValue.setText(new StringBuffer().append("总价值：¥").append(totalValue));
        }

        // Prices are highlighted only when the viewer is the seller, and this is set before the
        // items are handed over.
        bookAdapter.setHighlightPrice(ownerInfo.isIsSelf());
        bookAdapter.replaceItems(ownerInfo.getOnSaleBooks());
        // The same name fills the title that appears when the app bar is collapsed.
        sellerTvTitle.setText(ownerInfo.getSellName());
    }
}
