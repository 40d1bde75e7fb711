/*
 * Takes the coupon issuing screen through its refusals in order, then sets the begin, end and
 * create times through the date and time dialogs, submits, and checks the stored row and the
 * record list. It ends by checking that a reopened screen's date dialog belongs to the new
 * activity. pick drives the date dialog and the time dialog it opens next. submitAndExpect reads
 * the toast that each refused submit shows.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContextWrapper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Confirming the date dialog opens a time dialog, so the looper is idled between the two
     * before taking the latest dialog. The month is given one-based and made zero-based for
     * DatePicker, so 7 becomes 6.
     */
    private void pick(TicketActivity activity, int id, int year, int month, int day, int hour, int minute) {
        activity.findViewById(id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles once and reads the toast at once, so it suits messages shown without waiting for a
     * server reply.
     */
    private void submitAndExpect(TicketActivity activity, String message) {
        activity.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBatchIsIssuedAndListedAndAnIncompleteOneRefused() throws Exception {
        standIn.login("07978100001");
        TicketActivity activity = Robolectric.setupActivity(TicketActivity.class);
        ((EditText) activity.findViewById(R.id.ticket_name)).setText("暑期特惠");
        ((EditText) activity.findViewById(R.id.ticket_price)).setText("150");
        ((EditText) activity.findViewById(R.id.ticket_count)).setText("30");
        // With name, price and count set, the use condition is checked first, then the minimum
        // amount that radio2 calls for, then the dates.
        submitAndExpect(activity, "请选择使用条件");
        activity.findViewById(R.id.radio2).performClick();
        submitAndExpect(activity, "请填写最低可使用金额");
        ((EditText) activity.findViewById(R.id.min_price)).setText("2000");
        submitAndExpect(activity, "请选择有效期和开始时间");

        // Hour 9 and minute 5 are shown as 09:05, both padded to two digits.
        pick(activity, R.id.date_begin, 2027, 7, 1, 9, 5);
        assertEquals("2027/07/01 09:05", ((TextView) activity.findViewById(R.id.date_begin)).getText().toString());
        pick(activity, R.id.date_end, 2027, 8, 31, 18, 0);
        pick(activity, R.id.date_create, 2027, 6, 20, 8, 0);
        activity.findViewById(R.id.submit).performClick();
        // Issuing waits on the server, so this polls for the success toast instead of idling once.
        StandIn.waitFor(() -> "发行成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store keeps the begin time in ISO form with seconds, built from the picked 09:05.
        assertEquals("2027-07-01T09:05:00", standIn.server.find("coupons", "Name", "暑期特惠").get("ExpiredStartTime").getAsString());

        // The record menu item starts TicketRecord, which is then built from that very intent.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_record));
        TicketRecord record = Robolectric.buildActivity(TicketRecord.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) record.findViewById(R.id.abslistview);
        // Three rows are expected, with the new batch as the last one, at position 2.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        String detail = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.detail)).getText().toString();
        // The record shows the validity period as begin and end dates joined by 至, without the
        // times.
        assertTrue(detail, detail.contains("暑期特惠") && detail.contains("2027/07/01 至 2027/08/31"));

        // Opened again, the screen's date dialog is its own, not the closed one's.
        activity.finish();
        TicketActivity again = Robolectric.setupActivity(TicketActivity.class);
        again.findViewById(R.id.date_begin).performClick();
        // The dialog's context wraps the activity, so its base context is compared with the
        // reopened screen.
        assertEquals(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
