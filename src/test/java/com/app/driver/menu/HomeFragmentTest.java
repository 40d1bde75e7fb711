/*
 * Drives MainActivity's home screen under Robolectric with a stored last location. It waits for
 * the map to show three school markers and four licence types. It then picks a licence type and a
 * price range from their drop-down lists and checks the marker count after each pick. Last, it
 * checks that a marker's info window shows that school's name and hotline, and that clicking it
 * starts SchoolDetailActivity with the same school as the "school" extra. The test reads
 * HomeFragment's static fragment and types fields, and its views and map, directly.
 */
package com.app.driver.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.School.SchoolDetailActivity;
import com.app.driver.data.School;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void showsTheSchoolsFilteredByLicenceAndPriceAndOpensOne() throws Exception {
        // The last fix, in 赣州, as the location layer keeps it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_loc", Context.MODE_PRIVATE).edit()
                .putString("latitude", "25.85").putString("longitude", "114.92").commit();
        // Robolectric.setupActivity takes the activity through create, start and resume, so
        // anything read at start-up must be written before this call, as the location above is.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final HomeFragment home = HomeFragment.fragment;
        StandIn.waitFor(() -> home.aMap.getMapScreenMarkers().size() == 3 && HomeFragment.types.size() == 4);

        home.typeBtn.performClick();
        assertEquals(View.VISIBLE, home.typeListView.getVisibility());
        // Position 2 of the type list is the entry whose text becomes 驾考类型(B2); the item click
        // also has to hide the list again.
        home.typeListView.performItemClick(null, 2, 0);
        assertEquals("驾考类型(B2)", home.typeBtn.getText().toString());
        assertEquals(View.GONE, home.typeListView.getVisibility());
        StandIn.waitFor(() -> home.aMap.getMapScreenMarkers().size() == 1);
        assertEquals("通天岩", ((School) home.aMap.getMapScreenMarkers().get(0).getObject()).getUserName());

        // The first tap on 价格 opens its list.
        home.priceBtn.performClick();
        assertEquals(View.VISIBLE, home.priceListView.getVisibility());
        // Position 1 of the price list is the 2000-4000 range, after which the marker count moves
        // from one to two.
        home.priceListView.performItemClick(null, 1, 0);
        assertEquals("价格(2000-4000)", home.priceBtn.getText().toString());
        StandIn.waitFor(() -> home.aMap.getMapScreenMarkers().size() == 2);

        // The first marker is taken as it comes, so the window and intent checks compare against
        // that school's own fields rather than fixed values.
        Marker marker = home.aMap.getMapScreenMarkers().get(0);
        School school = (School) marker.getObject();
        View window = home.getInfoWindow(marker);
        assertEquals(school.getUserName(), ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("咨询热线:" + school.getLoginAccount(), ((TextView) window.findViewById(R.id.phone)).getText().toString());
        home.onInfoWindowClick(marker);
        // Robolectric's getNextStartedActivity hands back the intent the click started, so the
        // navigation is checked without running SchoolDetailActivity.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(school.getUserID(), ((School) detail.getSerializableExtra("school")).getUserID());
    }
}
