/*
 * Covers the school's order list. The one seeded order loads and shows its order number. Clicking
 * it starts ActivityOrder with the order's ID as orderNo and the buyer's name. The add menu opens
 * the enrollment price list. The second test clones the seeded order eleven times to check paging
 * in tens.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheOrdersAndOpensOneAndThePrices() throws Exception {
        standIn.login("07978100001");
        OrderListActivity activity = Robolectric.setupActivity(OrderListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("订单号:201603010001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.index)).getText().toString());
        // Clicks position 0 with no view. The started intent is then read from the activity's
        // shadow.
        list.performItemClick(null, 0, 0);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOrder.class.getName(), order.getComponent().getClassName());
        // orderNo carries the record's numeric ID, 1, not the printed order number.
        assertEquals(1, order.getIntExtra("orderNo", 0));
        assertEquals("周学", order.getStringExtra("username"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        assertEquals(EnrollmentInfoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            // deepCopy keeps each clone separate from order 1, so setting its ID and CreateTime
            // leaves the seed intact. Together with the original this makes 12 orders.
            JsonObject order = standIn.server.find("orders", "ID", "1").deepCopy();
            order.addProperty("ID", 100 + i);
            order.addProperty("CreateTime", "2026-04-" + (10 + i) + "T10:00:00");
            standIn.server.table("orders").add(order);
        }
        standIn.login("07978100001");
        OrderListActivity activity = Robolectric.setupActivity(OrderListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 10);
        // The first page holds 10, and loading more should bring the count to all 12.
        StandIn.loadMore(activity, list, 10, 12);
    }
}
