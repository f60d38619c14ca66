/*
 * Builds the home screen in two steps. initData sets up the five-entry function grid, the
 * sections, group-buy and seller lists, and the banner click, all starting with no data.
 * initListener wires the search, scan and message buttons, then sends one Books/HomePage2-style
 * request with the user's token and city. The asynchronous response fills the banner, the maxim
 * and the three adapters, and banners is shared between that response and the banner click
 * handler. HomePagerActivity calls loadAvatar and showTodoDot from outside.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.bookcity.SearchActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreActivity;
import com.talvolor.usedbooks.activity.home.MessageTypeActivity;
import com.talvolor.usedbooks.activity.home.AuthorListActivity;
import com.talvolor.usedbooks.activity.home.BannerAdActivity;
import com.talvolor.usedbooks.activity.home.BookColumnActivity;
import com.talvolor.usedbooks.activity.home.SeeMoreActivity;
import com.talvolor.usedbooks.activity.home.SellerListActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.scan.CaptureActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookDetailActivity;
import com.talvolor.usedbooks.adapter.CategoryAdapter;
import com.talvolor.usedbooks.adapter.HomeBannerAdapter;
import com.talvolor.usedbooks.adapter.HomePageAdapter;
import com.talvolor.usedbooks.adapter.TopSellerAdapter;
import com.talvolor.usedbooks.adapter.UnionCatalogAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.listener.OnLoadMoreListener;
import com.talvolor.usedbooks.ui.FullyGridLayoutManager;
import com.talvolor.usedbooks.ui.FullyLinearLayoutManager;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 首页: banners, the function entries, the sections of Books/HomePage2 with "see more", the
 * group-buy books and the top sellers.
 */
public class HomePagerFragment extends BaseFragment {

    public static final String TAG = HomePagerFragment.class.getSimpleName();

    @BindView(R.id.home_sdv_avatar)
    SimpleDraweeView homeSdvAvatar;
    @BindView(R.id.home_ll_search)
    LinearLayout homeLlSearch;
    @BindView(R.id.home_iv_scan)
    ImageView homeIvScan;
    @BindView(R.id.home_rl_message)
    RelativeLayout homeRlMessage;
    @BindView(R.id.home_iv_dot)
    ImageView homeIvDot;
    @BindView(R.id.home_rpv_banner)
    RollPagerView homeRpvBanner;
    @BindView(R.id.home_rv_category)
    RecyclerView homeRvCategory;
    @BindView(R.id.home_tv_maxim)
    TextView homeTvMaxim;
    @BindView(R.id.home_rv_page)
    RecyclerView homeRvPage;
    @BindView(R.id.home_rv_union)
    RecyclerView homeRvUnion;
    @BindView(R.id.home_rv_seller)
    RecyclerView homeRvSeller;

