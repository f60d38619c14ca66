/*
 * Runs in a set order: onCreateView builds the MapView, initView creates a one-shot location
 * client, initData draws any result the host already holds, and initListener starts locating. A
 * good fix moves the camera, writes latitude, longitude and a 5000 m radius into
 * BookStoreActivity's public fields and asks it to load. The store list is shared with the host
 * through nearStoreResult and addStoreMarkers. The MapView gets each lifecycle call by hand, and
 * the location client is released in onDestroy.
 */
package com.talvolor.usedbooks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.bookstore.BookStoreActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.entity.BookStoreListNearBookStoreEntity;

import java.util.List;

/**
 * 附近书店（地图）
 * <p>
 * Finds the device's position with AMap location, hands it to BookStoreActivity and loads the
 * nearby stores, which come back through addStoreMarkers as one AMap marker per store. Tapping a
 * marker's info window opens the store, as the list does.
 */
public class BookStoreMapFragment extends BaseFragment implements AMapLocationListener, AMap.OnInfoWindowClickListener {

    public static final String TAG = BookStoreMapFragment.class.getSimpleName();
    /**
     * 搜索半径（米）
     */
    private static final int SEARCH_DISTANCE = 5000;

    private Context context;
    private TextView mapTvPosition;
    private MapView mapView;
    private AMap aMap;

    /**
     * Created in initLocation and released in onDestroy; it stays null if initView never ran.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_book_store_map, container, false);
        mapTvPosition = (TextView) rootView.findViewById(R.id.map_tv_position);
        mapView = (MapView) rootView.findViewById(R.id.map_view);
        // The MapView must receive its own lifecycle calls, starting here with the saved state.
        // onResume, onPause, onSaveInstanceState and onDestroy below pass on the rest.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        return rootView;
    }

    @Override
    protected void initView() {
        // initLocation needs this context, so it has to be set first.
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
        // Null when the host has not loaded stores yet; the markers then come later when the host
        // calls addStoreMarkers.
        if (result != null) {
            addStoreMarkers(result.getBookStores());
        }
    }

    @Override
    protected void initListener() {
        mapTvPosition.setText("正在定位...");
        aMap.setOnInfoWindowClickListener(this);
        // The listener was attached in initLocation, so the fix cannot be missed. The "locating"
        // text stays until onLocationChanged replaces it.
        locationClient.startLocation();
    }

    /**
     * The device's fix becomes the search centre: the host's latitude, longitude and distance are
     * set and the nearby stores are loaded.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // An error code of 0 is AMap's success value; a null location is treated as a failure too.
        if (null != loc && loc.getErrorCode() == 0) {
            moveCamera(new LatLng(loc.getLatitude(), loc.getLongitude()));
            // Casting assumes the host is BookStoreActivity; any other host throws
            // ClassCastException.
            BookStoreActivity activity = (BookStoreActivity) getActivity();
            activity.latitude = loc.getLatitude();
            activity.longitude = loc.getLongitude();
            activity.distance = SEARCH_DISTANCE;
            // loadNearbyStores runs after the three fields are set, so it sees the new centre and
            // radius.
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
        // Centres on the fix at zoom level 14.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14));
        // Degrees are joined as raw doubles, for example "我的位置：31.2304, 121.4737".
        mapTvPosition.setText("我的位置：" + position.latitude + ", " + position.longitude);
    }

    /**
     * Replaces the markers with one per store.
     */
    public void addStoreMarkers(List<BookStoreListNearBookStoreEntity.BookStoresBean> stores) {
        // Clearing comes before the null check, so a null list leaves the map empty rather than
        // keeping old markers.
        aMap.clear();
        if (stores == null) {
            return;
        }
        for (BookStoreListNearBookStoreEntity.BookStoresBean store : stores) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(store.getLatitude(), store.getLongitude()))
                    .title(store.getName())
                    .snippet(store.getAddress()));
            // The store id rides on the marker, and onInfoWindowClick reads it back as a String.
            marker.setObject(store.getBookStoreId());
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = new Intent(context, BookStoreDetailActivity.class);
        // Opens the same detail page the list opens, with the id stored by addStoreMarkers.
        intent.putExtra("bookStoreId", (String) marker.getObject());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The null check covers a fragment destroyed before initView created the client.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
