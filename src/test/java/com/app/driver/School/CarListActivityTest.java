/*
 * Checks the school's car list. The two seeded cars load into the adapter. The detail and edit
 * buttons each start CarDetailListActivity for a result, carrying the row's Car. Deletion goes
 * through a popup whose sure button sends the request. A refused deletion must leave both rows. An
 * accepted one drops the row, shows 删除成功 and removes car 2 from the server's cars table.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.data.Car;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheCarsOpensOneAndDeletesOneThroughThePopup() throws Exception {
        standIn.login("07978100001");
        CarListActivity activity = Robolectric.setupActivity(CarListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        // The list loads asynchronously, so the count is polled instead of being read straight
        // after setup.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("车牌号:赣B12345", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.car_name)).getText().toString());

        // getView with a null convertView inflates a fresh row bound to that position, so the
        // click acts on that position's car.
        list.getAdapter().getView(0, null, list).findViewById(R.id.view_detail).performClick();
        Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CarDetailListActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(1, ((Car) view.getSerializableExtra("car")).getID());
        list.getAdapter().getView(1, null, list).findViewById(R.id.car_edit).performClick();
        // Row 1 holds car 2, so its edit button hands over ID 2.
        assertEquals(2, ((Car) shadowOf(activity).getNextStartedActivityForResult().intent.getSerializableExtra("car")).getID());

        // A refused deletion says so and keeps the car.
        standIn.refused(() -> {
            list.getAdapter().getView(1, null, list).findViewById(R.id.car_del).performClick();
            // The confirmation is a PopupWindow, reached through the application shadow's latest
            // popup. Only its sure button sends the delete.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        }, "删除失败");
        // The refused request must leave the adapter with both rows.
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(1, null, list).findViewById(R.id.car_del).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.sure).performClick();
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server is checked as well as the list: no cars record with ID 2 remains.
        assertNull(standIn.server.find("cars", "ID", "2"));
    }
}
