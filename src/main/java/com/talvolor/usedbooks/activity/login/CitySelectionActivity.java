/*
 * Shows a two-list city picker: a navigation list of category initials and a full list of
 * categories with their cities, both filled from the hot city request in loadData. A current-city
 * header holding one placeholder entry is put in front of the server data, and only then is a
 * one-shot location request started; its result renames the placeholder to the located city.
 * Picking any city except the placeholder returns it as the cityName extra with RESULT_OK and
 * closes the screen. The location client is stopped and released in onDestroy.
 */
package com.talvolor.usedbooks.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.HotCityAdapter;
import com.talvolor.usedbooks.adapter.NavigationAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.listener.OnSearchListener;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitySelectionActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.city_rv_navigation)
    RecyclerView cityRvNavigation;
    @BindView(R.id.city_rv_complete)
    RecyclerView cityRvComplete;
    @BindView(R.id.city_iv_back)
    ImageView cityIvBack;

    private Context context;
    private NavigationAdapter navigationAdapter;
    private HotCityAdapter completeAdapter;

    /**
     * Created in initLocation and set back to null in onDestroy; the null checks elsewhere rely on
     * that.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_city_selection);
        ButterKnife.bind(this);

        // The client is only configured here, not started. Starting waits for the hot city list so
        // that the header row exists.
        initLocation();

        cityIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cityRvNavigation.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Both adapters start without data and are filled through replaceItems once the request
        // succeeds.
        navigationAdapter = new NavigationAdapter(context, null, R.layout.item_rv_city_navigation);
        cityRvNavigation.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Navigation position i scrolls the full list to position i. This lines up because
                // both adapters receive the same categories list in the same order.
                cityRvComplete.scrollToPosition(position);
            }
        });

        cityRvComplete.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        completeAdapter = new HotCityAdapter(context, null, R.layout.item_rv_city_complete);
        cityRvComplete.setAdapter(completeAdapter);
        completeAdapter.setCityListener(new OnSearchListener() {
            @Override
            public void onSearch(String cityName) {
                // The placeholder name means no location has arrived yet, so tapping it does
                // nothing.
                if(!cityName.equals("定位中")){
                    Intent intent = new Intent();
                    intent.putExtra("cityName", cityName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initLocation(){
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // Uses high accuracy with a single fix, so each startLocation call delivers one result to
        // onLocationChanged.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the client, then nulls it, so a hot city response that arrives late
        // does not start a released client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries only the account token.
        map.put("Token", UsedBooksApplication.account.getToken());
        loadHotCities(new Gson().toJson(map));
    }

    /**
     * 获取热门城市数据
     */
    private void loadHotCities(String json){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().fetchHotCities(requestBody)
                .enqueue(new Callback<MemberHotCityEntity>(){
                    @Override
                    public void onResponse(Call<MemberHotCityEntity> call, Response<MemberHotCityEntity> response) {
                        MemberHotCityEntity entity = response.body();
                        if(entity == null){
                            ToastUtils.showShortToastSafe("请求出错！");
                        }else{
                            if(entity.isSuccess()){
                                // The server's list is changed in place. The header is inserted at
                                // index 0, so each server category moves down one position.
                                List<MemberHotCityEntity.CategoriesBean> categories = entity.getCategories();

                                MemberHotCityEntity.CategoriesBean headerBean = new MemberHotCityEntity.CategoriesBean();
                                headerBean.setInitials("当前城市");

                                List<MemberHotCityEntity.CategoriesBean.CitysBean> citysBeans = new ArrayList<>();
                                MemberHotCityEntity.CategoriesBean.CitysBean citysBean =  new MemberHotCityEntity.CategoriesBean.CitysBean();
                                // The placeholder name is the same string that the selection
                                // listener refuses, which keeps it unpickable until a location
                                // replaces it.
                                citysBean.setName("定位中");
                                citysBeans.add(citysBean);

                                headerBean.setCitys(citysBeans);
                                categories.add(0, headerBean);

                                // Both adapters get the same list, so index 0 in each is the
                                // current-city header.
                                navigationAdapter.replaceItems(categories);
                                completeAdapter.replaceItems(categories);

                                // Location starts only after the header is in place, because
                                // onLocationChanged writes into item 0 of the full list.
                                if (locationClient != null) {
                                    locationClient.startLocation();
                                }
                            }else{
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<MemberHotCityEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Every 市 character is removed from the located name; for example, a name ending
                // in 市 loses that suffix.
                String cityName = aMapLocation.getCity().replace("市", "");
                // Overwrites the header's single placeholder city, then refreshes only the full
                // list.
                completeAdapter.getItem(0).getCitys().get(0).setName(cityName);
                completeAdapter.notifyDataSetChanged();

            } else {
                // A nonzero error code is only logged. The placeholder keeps its name and stays
                // unselectable.
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
