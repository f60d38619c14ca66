package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.bookstore.BookStoreActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.entity.BookStoreListNearBookStoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近书店（地图）
 * <p>
 * Finds the device's position with AMap location, hands it to BookStoreActivity and loads the
 * nearby stores, which come back through addStoreMarkers. The AMap map renderer needs native
 * libraries, so the map here is a plain stand-in: it records the camera position and one marker
 * (title, snippet, position) per store, and lists them. Tapping a marker opens the store, as the
 * list does.
 */
public class BookStoreMapFragment extends BaseFragment implements AMapLocationListener {

    public static final String TAG = BookStoreMapFragment.class.getSimpleName();
    /**
     * 搜索半径（米）
     */
    private static final int SEARCH_DISTANCE = 5000;

    private Context context;
    private TextView mapTvPosition;
    private LinearLayout mapLlMarkers;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Where the map is centred: the device's fix, null until one arrives.
     */
    public LatLng cameraPosition;
    /**
     * One marker per store of the last result, in the order the server sent them.
     */
    public final List<StoreMarker> markers = new ArrayList<>();

    /**
     * A marker on the stand-in map.
     */
    public static class StoreMarker {
        public final String title;
        public final String snippet;
        public final LatLng position;
        public final String bookStoreId;

        StoreMarker(String title, String snippet, LatLng position, String bookStoreId) {
            this.title = title;
            this.snippet = snippet;
            this.position = position;
            this.bookStoreId = bookStoreId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_book_store_map, container, false);
        mapTvPosition = (TextView) rootView.findViewById(R.id.map_tv_position);
        mapLlMarkers = (LinearLayout) rootView.findViewById(R.id.map_ll_markers);
        return rootView;
    }

    @Override
    protected void initView() {
        context = getActivity();
        initLocation();
    }

    private void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(context);
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        // 只定位一次
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A result the host already holds (for example after switching back from the list) is
        // shown at once.
        BookStoreListNearBookStoreEntity result = ((BookStoreActivity) getActivity()).nearStoreResult;
        if (result != null) {
            addStoreMarkers(result.getBookStores());
        }
    }

    @Override
    protected void initListener() {
        mapTvPosition.setText("正在定位...");
        locationClient.startLocation();
    }

    /**
     * The device's fix becomes the search centre: the host's latitude, longitude and distance are
     * set and the nearby stores are loaded.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc && loc.getErrorCode() == 0) {
            moveCamera(new LatLng(loc.getLatitude(), loc.getLongitude()));
            BookStoreActivity activity = (BookStoreActivity) getActivity();
            activity.latitude = loc.getLatitude();
            activity.longitude = loc.getLongitude();
            activity.distance = SEARCH_DISTANCE;
            activity.loadNearbyStores();
        } else {
            //定位失败
            if (null != loc) {
                Log.e("AmapError", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
            }
            mapTvPosition.setText("定位失败");
            ToastUtils.showShortToastSafe("定位失败，无法查找附近书店！");
        }
    }

    private void moveCamera(LatLng position) {
        cameraPosition = position;
        mapTvPosition.setText("我的位置：" + position.latitude + ", " + position.longitude);
    }

    /**
     * Replaces the markers with one per store.
     */
    public void addStoreMarkers(List<BookStoreListNearBookStoreEntity.BookStoresBean> stores) {
        markers.clear();
        mapLlMarkers.removeAllViews();
        if (stores == null) {
            return;
        }
        for (BookStoreListNearBookStoreEntity.BookStoresBean store : stores) {
            final StoreMarker marker = new StoreMarker(store.getName(), store.getAddress(),
                    new LatLng(store.getLatitude(), store.getLongitude()), store.getBookStoreId());
            markers.add(marker);

            TextView markerView = new TextView(context);
            markerView.setPadding(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(10));
            markerView.setBackgroundColor(Color.WHITE);
            markerView.setTextColor(Color.parseColor("#333333"));
            markerView.setText(marker.title + "\n" + marker.snippet + "\n" + marker.position.latitude + ", " + marker.position.longitude);
            markerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookStoreDetailActivity.class);
                    intent.putExtra("bookStoreId", marker.bookStoreId);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SizeUtils.dp2px(1), 0, 0);
            mapLlMarkers.addView(markerView, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
