/*
 * Tests WalletActivity's figures and buttons for user 21. The first test waits for the balance,
 * checks the four amounts, then clicks each of the three actions and checks which screen it
 * starts. The second test makes the balance request fail and expects the fields to stay empty.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private String text(WalletActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndOpensItsThreeActions() throws Exception {
        standIn.login("13807970021");
        final WalletActivity activity = Robolectric.setupActivity(WalletActivity.class);
        // The figures arrive asynchronously, so the test waits until the balance label is
        // non-empty.
        StandIn.waitFor(() -> text(activity, R.id.wallet_balance).length() > 0);
        assertEquals("5000.0", text(activity, R.id.wallet_balance));
        assertEquals("冻结金额\n200.0", text(activity, R.id.wallet_locked));
        assertEquals("已提现\n300.0", text(activity, R.id.wallet_used));
        // Available is the balance minus frozen and withdrawn: 5000 − 200 − 300 = 4500.
        assertEquals("可用金额\n4500.0", text(activity, R.id.wallet_useful));

        // Actions and screens are parallel arrays: action i must start screens[i].
        int[] actions = { R.id.action_1, R.id.action_2, R.id.action_3 };
        Class<?>[] screens = { TradeRecordActivity.class, WithdrawActivity.class, ChargeActivity.class };
        for (int i = 0; i < actions.length; i++) {
            activity.findViewById(actions[i]).performClick();
            // Idling after each click ensures the start request is recorded before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRefusedBalanceShowsNoFigures() throws Exception {
        // Changing the logged-in user's local password makes the balance request fail, so after
        // settling the label is still empty.
        standIn.login("13807970021").setPswd("changed elsewhere");
        WalletActivity activity = Robolectric.setupActivity(WalletActivity.class);
        StandIn.settle();
        assertEquals("", text(activity, R.id.wallet_balance));
    }
}
