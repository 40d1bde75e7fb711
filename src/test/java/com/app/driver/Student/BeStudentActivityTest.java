/*
 * Checks that the become-a-student screen saves a new user's name, sex and chosen type, marks the
 * user for review, and shows the saved type when opened again. The test adds its own copy of user
 * 21 with a fresh id and account, so the shared rows are left as they are.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeStudentActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Opens the screen and waits until the avatar has a tag, the sign that the profile has been
     * applied.
     */
    private BeStudentActivity open() throws Exception {
        final BeStudentActivity activity = Robolectric.setupActivity(BeStudentActivity.class);
        StandIn.waitFor(() -> activity.findViewById(R.id.avatar).getTag() != null);
        return activity;
    }

    @Test
    public void aNewStudentsDetailsAndTypeAreSaved() throws Exception {
        // deepCopy keeps the new row apart from user 21's; the asserts below read this same
        // object, which the server updates in place.
        JsonObject fresh = standIn.server.find("users", "UserID", "21").deepCopy();
        fresh.addProperty("UserID", 701);
        fresh.addProperty("LoginAccount", "13807970701");
        fresh.addProperty("StudentType", 0);
        fresh.addProperty("ExamineStatu", 0);
        standIn.server.table("users").add(fresh);
        standIn.login("13807970701");
        BeStudentActivity activity = open();
        // With StudentType 0, no type is ticked, so the group reports -1.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.types)).getCheckedRadioButtonId());

        ((EditText) activity.findViewById(R.id.realname)).setText("吴新");
        ((RadioGroup) activity.findViewById(R.id.radios)).check(R.id.radio2);
        ((RadioGroup) activity.findViewById(R.id.types)).check(R.id.type_student);
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // type_student is stored as 4 and radio2 as 女, and saving moves ExamineStatu from 0 to 1.
        assertEquals("4", fresh.get("StudentType").getAsString());
        assertEquals("女", fresh.get("Sex").getAsString());
        assertEquals(1, fresh.get("ExamineStatu").getAsInt());

        BeStudentActivity again = open();
        assertEquals(R.id.type_student, ((RadioGroup) again.findViewById(R.id.types)).getCheckedRadioButtonId());
    }
}
