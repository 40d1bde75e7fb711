/*
 * Tests registration reached from MainActivity's drawer. openFromTheDrawer taps drawer row 0 while
 * logged out and builds WebViewFragment.RegistActivity from the started intent. requestCode waits
 * until the code field is filled with six characters. One test registers a student, a coach and a
 * school in turn and checks that each returns to the single-task MainActivity with its own first
 * drawer row. The other checks that a wrong code shows the server's message.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.driver.DriverApplication;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Drawer row 0 opens registration only while no user is set, which the first test ensures
     * before each call.
     */
    private WebViewFragment.RegistActivity openFromTheDrawer(MainActivity main) {
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewFragment.RegistActivity.class, intent).setup().get();
    }

    private void requestCode(final WebViewFragment.RegistActivity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        activity.findViewById(R.id.get_code).performClick();
        // The code field gets filled automatically once the code arrives, so a length of 6 marks
        // the request as done.
        StandIn.waitFor(() -> ((EditText) activity.findViewById(R.id.code)).length() == 6);
    }

    private static String firstRow(MainActivity main) {
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        // The drawer row view itself is the TextView.
        return ((TextView) drawer.getAdapter().getView(0, null, drawer)).getText().toString();
    }

    @Test
    public void eachRoleRegistersAndComesBackToTheMainScreenWithItsRows() throws Exception {
        // The radios and rows arrays run in parallel. Role i registers with user type i + 1, so
        // the student radio gives type "1".
        int[] radios = { R.id.rb_student, R.id.rb_coach, R.id.rb_school };
        String[] rows = { "学员信息", "驾校列表", "训练场" };
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < radios.length; i++) {
            ((DriverApplication) RuntimeEnvironment.getApplication()).setCurrUser(null);
            // Clearing the user and cycling pause/resume makes MainActivity rebuild its drawer for
            // a logged-out state before each registration.
            main.pause().resume();
            final WebViewFragment.RegistActivity activity = openFromTheDrawer(main.get());
            // Each pass uses a different phone, ending in 100, 101 and 102, so each registration
            // creates a new account.
            requestCode(activity, "1380797010" + i);
            ((EditText) activity.findViewById(R.id.pswd)).setText("secret");
            ((RadioGroup) activity.findViewById(R.id.role)).check(radios[i]);
            activity.findViewById(R.id.regist_btn).performClick();
            StandIn.waitFor(activity::isFinishing);
            DriverApplication app = (DriverApplication) activity.getApplication();
            assertEquals("1380797010" + i, app.getCurrUser().getLoginAccount());
            assertEquals(String.valueOf(i + 1), app.getCurrUser().getType());
            // The MainActivity that is there comes to the front, not a second one.
            ActivityInfo back = activity.getPackageManager().resolveActivity(shadowOf(activity).getNextStartedActivity(), 0).activityInfo;
            assertEquals(MainActivity.class.getName(), back.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, back.launchMode);
            // Resuming again lets MainActivity redraw its drawer and map for the newly registered
            // role.
            main.pause().resume();
            assertEquals(rows[i], firstRow(main.get()));
            assertTrue(main.get().findViewById(R.id.map).isShown());
        }
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        WebViewFragment.RegistActivity activity = openFromTheDrawer(Robolectric.setupActivity(MainActivity.class));
        requestCode(activity, "13807970200");
        ((EditText) activity.findViewById(R.id.code)).setText("000000x");
        activity.findViewById(R.id.regist_btn).performClick();
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
