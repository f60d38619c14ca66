package com.talvolor.usedbooks.login;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.login.CitySelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choose a city. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionTest {
    @Test
    public void theListsShowTheHotCitiesAndEveryCityAndATappedCityIsReturned() throws Exception {
        StubBackend.signIn("13912340004");
        CitySelectionActivity city = AppDriver.launch(CitySelectionActivity.class);
        final RecyclerView list = city.findViewById(R.id.city_rv_complete);
        StubBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        List<String> texts = AppDriver.texts(city);
        // the located city first; the host gives no fix, so its placeholder stays
        assertEquals("当前城市", texts.get(1));
        assertEquals("定位中", texts.get(2));
        assertEquals("热门城市", texts.get(3));
        assertEquals(texts.subList(4, 9).toString(), "[北京, 上海, 广州, 深圳, 杭州]");
        assertTrue(texts.containsAll(Arrays.asList("B", "C", "成都", "重庆", "X")));

        // the placeholder is not a city: tapping it returns nothing
        AppDriver.tap(city, "定位中");
        assertFalse(city.isFinishing());

        // the index strip scrolls to a group; a city of the list is returned to the caller
        assertFalse(AppDriver.texts(city).contains("武汉"));
        AppDriver.tap(city, "W");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(city, "武汉");
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(city).getResultCode());
        assertEquals("武汉", Shadows.shadowOf(city).getResultIntent().getStringExtra("cityName"));
    }
}
