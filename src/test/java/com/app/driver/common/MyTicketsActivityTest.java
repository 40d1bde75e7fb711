/*
 * Tests MyTicketsActivity for user 21. The first test checks the fields of the single claimed
 * coupon row. It then selects the help menu item and checks that the resulting WebViewActivity
 * shows the passed title and loads a page. The second test seeds extra tickets to exercise paging.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class MyTicketsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads a TextView's text from an inflated row by id.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheClaimedCouponsAndOpensTheHelp() throws Exception {
        standIn.login("13807970021");
        MyTicketsActivity activity = Robolectric.setupActivity(MyTicketsActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        // User 21 starts with exactly one ticket, so the list must show one row.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("200", text(row, R.id.price));
        assertEquals("编码:10000001", text(row, R.id.number));
        assertEquals("使用条件:报名C1立减200元", text(row, R.id.condi_detail));
        assertEquals("有效时间:2026/01/01-2030/12/31", text(row, R.id.validate_time));

        // The menu item is passed straight to onOptionsItemSelected, so no menu has to be inflated
        // for the test.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("使用帮助", help.getStringExtra("title"));
        // WebViewActivity takes its title from the intent's "title" extra, and the shadow WebView
        // reports the last URL it loaded.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("使用帮助", page.getTitle().toString());
        assertEquals("http://www.driver-school.example/select/wzxx.aspx?type=1",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        // Twelve clones plus ticket 1 make 13 rows. The first page shows 10 and loading more
        // should bring the count to 13.
        for (int i = 0; i < 12; i++) {
            JsonObject ticket = standIn.server.find("tickets", "ID", "1").deepCopy();
            ticket.addProperty("ID", 100 + i);
            standIn.server.table("tickets").add(ticket);
        }
        standIn.login("13807970021");
        MyTicketsActivity activity = Robolectric.setupActivity(MyTicketsActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 10);
        StandIn.loadMore(activity, list, 10, 13);
    }
}
