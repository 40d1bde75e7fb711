/*
 * Drives OrderActivity under Robolectric against the rows held by standIn.server. open() launches
 * the activity with a School built from users row "1" as the "school" extra, and each test logs a
 * user in before calling it. The first test picks a licence type, then a coach through
 * SelectTeacherActivity's returned result, and submits twice. Between the two submits it edits the
 * student's FreezeMoney to flip the balance check. The second test adds a user whose papers are
 * unexamined and expects the activity to close and redirect.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.common.ChargeActivity;
import com.app.driver.data.School;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * standIn.record turns the users row whose UserID is "1" into a School. setup() runs the whole
     * create/start/resume sequence, so the current login must already be in place when this is
     * called.
     */
    private OrderActivity open() {
        return Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("school", standIn.record(School.class, "users", "UserID", "1"))).setup().get();
    }

    @Test
    public void aStudentChoosesTypeAndCoachAndOrdersWhenTheBalanceIsEnough() throws Exception {
        standIn.login("13807970021");
        JsonObject student = standIn.server.find("users", "UserID", "21");
        // The row object is edited in place, and the test relies on later requests seeing the
        // change. With 2000 frozen the first submit is refused; after it is reset to 0 the second
        // submit goes through.
        student.addProperty("FreezeMoney", 2000);
        final OrderActivity activity = open();
        final GridView types = (GridView) activity.findViewById(R.id.license_type);
        final Spinner places = (Spinner) activity.findViewById(R.id.place_name);
        // Both adapters fill asynchronously. Clicking before the four types and two places have
        // arrived would select nothing.
        StandIn.waitFor(() -> types.getCount() == 4 && places.getCount() == 2);
        types.performItemClick(null, 0, 0);
        // Clicking type 0 makes the activity fetch the school's price for it, so the test waits on
        // the label text rather than asserting at once.
        StandIn.waitFor(() -> "￥3800.0".equals(((TextView) activity.findViewById(R.id.price)).getText().toString()));
        // A type 1 student is shown the price the school set for C1 under that type's name, 本地.
        assertEquals("本地", ((TextView) activity.findViewById(R.id.student_role)).getText().toString());

        activity.findViewById(R.id.teacher_name).performClick();
        // getNextStartedActivityForResult keeps the request code with the intent. Building the
        // picker from that intent and passing the same intent to receiveResult routes the chosen
        // coach into OrderActivity's result handling.
        Intent choosing = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectTeacherActivity coaches = Robolectric.buildActivity(SelectTeacherActivity.class, choosing).setup().get();
        final ListView list = (ListView) coaches.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // The first coach in the list is the one whose CoachID, 11, is checked in the stored order
        // below.
        list.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(choosing, Activity.RESULT_OK, shadowOf(coaches).getResultIntent());
        assertEquals("李明", ((Button) activity.findViewById(R.id.teacher_name)).getText().toString());
        // This drops the picker intent, so the next getNextStartedActivity call sees only what
        // submit starts.
        shadowOf(activity).clearNextStartedActivities();

        // Runs queued main-thread work so the submit click acts on the settled state.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order both shows the toast and opens ChargeActivity.
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        student.addProperty("FreezeMoney", 0);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.submit).performClick();
        // peekNextStartedActivity does not consume the intent, so the following
        // getNextStartedActivity still returns it.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(OkOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The order_no extra handed to OkOrderActivity is the key of the new orders row. That row
        // must carry the chosen coach and the displayed price of 3800.
        JsonObject order = standIn.server.find("orders", "OrderNo", confirm.getStringExtra("order_no"));
        assertEquals(11, order.get("CoachID").getAsInt());
        assertEquals(3800, order.get("Price").getAsDouble(), 0);
    }

    @Test
    public void aStudentWhosePapersAreNotExaminedIsSentToBeStudent() throws Exception {
        // deepCopy keeps user 21's row untouched. The new UserID and LoginAccount must be unique
        // so that login finds this row.
        JsonObject fresh = standIn.server.find("users", "UserID", "21").deepCopy();
        fresh.addProperty("UserID", 700);
        fresh.addProperty("LoginAccount", "13807970700");
        fresh.addProperty("ExamineStatu", 0);
        standIn.server.table("users").add(fresh);
        standIn.login("13807970700");
        final OrderActivity activity = open();
        StandIn.waitFor(activity::isFinishing);
        assertEquals("请先完善报名信息", ShadowToast.getTextOfLatestToast());
        assertEquals(BeStudentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
