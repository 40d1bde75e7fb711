/*
 * Checks that the profile screen shows the stored nickname and sex and refuses a save without an
 * avatar. A save with a new nickname, id number, sex and avatar must keep fields the screen
 * doesn't edit. Reopening shows the saved values, and a later save from the become-a-student
 * screen leaves the new avatar in place.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Opens the screen and waits until the phone field is filled, the sign that the profile has
     * loaded.
     */
    private InfoActivity open() throws Exception {
        final InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.phone)).length() > 0);
        return activity;
    }

    @Test
    public void theProfileIsShownAndSavedWithANewAvatar() throws Exception {
        standIn.login("13807970021");
        // An age the screen doesn't edit, put on the stored row to show that the save keeps it.
        standIn.server.find("users", "UserID", "21").addProperty("age", "26");
        final InfoActivity activity = open();
        assertEquals("小周", ((EditText) activity.findViewById(R.id.nickname)).getText().toString());
        assertEquals(R.id.rb_male, ((RadioGroup) activity.findViewById(R.id.radios)).getCheckedRadioButtonId());
        activity.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        // Without an avatar the save is refused before any request, so one looper pass shows the
        // toast.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.nickname)).setText("周周");
        ((EditText) activity.findViewById(R.id.id)).setText("360702200001010022");
        ((RadioGroup) activity.findViewById(R.id.radios)).check(R.id.rb_female);
        activity.findViewById(R.id.avatar_btn).performClick();
        // The avatar button opens the chooser, and the small PNG is picked from the gallery in it.
        StandIn.pickFromGallery(activity, StandIn.PNG);
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(activity::isFinishing);
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        JsonObject student = standIn.server.find("users", "UserID", "21");
        // The saved PersonImg must name a non-empty stored file.
        assertTrue(standIn.server.file(student.get("PersonImg").getAsString()).length > 0);
        assertEquals("360702200001010022", student.get("CertNo").getAsString());
        assertEquals("26", student.get("age").getAsString());

        InfoActivity again = open();
        assertEquals("周周", ((EditText) again.findViewById(R.id.nickname)).getText().toString());
        assertEquals(R.id.rb_female, ((RadioGroup) again.findViewById(R.id.radios)).getCheckedRadioButtonId());
        // The avatar view is tagged with the stored path, which is now the new picture's.
        assertEquals(student.get("PersonImg").getAsString(), again.findViewById(R.id.avatar).getTag());

        // 成为学员 then sends the avatar the app had at sign-in, none: the new one stays.
        String avatar = student.get("PersonImg").getAsString();
        final BeStudentActivity papers = Robolectric.setupActivity(BeStudentActivity.class);
        StandIn.waitFor(() -> papers.findViewById(R.id.avatar).getTag() != null);
        papers.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored avatar path must be unchanged after the second save.
        assertEquals(avatar, student.get("PersonImg").getAsString());
    }
}
