/*
 * Tests two-step certification for a logged-in account. The user row's weidu and jingdu are
 * cleared first, so the first screen needs a map position. It loads the stored name and two
 * cities, takes a new name, a level and a camera photo, and refuses a submit without a position.
 * It then saves name, Rank, province, city, latitude and photo. Authentication2Activity, built
 * from the started intent, refuses a submit without pictures, uploads four gallery pictures one at
 * a time, and stores them with a memo, which a fresh instance then reads back.
 */
package com.app.driver.School;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theSchoolsInformationThenItsCertificatesAreSavedAndReadBack() throws Exception {
        standIn.login("07978100001");
        // The asserts at the end read this same object after the activity has saved, so the saved
        // values must appear in it.
        JsonObject school = standIn.server.find("users", "UserID", "1");
        // Blank coordinates make the screen require a map position before it saves.
        school.addProperty("weidu", "");
        school.addProperty("jingdu", "");
        final AuthenticationActivity activity = Robolectric.setupActivity(AuthenticationActivity.class);
        final Spinner cities = (Spinner) activity.findViewById(R.id.city);
        // Waits for the stored name and the two cities to load, so the edits below aren't
        // overwritten by the load.
        StandIn.waitFor(() -> "赣南".equals(((EditText) activity.findViewById(R.id.name)).getText().toString())
                && cities.getCount() == 2);
        ((EditText) activity.findViewById(R.id.name)).setText("赣南驾校");
        ((Spinner) activity.findViewById(R.id.level)).setSelection(2);

        // A photo from the camera.
        activity.findViewById(R.id.change_avatar).performClick();
        // Row 0 of the picture chooser is the camera; idling the looper lets the click start the
        // capture intent.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The test writes the photo into captureFile itself, where the activity reads it on
        // RESULT_OK even though the result carries null data.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = "a photo of the school".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(activity.captureFile)) {
            out.write(photo);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        activity.findViewById(R.id.submit).performClick();
        // With no position the submit is refused with a toast, and the wait dialog must close as
        // well.
        StandIn.waitFor(() -> "请选择具体位置".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the wait dialog stays up", ShadowDialog.getLatestDialog().isShowing());
        ((AuthenticationActivity.JavaScriptObject) shadowOf(activity.webView).getJavascriptInterface("android"))
                .onResult("114.9336,25.8452");
        activity.findViewById(R.id.submit).performClick();
        StandIn.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赣南驾校", school.get("UserName").getAsString());
        // Level spinner index 2 is stored as Rank 3, one more than the index.
        assertEquals("3", school.get("Rank").getAsString());
        assertEquals("江西省", school.get("Province_Name").getAsString());
        assertEquals("赣州市", school.get("City_Name").getAsString());
        // The second number given to the bridge, 25.8452, is stored as weidu.
        assertEquals("25.8452", school.get("weidu").getAsString());
        // PersonImg is a path whose file holds exactly the photo's bytes.
        assertArrayEquals(photo, standIn.server.file(school.get("PersonImg").getAsString()));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Authentication2Activity.class.getName(), next.getComponent().getClassName());
        final Authentication2Activity certificates = Robolectric.buildActivity(Authentication2Activity.class, next).setup().get();
        // The stored paths are empty: nothing is uploaded yet.
        StandIn.waitFor(() -> "".equals(certificates.findViewById(R.id.image1).getTag()));
        certificates.findViewById(R.id.submit).performClick();
        // Submitting before any picture is uploaded is refused.
        StandIn.waitFor(() -> "请上传图片".equals(ShadowToast.getTextOfLatestToast()));
        int[] images = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };
        for (int i = 0; i < images.length; i++) {
            // Each image view gets its own click, gallery pick and upload, and the loop waits for
            // the view's tag to become an /upload/ path before it moves on, so uploads never
            // overlap.
            final int image = images[i];
            certificates.findViewById(image).performClick();
            StandIn.pickFromGallery(certificates, ("certificate " + i).getBytes(StandardCharsets.UTF_8));
            final Authentication2Activity shown = certificates;
            StandIn.waitFor(() -> String.valueOf(shown.findViewById(image).getTag()).startsWith("/upload/"));
            // Runs the UI work still queued after the upload before the next click.
            ShadowLooper.idleMainLooper();
        }
        ((EditText) certificates.findViewById(R.id.memo)).setText("证件齐全");
        certificates.findViewById(R.id.submit).performClick();
        final Authentication2Activity sent = certificates;
        StandIn.waitFor(sent::isFinishing);
        String business = school.get("BusinessLicenceImg").getAsString();
        // The second picture, certificate 1, is the one stored as BusinessLicenceImg, so image2 is
        // the business licence.
        assertArrayEquals("certificate 1".getBytes(StandardCharsets.UTF_8), standIn.server.file(business));

        // A new instance, built without the earlier intent, still loads the saved memo and paths
        // for the logged-in account.
        final Authentication2Activity again = Robolectric.setupActivity(Authentication2Activity.class);
        StandIn.waitFor(() -> "证件齐全".equals(((EditText) again.findViewById(R.id.memo)).getText().toString()));
        // image2's tag is set to the stored business licence path, showing that saved paths are
        // read back into the image views' tags.
        assertEquals(business, again.findViewById(R.id.image2).getTag());
    }
}
