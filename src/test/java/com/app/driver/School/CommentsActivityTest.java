/*
 * Opens the comments screen for id "1" with no login. It checks that its two panes, each holding
 * its own list, fill separately: two comments on the school and one on a coach. The coach
 * comment's text sits in text2.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheCommentsOnTheSchoolAndOnItsCoaches() throws Exception {
        final CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("id", "1")).setup().get();
        // Both panes reuse R.id.abslistview, so each list is looked up inside its own container. A
        // lookup on the activity alone would find only the first match.
        final ListView school = (ListView) activity.findViewById(R.id.container_school).findViewById(R.id.abslistview);
        final ListView coaches = (ListView) activity.findViewById(R.id.container_teacher).findViewById(R.id.abslistview);
        // The two lists load independently, so the test waits until both have their counts.
        StandIn.waitFor(() -> school.getAdapter().getCount() == 2 && coaches.getAdapter().getCount() == 1);
        assertEquals("李教练讲得清楚", ((android.widget.TextView) coaches.getAdapter().getView(0, null, coaches)
                .findViewById(R.id.text2)).getText().toString());
    }
}
