/*
 * Covers the grounds list. Two seeded grounds load. The add menu and a row's edit button both
 * start PlaceActivity, and the edit button passes that row's Place. A row's coach button opens
 * PlaceTeacherListActivity, which lists that ground's two coaches. Deletion asks in a dialog whose
 * positive button sends the request. A refusal keeps both rows, while an accepted delete removes
 * ground 2 from the list and from the server.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.data.Place;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaceListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheGroundsOpensTheirFormsAndCoachesAndDeletesOne() throws Exception {
        standIn.login("07978100001");
        PlaceListActivity activity = Robolectric.setupActivity(PlaceListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("红旗训练场", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.place_name)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        assertEquals(PlaceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Row 1 holds ground 2, so editing it hands over the Place with ID 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.place_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, ((Place) edit.getSerializableExtra("place")).getID());

        list.getAdapter().getView(0, null, list).findViewById(R.id.place_view_teacher).performClick();
        // The coach list is built from the intent the row-0 button started, so it shows that
        // ground's coaches.
        PlaceTeacherListActivity coaches = Robolectric.buildActivity(PlaceTeacherListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView coachList = (ListView) coaches.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> coachList.getAdapter().getCount() == 2);
        // Coach rows put 姓名: before the name.
        assertEquals("姓名:张华", ((TextView) coachList.getAdapter().getView(1, null, coachList).findViewById(R.id.nickname)).getText().toString());

        // A refused deletion keeps the row.
        standIn.refused(() -> {
            list.getAdapter().getView(1, null, list).findViewById(R.id.place_del).performClick();
            // Here the confirmation is a Dialog, found as the latest dialog, rather than the popup
            // the car list uses.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        }, "请以驾校身份登录");
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(1, null, list).findViewById(R.id.place_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog must show the ground-deletion prompt before the delete is confirmed.
        assertEquals("确认删除此场地吗?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.positive).performClick();
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        // The server no longer holds a place with ID 2.
        assertNull(standIn.server.find("places", "ID", "2"));
    }
}
