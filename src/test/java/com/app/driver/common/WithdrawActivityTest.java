/*
 * Tests WithdrawActivity for user 21. It waits for the available amount of 4500 and submits 4600,
 * which must be refused. It then submits 500, which must lower the available amount and raise the
 * withdrawn total on the server row.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void anAmountUpToTheAvailableIsWithdrawnAndMoreRefused() throws Exception {
        standIn.login("13807970021");
        final WithdrawActivity activity = Robolectric.setupActivity(WithdrawActivity.class);
        final TextView available = (TextView) activity.findViewById(R.id.withdraw_available);
        StandIn.waitFor(() -> "可用金额:4500.0".equals(available.getText().toString()));
        EditText money = (EditText) activity.findViewById(R.id.withdraw_money_edt);

        // 4600 exceeds the 4500 available, so it is refused with a toast.
        money.setText("4600");
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "提现金额不能超过可用金额".equals(ShadowToast.getTextOfLatestToast()));

        money.setText("500");
        activity.findViewById(R.id.submit).performClick();
        // A withdrawal of 500 leaves 4500 − 500 = 4000 available.
        StandIn.waitFor(() -> "可用金额:4000.0".equals(available.getText().toString()));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The server's withdrawn total grows by the 500 to 800.
        assertEquals(800, standIn.server.find("users", "UserID", "21").get("HasWithdrawalsMoney").getAsDouble(), 0);
    }
}
