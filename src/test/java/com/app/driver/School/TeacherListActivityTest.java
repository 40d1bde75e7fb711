/*
 * Checks that the coach list of a logged-in school account shows its two coaches, and that
 * clicking a row opens that coach's detail screen with the coach's id.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheSchoolsCoachesAndARowOpensOne() throws Exception {
        // The list is loaded for the current user, so a school account is made current before the
        // screen opens.
        standIn.login("07978100001");
        TeacherListActivity activity = Robolectric.setupActivity(TeacherListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        // Builds row 1's view through the adapter to read its name label.
        assertEquals("姓名:张华", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.nickname)).getText().toString());
        // Position 1, the second row, must open the coach whose id is 12.
        list.performItemClick(null, 1, 0);
        Intent coach = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals(12, coach.getIntExtra("id", 0));
    }
}
