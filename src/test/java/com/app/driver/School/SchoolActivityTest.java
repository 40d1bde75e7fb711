/*
 * Tests the public school screen, which is opened with a School record and a ticket flag. The
 * introduction tab loads each school's own URL. The grounds tab builds radio buttons separated by
 * dividers and shows the checked ground's description and picture. With ticket set, a coupon list
 * appears: claiming needs a login, and the single coupon runs out after one claim. The coach tab
 * is filtered by a licence spinner, its rows open TeacherDetailActivity, and every coach load
 * carries a licence. The open and tab helpers hold the shared setup.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.driver.DriverApplication;
import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.data.School;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads the school record for the given UserID from the server and puts it, with the ticket
     * flag, into the intent. The activity is set up before returning, but its loads may still be
     * running.
     */
    private SchoolActivity open(String userId, boolean ticket) {
        School school = standIn.record(School.class, "users", "UserID", userId);
        return Robolectric.buildActivity(SchoolActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SchoolActivity.class).putExtra("school", school).putExtra("ticket", ticket)).setup().get();
    }

    /**
     * Clicks a tab, then idles the main looper so the switch and anything it posted have run
     * before the caller reads views.
     */
    private void tab(SchoolActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theIntroductionLoadsTheSchoolsPage() {
        SchoolActivity activity = open("1", false);
        WebView page = (WebView) activity.findViewById(R.id.webview);
        // The WebView must have loaded exactly the URL the activity reports for its school.
        assertEquals(activity.getSchoolURL(), shadowOf(page).getLastLoadedUrl());
        // Another school's screen gets a page of its own.
        SchoolActivity other = open("2", false);
        assertEquals(other.getSchoolURL(), shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theGroundsAreTabsShowingTheCheckedOne() throws Exception {
        SchoolActivity activity = open("1", false);
        tab(activity, R.id.tab_place);
        final RadioGroup places = (RadioGroup) activity.findViewById(R.id.radio_group);
        final TextView desc = (TextView) activity.findViewById(R.id.desc);
        // Two grounds give three children, laid out as button, divider, button, so the second
        // ground is child 2.
        StandIn.waitFor(() -> places.getChildCount() == 3 && desc.length() > 0);
        assertEquals("红旗训练场", ((RadioButton) places.getChildAt(0)).getText().toString());
        // The divider between the buttons takes no share of the row.
        assertEquals(0, ((LinearLayout.LayoutParams) places.getChildAt(1).getLayoutParams()).weight, 0);
        assertEquals("场地面积2万平方米。", desc.getText().toString().trim());
        assertEquals("/upload/place1.png", activity.findViewById(R.id.image1).getTag());
        ((RadioButton) places.getChildAt(2)).setChecked(true);
        assertEquals("科目三路考线路。", desc.getText().toString().trim());
        assertEquals("/upload/place2.png", activity.findViewById(R.id.image1).getTag());
    }

    @Test
    public void aCouponIsClaimedUntilNoneIsLeft() throws Exception {
        // With ticket true the screen lists the school's two coupons.
        SchoolActivity activity = open("1", true);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // The second line of the description states the stock, and the coupon in row 1 is limited
        // to one.
        assertEquals("仅一张", ((TextView) row.findViewById(R.id.desc)).getText().toString().split("\n")[1]);

        // No one is logged in yet, so the claim is turned away with 请先登录.
        row.findViewById(R.id.action).performClick();
        StandIn.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        standIn.login("13807970021");
        row.findViewById(R.id.action).performClick();
        StandIn.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // One successful claim raises UseNumber of coupon 2 to 1.
        assertEquals(1, standIn.server.find("coupons", "ID", "2").get("UseNumber").getAsInt());
        // A second account then finds the one coupon already taken, so the limit holds across
        // users.
        standIn.login("13907970011");
        row.findViewById(R.id.action).performClick();
        StandIn.waitFor(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCoachesAreFilteredByLicenceAndARowOpensTheCoach() throws Exception {
        ((DriverApplication) RuntimeEnvironment.getApplication()).setCurrUser(null);
        // The current user was just cleared, so the coach tab loads without a login.
        SchoolActivity activity = open("1", false);
        tab(activity, R.id.tab_teacher);
        final Spinner licences = (Spinner) activity.findViewById(R.id.spin_type);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        // The first licence gives one coach. Selecting position 1 reloads the list and shows a
        // different single coach.
        StandIn.waitFor(() -> licences.getCount() == 4 && list.getAdapter().getCount() == 1);
        assertEquals("名字:李明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nickname)).getText().toString());
        licences.setSelection(1);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1
                && "名字:张华".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nickname)).getText().toString()));
        list.performItemClick(null, 0, 0);
        Intent coach = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), coach.getComponent().getClassName());
        // The coach's id, 12, travels as an int extra named "id".
        assertEquals(12, coach.getIntExtra("id", 0));
        // Opening a coach leaves the spinner on C2, the licence at position 1.
        assertTrue(licences.getSelectedItem().toString().equals("C2"));
        // The tab loads only through the spinner: no load without a licence races it.
        synchronized (standIn.server) {
            // Iterates while holding the server's monitor. Queries that are not get_UserList pass,
            // and a failing query is reported as the assertion message.
            for (String query : standIn.server.queries)
                assertTrue(query, !query.contains("get_UserList") || query.contains("LicenseID="));
        }
    }
}
