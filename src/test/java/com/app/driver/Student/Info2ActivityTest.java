/*
 * Checks the student papers screen. The type buttons change the hint and show the student panel,
 * and a submit without the required pictures is refused. After four pictures are picked and
 * uploaded, the submit finishes the screen and the student row points at the uploaded files.
 */
package com.app.driver.Student;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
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

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Info2ActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aStudentsPapersAreUploadedAndSubmittedAndMissingOnesRefused() throws Exception {
        standIn.login("13807970021");
        final Info2Activity activity = Robolectric.setupActivity(Info2Activity.class);
        final TextView hint = (TextView) activity.findViewById(R.id.tv_3);
        // Waits until the first picture has a tag before using the type buttons.
        StandIn.waitFor(() -> activity.findViewById(R.id.image1).getTag() != null);
        activity.findViewById(R.id.type_2).performClick();
        assertEquals("居住证", hint.getText().toString());
        activity.findViewById(R.id.type_4).performClick();
        assertEquals("户口本复印件", hint.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_student).getVisibility());

        // Nothing has been picked yet, so the refusal comes without a request and one looper pass
        // shows it.
        activity.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("一寸照片,身份证复印件,户口本复印件必须上传", ShadowToast.getTextOfLatestToast());

        // image4 is left out; these four are enough for the submit to go through.
        int[] images = { R.id.image1, R.id.image2, R.id.image3, R.id.image5 };
        for (final int image : images) {
            activity.findViewById(image).performClick();
            // Each picture's bytes hold its own view id, so the stored files can be told apart.
            StandIn.pickFromGallery(activity, ("paper " + image).getBytes(StandardCharsets.UTF_8));
            // An upload is done when the tag becomes a server path starting with /upload/.
            StandIn.waitFor(() -> String.valueOf(activity.findViewById(image).getTag()).startsWith("/upload/"));
            // Idles again so the last click's debounce is lifted before the next picture is
            // clicked.
            ShadowLooper.idleMainLooper();
        }
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(activity::isFinishing);
        JsonObject student = standIn.server.find("users", "UserID", "21");
        assertEquals("4", student.get("StudentType").getAsString());
        // image5 must end up as StudentImg and image3 as AccountImg, compared byte for byte.
        assertArrayEquals(("paper " + R.id.image5).getBytes(StandardCharsets.UTF_8),
                standIn.server.file(student.get("StudentImg").getAsString()));
        assertArrayEquals(("paper " + R.id.image3).getBytes(StandardCharsets.UTF_8),
                standIn.server.file(student.get("AccountImg").getAsString()));
    }
}
