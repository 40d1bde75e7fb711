/*
 * Opens the exercise-ground screen with no login and no server rule. It checks the title, and that
 * with nothing to list the empty view is visible while the list is gone.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @Test
    public void opensTitledWithItsEmptyView() {
        ExerciseActivity activity = Robolectric.setupActivity(ExerciseActivity.class);
        assertEquals("训练场", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.abslistview).getVisibility());
    }
}
