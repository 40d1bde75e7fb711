/*
 * Covers the enrollment price list and its EnrollmentInfoActivity form. The first test reads a
 * seeded row as licence, student type, car and price, and adds a B2 entry through the add menu. It
 * then reopens that entry by item click, checks that the form restores its three choices, and
 * saves a new price. The second test logs in as a school with no cars and checks that submitting
 * the empty form asks for a licence and a car. Rows are built fresh with getView every time they
 * are read.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentInfoListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Returns a row's TextView text as a plain string. The id must name a TextView in that row.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewPriceIsAddedAndAnEntryEdited() throws Exception {
        standIn.login("07978100001");
        EnrollmentInfoListActivity activity = Robolectric.setupActivity(EnrollmentInfoListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // The price is shown as a decimal, so a stored 3800 reads as 3800.0.
        assertEquals("C1 本地 捷达 3800.0", text(first, R.id.type) + " " + text(first, R.id.title) + " "
                + text(first, R.id.car_type) + " " + text(first, R.id.price));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        final EnrollmentInfoActivity form = Robolectric.buildActivity(EnrollmentInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final Spinner licences = (Spinner) form.findViewById(R.id.exam_type);
        final Spinner cars = (Spinner) form.findViewById(R.id.car_type);
        // The spinners fill from asynchronous loads. Selection waits for four licences and two
        // cars, because selecting earlier would pick from an empty adapter.
        StandIn.waitFor(() -> licences.getCount() == 4 && cars.getCount() == 2);
        // Licence position 2 is B2, as the later check of the added row shows.
        licences.setSelection(2);
        // The form names the types as the server and the students' screens do.
        Spinner types = (Spinner) form.findViewById(R.id.student_type);
        // The student type is matched by its label rather than by position, so the choice holds
        // whatever order the form lists the types in.
        for (int i = 0; i < types.getCount(); i++)
            if ("省外".equals(types.getItemAtPosition(i).toString()))
                types.setSelection(i);
        // Car position 1 is 桑塔纳, as the added row shows.
        cars.setSelection(1);
        ((EditText) form.findViewById(R.id.price)).setText("5000");
        form.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.onRefresh();
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        // The new entry comes last, at position 2 after the two seeded ones.
        View added = list.getAdapter().getView(2, null, list);
        assertEquals("B2 省外 桑塔纳 5000.0", text(added, R.id.type) + " " + text(added, R.id.title) + " "
                + text(added, R.id.car_type) + " " + text(added, R.id.price));

        // An entry opens on its own licence, student type and car, and keeps them.
        list.performItemClick(null, 2, 2);
        // The item click passed position 2 and id 2 with no view. The intent it started carries
        // that entry to the form.
        Intent editing = shadowOf(activity).getNextStartedActivity();
        final EnrollmentInfoActivity edit = Robolectric.buildActivity(EnrollmentInfoActivity.class, editing).setup().get();
        assertEquals("5000.0", ((EditText) edit.findViewById(R.id.price)).getText().toString());
        final Spinner editedCars = (Spinner) edit.findViewById(R.id.car_type);
        final Spinner editedLicences = (Spinner) edit.findViewById(R.id.exam_type);
        // Both spinners must be filled before their selections are read, since restoring the
        // entry's choices needs the loaded lists.
        StandIn.waitFor(() -> editedCars.getCount() == 2 && editedLicences.getCount() == 4);
        assertEquals("B2 省外 桑塔纳", editedLicences.getSelectedItem() + " "
                + ((Spinner) edit.findViewById(R.id.student_type)).getSelectedItem() + " " + editedCars.getSelectedItem());
        ((EditText) edit.findViewById(R.id.price)).setText("3600");
        edit.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.onRefresh();
        // After the edit the entry stays at position 2, and only its price changes, to 3600.0.
        StandIn.waitFor(() -> "3600.0".equals(text(list.getAdapter().getView(2, null, list), R.id.price)));
        assertEquals("B2 省外 桑塔纳", text(list.getAdapter().getView(2, null, list), R.id.type) + " "
                + text(list.getAdapter().getView(2, null, list), R.id.title) + " " + text(list.getAdapter().getView(2, null, list), R.id.car_type));
    }

    @Test
    public void aSchoolWithoutCarsIsAskedToChooseOne() throws Exception {
        standIn.login("07978100002");
        // Built with no extras, so the form is in add mode. settle lets its loads finish, and for
        // this school they leave no car to choose.
        EnrollmentInfoActivity form = Robolectric.setupActivity(EnrollmentInfoActivity.class);
        StandIn.settle();
        form.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择驾照类型和车型", ShadowToast.getTextOfLatestToast());
    }
}
