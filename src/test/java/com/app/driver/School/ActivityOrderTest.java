/*
 * Tests an order's subject list and the payment reminder it leads to. After login, the order
 * screen for orderNo 1 lists four subjects: a paid one with a blank action button, and an unpaid
 * one whose reminder button starts CuiKuanActivity. There a gallery picture and a text are added;
 * a first submit that the server refuses must close the wait dialog, and a second one stores the
 * reminder with its picture and moves the subject's InfoStatusID to 5.
 */
package com.app.driver.School;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ActivityOrderTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void anUnpaidSubjectIsRemindedWithATextAndAPicture() throws Exception {
        standIn.login("07978100001");
        ActivityOrder activity = Robolectric.buildActivity(ActivityOrder.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityOrder.class).putExtra("orderNo", 1).putExtra("username", "周学")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        // The subjects load in the background, so the test waits until all four rows are present
        // before reading them.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 4);
        View paid = list.getAdapter().getView(0, null, list);
        assertEquals("已支付", ((Button) paid.findViewById(R.id.state)).getText().toString());
        assertEquals("", ((Button) paid.findViewById(R.id.action)).getText().toString());
        View unpaid = list.getAdapter().getView(1, null, list);
        assertEquals("是否催款", ((Button) unpaid.findViewById(R.id.action)).getText().toString());
        unpaid.findViewById(R.id.action).performClick();

        // The reminder screen is built from the intent the order row started, so it gets exactly
        // the extras the row put in.
        CuiKuanActivity remind = Robolectric.buildActivity(CuiKuanActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        remind.findViewById(R.id.image).performClick();
        // These bytes are later compared one for one with the stored upload.
        byte[] picture = "the bill".getBytes(StandardCharsets.UTF_8);
        StandIn.pickFromGallery(remind, picture);
        ((EditText) remind.findViewById(R.id.content)).setText("请尽快支付科目二费用");
        // A refused upload takes the wait dialog away.
        standIn.refused(() -> remind.findViewById(R.id.submit).performClick(), "用户名或密码错误");
        assertFalse("the wait dialog stays up", ShadowDialog.getLatestDialog().isShowing());
        remind.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "催款成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored reminder is found by OrderInfoID 2 and carries the typed text.
        JsonObject reminder = standIn.server.find("reminders", "OrderInfoID", "2");
        assertEquals("请尽快支付科目二费用", reminder.get("Contents").getAsString());
        // imgs holds the upload path after a two-character prefix, and substring(2) drops that
        // prefix so the file can be read back.
        assertArrayEquals(picture, standIn.server.file(reminder.get("imgs").getAsString().substring(2)));
        // Sending the reminder moves subject 2 to status 5.
        assertEquals(5, standIn.server.find("subjects", "SubjectID", "2").get("InfoStatusID").getAsInt());
    }
}
