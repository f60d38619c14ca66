/*
 * Shows a tabbed book-catalog screen with scan and search entry points. initListener posts the
 * application user's token and city as JSON. On success it builds one CatalogBooksFragment per
 * catalog, passing that catalog's id, and wires the tabs to the pager. selectCatalog lets other
 * code switch to a catalog by id at any time. If the catalogs have not arrived yet, the id is
 * remembered and applied when the response lands.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.bookcity.SearchActivity;
import com.talvolor.usedbooks.activity.scan.CaptureActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.FragmentTabAdapter;
import com.talvolor.usedbooks.entity.BooksAllCatalogEntity;
import com.talvolor.usedbooks.util.ChatHelper;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCityFragment extends BaseFragment {

    public static final String TAG = BookCityFragment.class.getSimpleName();
    private View rootView;
    @BindView(R.id.city_iv_scan)
    ImageView cityIvScan;
    @BindView(R.id.city_ll_search)
    LinearLayout cityLlSearch;
    @BindView(R.id.city_tl)
    TabLayout cityTl;
    @BindView(R.id.city_vp)
    ViewPager cityVp;
    private Context context;
    /**
     * Null until a successful response is handled; selectCatalog uses that null to decide whether
     * it can switch pages immediately.
     */
    private List<BooksAllCatalogEntity.AllCatalogsBean> catalogs;
    /**
     * Remembered on every selectCatalog call so the response handler can apply a selection made
     * before the catalogs loaded.
     */
    private String selectedCatalogId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_book_city, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityIvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the scanner is gated behind ChatHelper.checkLogin; search opens without
                // that check.
                if (ChatHelper.checkLogin(context)) {
                    startActivity(new Intent(context, CaptureActivity.class));
                }
            }
        });
        cityLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {
        // The request body is a JSON object with keys "Token" and "City" taken from the shared
        // application user.
        Map<String, String> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        map.put("City", UsedBooksApplication.user.getCity());
        requestCatalogs(new Gson().toJson(map));
        LogUtils.e("getAllCatalog");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestCatalogs(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue runs the call asynchronously, and Retrofit delivers the callback on the Android
        // main thread later, possibly after this fragment has left the screen.
        ApiClient.getInstance().getService().fetchBooksAllCatalog(body).enqueue(new Callback<BooksAllCatalogEntity>() {
            @Override
            public void onResponse(Call<BooksAllCatalogEntity> call, Response<BooksAllCatalogEntity> response) {
                BooksAllCatalogEntity result = response.body();
                // Retrofit gives a null body for non-2xx responses, so those show the same error
                // toast as a network failure.
                if (result == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (result.isSuccess()) {
                    // Returns before touching the child fragment manager once the fragment is
                    // detached. catalogs then stays unset, so a later selectCatalog only stores
                    // its id.
                    if (getActivity() == null) return;
                    catalogs = result.getAllCatalogs();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    ArrayList<String> titles = new ArrayList<>();
                    // Pages and titles are built in the same order, so pager position i always
                    // means catalogs.get(i). For example, three catalogs give three pages and
                    // three tab titles.
                    for (int i = 0; i < catalogs.size(); i++) {
                        CatalogBooksFragment frag = new CatalogBooksFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bookCatalogId", catalogs.get(i).getBookCatalogId());
                        frag.setArguments(bundle);
                        fragments.add(frag);
                        titles.add(catalogs.get(i).getBookCatalogName());
                    }
                    cityVp.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
                    // Scrollable mode keeps tabs at their natural width instead of squeezing many
                    // catalogs into the screen width.
                    cityTl.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // setupWithViewPager builds the tabs from the pager's adapter, so the adapter
                    // must be set on the line above first.
                    cityTl.setupWithViewPager(cityVp);
                    // jump to the catalog requested before the catalogs were loaded
                    if (!StringUtils.isEmpty(selectedCatalogId)) {
                        // The loop does not stop at the first match, so if two catalogs share the
                        // id the later index wins.
                        for (int i = 0; i < catalogs.size(); i++) {
                            if (catalogs.get(i).getBookCatalogId().equals(selectedCatalogId)) {
                                cityVp.setCurrentItem(i);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe(result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<BooksAllCatalogEntity> call, Throwable throwable) {
                // Covers network errors and response conversion failures.
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Always stores the id, then switches now only if the catalogs are loaded. Example: called
     * with "7" before the response arrives, it only stores "7". When the response shows "7" at
     * index 2, the handler calls setCurrentItem(2).
     */
    public void selectCatalog(String id) {
        selectedCatalogId = id;
        if (catalogs != null) {
            for (int i = 0; i < catalogs.size(); i++) {
                if (catalogs.get(i).getBookCatalogId().equals(id)) {
                    cityVp.setCurrentItem(i);
                }
            }
        }
    }
}
