/*
 * Tests TradeRecordActivity with user 21. The test adds a trade dated now, so the list holds three
 * rows. It opens TradeRecordSearchActivity for a result, chooses the one-month range, and feeds
 * the result back. The list must then narrow to the single recent trade.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.util.StringUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TradeRecordActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheTradesNewestFirstAndTheSearchNarrowsThemToAMonth() throws Exception {
        // Only this clone is created at the current time, which is why the one-month search leaves
        // exactly one row with price 88.
        JsonObject recent = standIn.server.find("trades", "ID", "1").deepCopy();
        recent.addProperty("ID", 3);
        recent.addProperty("Price", 88);
        recent.addProperty("CreateTime", StringUtil.dateFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
        standIn.server.table("trades").add(recent);
        standIn.login("13807970021");
        TradeRecordActivity activity = Robolectric.setupActivity(TradeRecordActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("提现", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.type)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        // Keeping the intent with its request code lets receiveResult below route the search
        // result to the list screen.
        Intent searching = shadowOf(activity).getNextStartedActivityForResult().intent;
        TradeRecordSearchActivity search = Robolectric.buildActivity(TradeRecordSearchActivity.class, searching).setup().get();
        search.findViewById(R.id.tv_one_month_inner).performClick();
        // The one-month shortcut fills the end date with today's date in yyyyMMdd form.
        String today = StringUtil.dateFormat(new Date(), "yyyyMMdd");
        assertEquals(today, ((EditText) search.findViewById(R.id.et_end_date)).getText().toString());
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.sure_btn).performClick();
        ShadowActivity searchShadow = shadowOf(search);
        assertTrue(search.isFinishing());
        // The search screen returns result code 1 rather than RESULT_OK, and the test passes that
        // code back unchanged.
        assertEquals(1, searchShadow.getResultCode());
        assertEquals(today, searchShadow.getResultIntent().getStringExtra("endTime"));

        shadowOf(activity).receiveResult(searching, searchShadow.getResultCode(), searchShadow.getResultIntent());
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        // The remaining row is the recent trade, so its price reads 88.0.
        assertEquals("￥88.0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.price)).getText().toString());
    }
}
