/*
 * Signs in with account 13907970011 and opens TeacherActivity. Once the abslistview list's adapter
 * holds three rows, it builds the row at position 1 straight from the adapter and checks that its
 * phone field shows 07978100002.
 */
package com.app.driver.teacher;

import static org.junit.Assert.assertEquals;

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
public class TeacherActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheSchoolsInCoachRows() throws Exception {
        standIn.login("13907970011");
        TeacherActivity activity = Robolectric.setupActivity(TeacherActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.abslistview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("07978100002", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.phone)).getText().toString());
    }
}
