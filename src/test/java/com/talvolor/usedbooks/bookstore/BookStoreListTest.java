/*
 * Checks the bookstore screen reached from the home page. A location fix passed straight to the
 * map fragment makes it ask the stub server for nearby stores, which appear as AMap markers and as
 * list rows, and a search narrows both. Nothing is drawn under Robolectric, so the WatchedAMap
 * shadow records the markers addMarker returns and the info-window listener, letting the test read
 * and tap them. Its fields are static and outlive a test, so setUp empties the marker list.
 */
package com.talvolor.usedbooks.bookstore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.fragment.BookStoreMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Nearby bookstores on the map and in the list, with search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BookStoreListTest.WatchedAMap.class, instrumentedPackages = "com.amap.api.maps")
public class BookStoreListTest {

    /**
     * AMap as the app calls it, watched on its way through: nothing is drawn here, so
     * getMapScreenMarkers() lists none; this keeps the markers addMarker returned (until clear) and
     * the info window listener.
     */
    @Implements(AMap.class)
    public static class WatchedAMap {
        /**
         * Static so the test can read it without the shadow instance; it keeps addMarker's call
         * order, which the title assertions compare, and is emptied by clear and setUp.
         */
        static final List<Marker> markers = new ArrayList<>();
        /**
         * Holds the last listener set, so the test can invoke it as a tap on an info window would.
         */
        static AMap.OnInfoWindowClickListener onInfoWindowClick;
        @RealObject
        AMap real;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // The @Direct reflector runs AMap's own addMarker instead of entering this shadow
            // again, so the real map still receives the marker.
            Marker marker = reflector(Real.class, real).addMarker(options);
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void clear() {
            // Emptying the record together with the real clear keeps the two in step, so after a
            // search only the matching marker is recorded.
            markers.clear();
            reflector(Real.class, real).clear();
        }

        @Implementation
        protected void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listener) {
            onInfoWindowClick = listener;
            reflector(Real.class, real).setOnInfoWindowClickListener(listener);
        }

        @ForType(AMap.class)
        interface Real {
            @Direct
            Marker addMarker(MarkerOptions options);

            @Direct
            void clear();

            @Direct
            void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listener);
        }
    }

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        WatchedAMap.markers.clear();
    }

    /** A fix as AMap's location client hands it to its listener. */
    private static AMapLocation fix(double lat, double lng, int errorCode) {
        // An errorCode of 0 is the success case the first test feeds; the second test passes a
        // non-zero code.
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setErrorCode(errorCode);
        return loc;
    }

    private static BookStoreMapFragment map(BookStoreActivity activity) {
        return (BookStoreMapFragment) activity.getSupportFragmentManager().findFragmentByTag(BookStoreMapFragment.TAG);
    }

    private static List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker m : WatchedAMap.markers) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    @Test
    public void theHomePagesBookstoreButtonShowsNearbyStoresOnTheMapAndInTheListAndSearches() throws Exception {
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        RecyclerView categories = (RecyclerView) home.findViewById(R.id.home_rv_category);
        // The categories come from the server; all five rows must be bound before the fifth (index
        // 4) can be tapped.
        StubBackend.idleUntil(() -> categories.getChildCount() == 5);
        categories.getChildAt(4).performClick();
        BookStoreActivity stores = (BookStoreActivity) AppDriver.follow(home);
        BookStoreMapFragment map = map(stores);
        assertTrue(AppDriver.texts(stores).contains("正在定位..."));

        // The device's fix, 170 m from 五道口书虫 and 300 m from 拾页旧书店; 琉璃厂 is 12 km away.
        map.onLocationChanged(fix(39.9926, 116.3360, 0));
        // Markers appear only after the nearby-store request returns, so the wait ends at the
        // first recorded marker.
        StubBackend.idleUntil(() -> !WatchedAMap.markers.isEmpty());
        assertEquals(Arrays.asList("五道口书虫", "拾页旧书店"), markerTitles());
        assertEquals("北京市海淀区成府路28号", WatchedAMap.markers.get(1).getSnippet());
        // The marker sits at the store's own latitude, 39.9925, not at the fix's 39.9926; 1e-9
        // leaves room only for floating-point error.
        assertEquals(39.9925, WatchedAMap.markers.get(1).getPosition().latitude, 1e-9);
        // Marker 0, the nearest store, must open the detail screen with its id as the bookStoreId
        // extra.
        WatchedAMap.onInfoWindowClick.onInfoWindowClick(WatchedAMap.markers.get(0));
        Intent store = Shadows.shadowOf(stores).getNextStartedActivity();
        assertEquals(BookStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("6004", store.getStringExtra("bookStoreId"));

        stores.findViewById(R.id.store_iv_switch).performClick();
        // After the switch, an idle main looper is needed before the rows are bound and their
        // texts can be read.
        ShadowLooper.idleMainLooper();
        List<String> texts = AppDriver.texts(stores);
        // The rows show the computed distance in whole metres, here 298m for the second store.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("五道口书虫", "170m", "010-62000004", "拾页旧书店", "298m")));
        // Rows are ordered nearest first, so the 170m store comes before the 298m one.
        assertTrue(texts.indexOf("五道口书虫") < texts.indexOf("拾页旧书店"));

        EditText search = (EditText) stores.findViewById(R.id.store_et);
        search.requestFocus();
        search.setText("拾页");
        // The search is fired the way the keyboard's search action fires it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.store_rv);
        StubBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The search replaces the contents of both views: one row and one recorded marker.
        assertEquals(Arrays.asList("拾页旧书店"), markerTitles());

        View cancel = stores.findViewById(R.id.store_tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // Cancel empties the field and brings both stores back as two rows.
        StubBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("", search.getText().toString());

        ShadowLooper.idleMainLooper();
        // The nearest-first order holds after the cancel, so row 1 is the farther store, 6001.
        list.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(stores).getNextStartedActivity();
        assertEquals(BookStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6001", detail.getStringExtra("bookStoreId"));
    }

    @Test
    public void withoutAFixTheMapSaysSoAndAsksForNoStores() throws Exception {
        BookStoreActivity stores = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        BookStoreMapFragment map = map(stores);

        // What the location client reports when the device has no fix (12: no location permission).
        map.onLocationChanged(fix(0, 0, 12));
        // No server answer is awaited here, so a fixed sleep followed by an idle lets pending work
        // run before the checks.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals("定位失败，无法查找附近书店！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(stores).contains("定位失败"));
        // A null nearStoreResult shows that no nearby-store result was stored after the failed
        // fix.
        assertNull(stores.nearStoreResult);
    }
}
