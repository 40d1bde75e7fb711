/*
 * Tests top-ups in ChargeActivity for user 21. open() logs in and waits until the available amount
 * and account labels are filled. PaidAlipay decides whether the payment step reports success, and
 * price() reads the user's stored price so the tests can see whether a top-up was credited.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PaidAlipay;
import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Resets the payment switch so a paid state set by one test cannot leak into the next.
     */
    @After
    public void unpaid() {
        PaidAlipay.unpaid();
    }

    private ChargeActivity open() throws Exception {
        standIn.login("13807970021");
        final ChargeActivity activity = Robolectric.setupActivity(ChargeActivity.class);
        StandIn.waitFor(() -> "可用金额:4500.0".equals(((TextView) activity.findViewById(R.id.charge_balance)).getText().toString()));
        assertEquals("账户:13807970021", ((TextView) activity.findViewById(R.id.charge_name)).getText().toString());
        return activity;
    }

    private double price() {
        return standIn.server.find("users", "UserID", "21").get("price").getAsDouble();
    }

    @Test
    public void anUnpaidTopUpAddsNothingAndABadAmountIsRefused() throws Exception {
        ChargeActivity activity = open();
        ((EditText) activity.findViewById(R.id.charge_money_edt)).setText("abc");
        activity.findViewById(R.id.submit).performClick();
        // The refusal toast is posted on the main looper, so the looper is idled before reading
        // it.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.charge_money_edt)).setText("100");
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.submit).performClick();
        // With payment not completed, settling all pending work must leave the stored price at its
        // starting 5000.
        StandIn.settle();
        assertEquals(5000, price(), 0);
    }

    @Test
    public void aPaidTopUpGrowsTheBalance() throws Exception {
        PaidAlipay.paid();
        ChargeActivity activity = open();
        ((EditText) activity.findViewById(R.id.charge_money_edt)).setText("100");
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // A completed payment of 100 raises the stored price from 5000 to 5100.
        assertEquals(5100, price(), 0);
    }
}
