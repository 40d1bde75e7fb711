package com.app.driver.teacher;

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
public class PersonalActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aCoachsNicknameSexAndAvatarAreSavedAndTheNameLeftEmptyIsKept() throws Exception {
        standIn.login("13907970012");
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        ((EditText) activity.findViewById(R.id.nickname)).setText("华姐");
        ((RadioGroup) activity.findViewById(R.id.radios)).check(R.id.rb_female);
        activity.findViewById(R.id.avatar_btn).performClick();
        // The avatar button is clicked first so that the picked picture answers the request it
        // opens.
        StandIn.pickFromGallery(activity, StandIn.PNG);
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(activity::isFinishing);
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        JsonObject coach = standIn.server.find("users", "UserID", "12");
        assertEquals("华姐", coach.get("NikeName").getAsString());
        assertEquals("张华", coach.get("UserName").getAsString());
        assertEquals("女", coach.get("Sex").getAsString());
        // Only the prefix is checked, since the stored upload path carries a number the server
        // assigns.
        assertEquals(true, coach.get("PersonImg").getAsString().startsWith("/upload/"));
    }
}
