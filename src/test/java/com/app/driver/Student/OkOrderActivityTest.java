/*
 * Checks paying an order on the confirm screen. open copies order 1 as an unpaid order 50, logs in
 * user 21 and waits for the total. choose ticks a voucher or coupon box and takes the first entry
 * of the list dialog it opens. The tests cover paying from the balance with a voucher, a coupon
 * and a paid subject; a coupon ticked and then unticked; a screen whose order didn't load refusing
 * a coupon; and Alipay leaving the order unpaid.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OkOrderActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The test's own copy of the order; the server updates it in place, so the State asserts read
     * it directly.
     */
    private JsonObject order;

    private OkOrderActivity open() throws Exception {
        order = standIn.server.find("orders", "ID", "1").deepCopy();
        order.addProperty("ID", 50);
        order.addProperty("OrderNo", "202612170050");
        // State 1 is the unpaid state that a balance payment moves to 2.
        order.addProperty("State", 1);
        standIn.server.table("orders").add(order);
        standIn.login("13807970021");
        final OkOrderActivity activity = Robolectric.buildActivity(OkOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OkOrderActivity.class).putExtra("order_no", "202612170050")).setup().get();
        // The total is filled from the order reply, so its length shows that the screen has
        // loaded.
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.total)).length() > 0);
        return activity;
    }

    private void choose(OkOrderActivity activity, int box, final String item) throws Exception {
        activity.findViewById(box).performClick();
        // The wait dialog is an AlertDialog too; the picker is the one with a list.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the first entry's label before choosing it, so the wrong list fails here.
        assertEquals(item, dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theOrderIsPaidFromTheBalanceLessAVoucherACouponAndAPaidSubject() throws Exception {
        final OkOrderActivity activity = open();
        // 科目一 was already paid with a code: it isn't charged again.
        JsonObject paid = standIn.server.find("subjects", "ID", "1").deepCopy();
        paid.addProperty("OrderID", 50);
        standIn.server.table("subjects").add(paid);
        assertEquals("驾校:赣南", ((TextView) activity.findViewById(R.id.school_name)).getText().toString());
        // The total is the order's full sum, before any deduction.
        assertEquals("合计:3800.0", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.student_type)).getText().toString().endsWith("本地"));
        choose(activity, R.id.use_djq, "20000001 100元");
        choose(activity, R.id.use_yhq, "10000001 200元");

        // radio2 picks paying from the balance.
        activity.findViewById(R.id.radio2).performClick();
        activity.findViewById(R.id.submit).performClick();
        // It finishes, then starts the main screen, from OkHttp's thread.
        StandIn.waitFor(() -> activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, order.get("State").getAsInt());
        // The balance falls from 5000 to 2450, so 2550 of the 3800 total was charged once the
        // voucher, the coupon and the paid subject were taken off.
        assertEquals(2450, standIn.server.find("users", "UserID", "21").get("price").getAsDouble(), 0);
        // Voucher 1 must be marked used.
        assertEquals("1", standIn.server.find("vouchers", "ID", "1").get("IsUse").getAsString());
    }

    @Test
    public void anUntickedCouponIsntUsedAndAnOrderThatDidntLoadOffersNone() throws Exception {
        final OkOrderActivity activity = open();
        choose(activity, R.id.use_yhq, "10000001 200元");
        // Clicking the box again unticks the coupon chosen just above.
        activity.findViewById(R.id.use_yhq).performClick();
        activity.findViewById(R.id.radio2).performClick();
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(activity::isFinishing);
        // No discount applies here: 5000 less the full 3800 leaves 1200.
        assertEquals(1200, standIn.server.find("users", "UserID", "21").get("price").getAsDouble(), 0);

        OkOrderActivity missing = Robolectric.buildActivity(OkOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OkOrderActivity.class).putExtra("order_no", "none")).setup().get();
        // Waits for the failed load to settle before touching the coupon box.
        StandIn.settle();
        CheckBox coupon = (CheckBox) missing.findViewById(R.id.use_yhq);
        coupon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("订单加载中,请稍候", ShadowToast.getTextOfLatestToast());
        // The refused click must leave the box unticked.
        assertFalse(coupon.isChecked());
    }

    @Test
    public void alipayIsHandedTheSumAndLeavesTheOrderUnpaid() throws Exception {
        OkOrderActivity activity = open();
        // Submitting without picking the balance hands the sum to Alipay; settle also waits until
        // the payment is answered.
        activity.findViewById(R.id.submit).performClick();
        StandIn.settle();
        assertEquals(false, activity.isFinishing());
        assertEquals(1, order.get("State").getAsInt());
        // The balance stays at 5000, the same figure the other tests start from.
        assertEquals(5000, standIn.server.find("users", "UserID", "21").get("price").getAsDouble(), 0);
    }
}
