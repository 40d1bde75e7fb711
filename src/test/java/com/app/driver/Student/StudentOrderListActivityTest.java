/*
 * Tests StudentOrderListActivity against orders rows seeded by addOrders. b1 reads the label of a
 * row's button2. The first test checks that the button labels and targets follow each order's
 * state, and that cancelling updates both the row and the server. The second test checks paging,
 * where the first load shows ten rows.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentOrderListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Clones order 1 count times with IDs from 60 and OrderNo as the fixed prefix plus the ID, so
     * ID 60 gives "202612170060". The CreateTime day is 10 + i, which keeps the date valid only
     * for counts up to 22.
     */
    private void addOrders(int count, int state) {
        for (int i = 0; i < count; i++) {
            JsonObject order = standIn.server.find("orders", "ID", "1").deepCopy();
            order.addProperty("ID", 60 + i);
            order.addProperty("OrderNo", "2026121700" + (60 + i));
            order.addProperty("State", state);
            order.addProperty("StateName", "待支付");
            order.addProperty("CreateTime", "2026-12-" + (10 + i) + "T10:00:00");
            standIn.server.table("orders").add(order);
        }
    }

    /**
     * Inflates a new row on each call, so the label reflects the adapter's current data rather
     * than a stale view.
     */
    private String b1(ListView list, int position) {
        return ((Button) list.getAdapter().getView(position, null, list).findViewById(R.id.button2)).getText().toString();
    }

    @Test
    public void listsMyOrdersToPayCancelOrOpen() throws Exception {
        addOrders(1, 1);
        standIn.login("13807970021");
        StudentOrderListActivity activity = Robolectric.setupActivity(StudentOrderListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        // One added unpaid order plus the existing order 1 makes two rows, with the unpaid one at
        // position 0.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("支付订单", b1(list, 0));
        assertEquals("已支付", b1(list, 1));

        View unpaid = list.getAdapter().getView(0, null, list);
        unpaid.findViewById(R.id.button2).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OkOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("202612170060", pay.getStringExtra("order_no"));
        // On the paid row, button1 opens the order detail, passing the numeric order id as an int
        // extra.
        list.getAdapter().getView(1, null, list).findViewById(R.id.button1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentActivityOrder.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("orderNo", 0));

        // The earlier inflated row's button1 cancels the order. The wait re-reads a fresh row, and
        // the server row's State becomes 99.
        unpaid.findViewById(R.id.button1).performClick();
        StandIn.waitFor(() -> "已取消".equals(b1(list, 0)));
        assertEquals(99, standIn.server.find("orders", "ID", "60").get("State").getAsInt());
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        addOrders(11, 2);
        standIn.login("13807970021");
        StudentOrderListActivity activity = Robolectric.setupActivity(StudentOrderListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        // Eleven added orders plus order 1 make twelve, so the first page holds ten and loading
        // more should bring the count to 12.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 10);
        StandIn.loadMore(activity, list, 10, 12);
    }
}
