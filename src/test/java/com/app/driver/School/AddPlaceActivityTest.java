/*
 * Tests the place form for a logged-in account. Once the town spinner holds two entries, an empty
 * submit asks for a picture. After a name, an address and a gallery picture are given, a submit
 * the server refuses must close the wait dialog. Once the page's JavaScript bridge reports a
 * position, submit saves name, province, area and longitude on the user row with UserID 2, then
 * starts Authentication2Activity.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AddPlaceActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theSchoolsInformationIsSavedThenTheCertificatesFollow() throws Exception {
        standIn.login("07978100002");
        final AddPlaceActivity activity = Robolectric.setupActivity(AddPlaceActivity.class);
        final Spinner towns = (Spinner) activity.findViewById(R.id.town);
        // Towns arrive from the server, so the test waits for both entries before using the form.
        StandIn.waitFor(() -> towns.getCount() == 2);
        activity.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        // The picture is checked before the name and address, which are still empty at this point.
        assertEquals("请上传驾校图片", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.name)).setText("章江驾校");
        ((EditText) activity.findViewById(R.id.detail_add)).setText("滨江大道8号");
        activity.findViewById(R.id.change_avatar).performClick();
        StandIn.pickFromGallery(activity, "a picture".getBytes(StandardCharsets.UTF_8));
        // A refused upload takes the wait dialog away.
        standIn.refused(() -> activity.findViewById(R.id.submit).performClick(), "用户名或密码错误");
        assertFalse("the wait dialog stays up", ShadowDialog.getLatestDialog().isShowing());

        ((AddPlaceActivity.JavaScriptObject) shadowOf(activity.webView).getJavascriptInterface("android"))
                .onResult("114.93,25.83");
        // This submit runs only after the bridge has reported a position, since the saved row
        // needs one.
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject school = standIn.server.find("users", "UserID", "2");
        assertEquals("章江驾校", school.get("NikeName").getAsString());
        assertEquals("江西省", school.get("Province_Name").getAsString());
        assertEquals("360702", school.get("Area").getAsString());
        // The first number given to the bridge, 114.93, is stored as jingdu.
        assertEquals("114.93", school.get("jingdu").getAsString());
        // Once the information is saved, the certificate screen opens next.
        assertEquals(Authentication2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
