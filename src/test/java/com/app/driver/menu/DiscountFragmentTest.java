/*
 * Tests DiscountFragment, the map tab of MainActivity that places one marker per school offering
 * coupons. openTab opens the tab and reads the fragment through DiscountFragment.fragment.
 * marker() finds a school's marker by the User2 stored on it. The tests check each marker's info
 * window for a started and an upcoming coupon, the search popup's date and price filters, and that
 * a location fix is saved to preferences and to the map.
 */
package com.app.driver.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.School.SchoolActivity;
import com.app.driver.data.School;
import com.app.driver.data.User2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscountFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity activity;
    private DiscountFragment discount;

    private void openTab() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        ((TabWidget) activity.findViewById(R.id.tabWidget)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment is reached through its static field, so openTab must click the tab and idle
        // the looper before reading it.
        discount = DiscountFragment.fragment;
    }

    private List<Marker> markers() {
        return discount.amap.getMapScreenMarkers();
    }

    /**
     * Skips markers whose object is not a User2. Returns null when no school has that user name,
     * so waits can poll it.
     */
    private Marker marker(String school) {
        for (Marker marker : markers())
            if (marker.getObject() instanceof User2 && school.equals(((User2) marker.getObject()).getUserName()))
                return marker;
        return null;
    }

    private String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSchoolsWithCouponsAndEachOnesFirstCoupon() throws Exception {
        openTab();
        StandIn.waitFor(() -> marker("赣南") != null && marker("章江") != null);

        // The info window is filled asynchronously, so the test waits until the price text
        // appears.
        final View started = discount.getInfoWindow(marker("赣南"));
        StandIn.waitFor(() -> text(started, R.id.price).length() > 0);
        assertEquals("￥200.0", text(started, R.id.price));
        assertEquals("立即领取", text(started, R.id.action));
        assertEquals("剩余:47", text(started, R.id.left_count));
        // The validity text shows the server's timestamps as stored, including the T separator.
        assertEquals("有效时间:2026/01/01T00:00:00-2030/12/31T23:59:59", text(started, R.id.validate_time));

        final View coming = discount.getInfoWindow(marker("章江"));
        StandIn.waitFor(() -> text(coming, R.id.price).length() > 0);
        assertEquals("即将开抢", text(coming, R.id.action));
        assertEquals(View.VISIBLE, coming.findViewById(R.id.back_time).getVisibility());
        // Hours until the coupon opens are computed with integer division. Either that value or
        // one less is accepted, because time passes between this computation and the countdown's
        // own.
        long hours = (com.app.driver.util.DateTimeUtil.UTC2Millis("2030-01-01T08:00:00") - System.currentTimeMillis()) / 3600000;
        assertTrue(text(coming, R.id.back_time), text(coming, R.id.back_time).matches("(" + hours + "|" + (hours - 1) + "):\\d+:\\d+"));

        // Clicking the info window opens SchoolActivity with the ticket flag and the marker's
        // school, UserID 2.
        discount.onInfoWindowClick(marker("章江"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("ticket", false));
        assertEquals(2, ((School) intent.getSerializableExtra("school")).getUserID());
    }

    @Test
    public void theSearchRequeriesByDateAndByPrice() throws Exception {
        openTab();
        StandIn.waitFor(() -> markers().size() == 2);
        // Each onSearch call shows the same popupWindow, so the second search reads fields from
        // the same content view.
        discount.onSearch();
        View popup = discount.popupWindow.getContentView();
        popup.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 means January. The label prints the month and
        // day without zero padding.
        picker.updateDate(2030, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("开抢时间    2030-1-1", text(popup, R.id.date));
        popup.findViewById(R.id.seach).performClick();
        StandIn.waitFor(() -> markers().size() == 1 && marker("章江") != null);

        discount.onSearch();
        ((EditText) popup.findViewById(R.id.price1)).setText("100");
        ((EditText) popup.findViewById(R.id.price2)).setText("250");
        popup.findViewById(R.id.seach).performClick();
        StandIn.waitFor(() -> markers().size() == 1 && marker("赣南") != null);
    }

    @Test
    public void aLocationFixIsKept() throws Exception {
        openTab();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(25.86);
        fix.setLongitude(114.91);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager delivers the fix to listeners. The fragment then writes
        // latitude and longitude as strings to "app_loc" and moves the map's own location.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        final SharedPreferences sp = activity.getSharedPreferences("app_loc", Context.MODE_PRIVATE);
        StandIn.waitFor(() -> "25.86".equals(sp.getString("latitude", "")));
        assertEquals("114.91", sp.getString("longitude", ""));
        assertEquals(25.86, discount.amap.getMyLocation().getLatitude(), 1e-6);
    }
}
