/*
 * Builds a tab strip of book catalogs under a search bar that opens the search screen.
 * initListener posts the token and city to fetch the catalog list. On success the callback creates
 * one SpellCatalogBooksFragment per catalog, passes the catalog's id as its bookCatalogId argument
 * and titles its tab with the catalog name. It then installs the pages into the pager with
 * scrollable tabs. On failure it only shows a toast and leaves the pager as it was.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.spellbook.SpellBookSearchActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.FragmentTabAdapter;
import com.talvolor.usedbooks.entity.UnionCatalogsEntity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpellBookFragment extends BaseFragment {
    public static final String TAG = SpellBookFragment.class.getSimpleName();

    @BindView(R.id.spell_ll_search)
    LinearLayout spellLlSearch;
    @BindView(R.id.spell_tl)
    TabLayout spellTl;
    @BindView(R.id.spell_vp)
    ViewPager spellVp;
    /**
     * Set to the activity in initView and used as the Intent context for the search screen, so
     * initView must run before the search bar is tapped.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_spell_book, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        spellLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SpellBookSearchActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {
        // 获取目录列表
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        // Both the token and the city are read from the application object at call time, so each
        // call sends their current values.
        params.put("City", UsedBooksApplication.instance.getCity());
        loadCatalogs(new Gson().toJson(params));
    }

    private void loadCatalogs(String paramJson) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson);
        ApiClient.getInstance().createHttpsService().fetchUnionCatalogs(body).enqueue(new Callback<UnionCatalogsEntity>() {
            @Override
            public void onResponse(Call<UnionCatalogsEntity> call, Response<UnionCatalogsEntity> response) {
                UnionCatalogsEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    // The reply can arrive after the fragment has left its activity. Building tabs
                    // would then need the child fragment manager of a detached fragment, so the
                    // result is dropped instead.
                    if (getActivity() == null) return;
                    List<UnionCatalogsEntity.AllCatalogsBean> list = entity.getAllCatalogs();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    ArrayList<String> titles = new ArrayList<>();
                    // Pages and titles are built in the same loop, so index i in both lists refers
                    // to the same catalog. An empty catalog list gives a pager with no tabs.
                    for (int i = 0; i < list.size(); i++) {
                        SpellCatalogBooksFragment fragment = new SpellCatalogBooksFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bookCatalogId", list.get(i).getBookCatalogId());
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                        titles.add(list.get(i).getBookCatalogName());
                    }
                    // A new adapter replaces any earlier one, so each successful load rebuilds
                    // every page.
                    spellVp.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
                    // Scrollable mode lets the strip hold any number of catalog tabs by scrolling
                    // sideways.
                    spellTl.setTabMode(TabLayout.MODE_SCROLLABLE);
                    spellTl.setupWithViewPager(spellVp);
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<UnionCatalogsEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
