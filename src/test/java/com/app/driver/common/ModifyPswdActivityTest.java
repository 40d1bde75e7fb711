/*
 * Tests ModifyPswdActivity's password change for user 21. The test requests an SMS code, then
 * submits four times with one bad field each time before a valid one. It checks the toast for each
 * attempt, and checks that only the last attempt changes both the server row and the application's
 * current user.
 */
package com.app.driver.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.driver.DriverApplication;
import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPswdActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Fills all four fields and submits. The new password is always 654321, so passing a different
     * confirm value tests the mismatch check. It waits until the expected toast text appears.
     */
    private void submit(ModifyPswdActivity activity, String origin, String confirm, String code, final String expected) throws Exception {
        ((EditText) activity.findViewById(R.id.origin_pswd)).setText(origin);
        ((EditText) activity.findViewById(R.id.new_pswd)).setText("654321");
        ((EditText) activity.findViewById(R.id.new_pswd2)).setText(confirm);
        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePasswordIsChangedWithTheCodeAndAWrongOneRefused() throws Exception {
        standIn.login("13807970021");
        ModifyPswdActivity activity = Robolectric.setupActivity(ModifyPswdActivity.class);
        activity.findViewById(R.id.code_button).performClick();
        StandIn.waitFor(() -> "验证码已发送,请稍等".equals(ShadowToast.getTextOfLatestToast()));
        String code = standIn.server.smsCode("13807970021");

        submit(activity, "123456", "654320", code, "两次输入的密码不一致");
        // The mismatch is refused before any change reaches the server row.
        assertEquals("123456", standIn.server.find("users", "UserID", "21").get("Pswd").getAsString());
        submit(activity, "wrong", "654321", code, "原密码错误");
        // The same SMS code is reused across every attempt, so a refused attempt must not use up
        // the code for the final valid submit.
        submit(activity, "123456", "654321", "000000x", "验证码错误");
        submit(activity, "123456", "654321", code, "密码修改成功");
        assertEquals("654321", standIn.server.find("users", "UserID", "21").get("Pswd").getAsString());
        // The application's cached user must also carry the new password, not just the server row.
        assertEquals("654321", ((DriverApplication) activity.getApplication()).getCurrUser().getPswd());
    }
}