    private View rootView;
    private Context context;
    /**
     * Filled only by a response whose banners are not null; the banner click handler indexes into
     * it by position.
     */
    private List<BooksHomePageEntity.BannersBean> banners;
    private HomePageAdapter homePageAdapter;
    private UnionCatalogAdapter unionAdapter;
    private TopSellerAdapter topSellerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home_pager, container, false);
        // Fills every @BindView field from rootView; every later step uses those fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //功能入口: 0 分类选购, 1 主题书单, 2 人气作者, 3 口碑卖家, 4 书店坐标
        final CategoryAdapter categoryAdapter = new CategoryAdapter(context, new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4)), R.layout.item_rv_category);
        homeRvCategory.setLayoutManager(new FullyGridLayoutManager(context, 5));
        homeRvCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The Integer item is unboxed for the switch; any value outside 0 to 4 does
                // nothing.
                switch (categoryAdapter.getItem(position)) {
                    case 0:
                        ((HomePagerActivity) getActivity()).selectBookTab(null);
                        break;
                    case 1:
                        startActivity(new Intent(context, BookColumnActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(context, AuthorListActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(context, SellerListActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(context, BookStoreActivity.class));
                        break;
                }
            }
        });

        // Created with null data; requestHomePage fills it through replaceItems.
        homePageAdapter = new HomePageAdapter(context, null, R.layout.item_rv_home_page);
        homeRvPage.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        homeRvPage.setAdapter(homePageAdapter);
        homePageAdapter.setListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                //查看更多
                Intent intent = new Intent(context, SeeMoreActivity.class);
                // The clicked section's type and the user's current city tell SeeMoreActivity
                // which list to show.
                intent.putExtra("type", homePageAdapter.getItem(position).getType());
                intent.putExtra("city", UsedBooksApplication.user.getCity());
                startActivity(intent);
            }
        });

        unionAdapter = new UnionCatalogAdapter(context, null, R.layout.item_rv_spell_catalog_book);
        // Group-buy books are shown in a three-column grid.
        homeRvUnion.setLayoutManager(new FullyGridLayoutManager(context, 3));
        homeRvUnion.setAdapter(unionAdapter);
        unionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SpellBookDetailActivity.class);
                intent.putExtra("unionSaleBookId", unionAdapter.getItem(position).getUnionSaleBookId());
                startActivity(intent);
            }
        });

        topSellerAdapter = new TopSellerAdapter(context, null, R.layout.item_rv_top_seller);
        // Top sellers are shown in one horizontal row.
        homeRvSeller.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        homeRvSeller.setAdapter(topSellerAdapter);
        topSellerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SellerPageActivity.class);
                intent.putExtra("sellMemberId", topSellerAdapter.getItem(position).getMemberId());
                startActivity(intent);
            }
        });

        homeRpvBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BannerAdActivity.class);
                // Position indexes the banners list that was given to HomeBannerAdapter.
                intent.putExtra("url", banners.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
        homeLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        homeIvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning and messages need a logged-in user; when checkLogin returns false,
                // nothing is started here.
                if (ChatHelper.checkLogin(context)) {
                    startActivity(new Intent(context, CaptureActivity.class));
                }
            }
        });
        homeRlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatHelper.checkLogin(context)) {
                    startActivity(new Intent(context, MessageTypeActivity.class));
                }
            }
        });

        // The request body is a JSON object with two keys, Token and City, both read from the
        // current user, which must not be null.
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("City", UsedBooksApplication.user.getCity());
        requestHomePage(new Gson().toJson(map));
    }

    private void requestHomePage(String json) {
        // Sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue runs the call in the background, and Retrofit delivers the callbacks on
        // Android's main thread, so the views can be updated directly in them.
        ApiClient.getInstance().createHttpsService().fetchBooksHomePage(body).enqueue(new Callback<BooksHomePageEntity>() {
            @Override
            public void onResponse(Call<BooksHomePageEntity> call, Response<BooksHomePageEntity> response) {
                BooksHomePageEntity entity = response.body();
                // A null body covers a non-2xx response or a body that cannot be converted; it is
                // reported like a network failure.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    // When the response has no banners, the previous banner adapter and list are
                    // kept.
                    if (entity.getBanners() != null) {
                        banners = entity.getBanners();
                        homeRpvBanner.setAdapter(new HomeBannerAdapter(homeRpvBanner, context, banners));
                    }
                    homeTvMaxim.setText(entity.getMaxim());
                    homePageAdapter.replaceItems(entity.getHomePages());
                    unionAdapter.replaceItems(entity.getUnionBooks());
                    topSellerAdapter.replaceItems(entity.getTopSellers());
                } else {
                    // A failure reported by the server shows its own message.
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<BooksHomePageEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * 加载头像 (HomePagerActivity, after Member/Index)
     */
    public void loadAvatar(String avatarUrl) {
        // A null or empty URL leaves the current avatar unchanged.
        if (!StringUtils.isEmpty(avatarUrl)) {
            ImageLoader.setImageUrl(avatarUrl, homeSdvAvatar);
        }
    }

    /**
     * 待办红点 (HomePagerActivity, after Member/HomePageBadge)
     */
    public void showTodoDot(int todoNum) {
        // Zero or a negative count hides the dot; GONE also frees the space it took.
        if (todoNum > 0) {
            homeIvDot.setVisibility(View.VISIBLE);
        } else {
            homeIvDot.setVisibility(View.GONE);
        }
    }
}
