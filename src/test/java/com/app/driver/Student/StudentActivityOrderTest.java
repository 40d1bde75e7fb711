/*
 * Checks that a subject the school has sent a payment reminder for is paid only after SMS
 * confirmation. The test marks subject 2 with InfoStatusID 5 and a last_time, opens
 * StudentActivityOrder for order 1, and taps the reminded row to open
 * StudentConfirPayItemActivity. There it requests a code, types the code standIn.server recorded
 * for the phone, and submits. The subject's status and the user's price are then read back from
 * the server rows.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentActivityOrderTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aRemindedSubjectIsPaidWithTheCodeOnlyWhenConfirmed() throws Exception {
        JsonObject subject = standIn.server.find("subjects", "SubjectID", "2");
        // Status 5 together with last_time is what makes the row's action button show the reminder
        // label followed by that time.
        subject.addProperty("InfoStatusID", 5);
        subject.addProperty("last_time", "2026-12-01 10:00:00");
        standIn.login("13807970021");
        StudentActivityOrder activity = Robolectric.buildActivity(StudentActivityOrder.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentActivityOrder.class).putExtra("orderNo", 1)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 4);
        // Position 1 of the four rows is the reminded subject. getView with a null convertView
        // inflates a fresh row from current adapter data.
        View reminded = list.getAdapter().getView(1, null, list);
        assertEquals("驾校催款:2026-12-01 10:00:00", ((Button) reminded.findViewById(R.id.action)).getText().toString());
        reminded.findViewById(R.id.state).performClick();

        final StudentConfirPayItemActivity pay = Robolectric.buildActivity(StudentConfirPayItemActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // After settling, the status is still 5, which shows that opening the payment screen alone
        // pays nothing.
        StandIn.settle();
        assertEquals(5, subject.get("InfoStatusID").getAsInt());

        pay.findViewById(R.id.code).performClick();
        StandIn.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pay.findViewById(R.id.msg_code)).setText(standIn.server.smsCode("13807970021"));
        // The code field was filled from standIn.server.smsCode, which is the code sent for this
        // phone by the previous click.
        pay.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Payment moves the subject to status 2 and leaves 4050 in user 21's price column.
        assertEquals(2, subject.get("InfoStatusID").getAsInt());
        assertEquals(4050, standIn.server.find("users", "UserID", "21").get("price").getAsDouble(), 0);
    }
}
