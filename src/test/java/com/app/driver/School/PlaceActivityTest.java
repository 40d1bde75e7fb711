/*
 * Walks through adding a training ground on PlaceActivity. With the cities loaded and a name and
 * description typed, publishing first asks for a picture. After a gallery pick, one attempt is
 * refused, and the next asks for an address. Saving succeeds only once the page's JavaScript
 * interface has supplied the address and the coordinates. The saved place is then checked field by
 * field on the server, including the city code, the latitude and the uploaded bytes. Finally the
 * list shows three grounds.
 */
package com.app.driver.School;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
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
public class PlaceActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aNewGroundIsSavedWithItsPictureAndPosition() throws Exception {
        standIn.login("07978100001");
        final PlaceActivity activity = Robolectric.setupActivity(PlaceActivity.class);
        final Spinner cities = (Spinner) activity.findViewById(R.id.spin_city);
        // Publishing needs the cities loaded, so the test waits for both.
        StandIn.waitFor(() -> cities.getCount() == 2);
        ((EditText) activity.findViewById(R.id.place_name)).setText("南康训练场");
        ((EditText) activity.findViewById(R.id.place_desc)).setText("新场地");

        activity.findViewById(R.id.place_btn_publish).performClick();
        // Idling the main looper is enough for the missing-picture toast to show.
        ShadowLooper.idleMainLooper();
        assertEquals("请上传驾校图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.place_img_upload).performClick();
        byte[] picture = "a picture of the ground".getBytes(StandardCharsets.UTF_8);
        StandIn.pickFromGallery(activity, picture);
        // A refused upload takes the wait dialog away.
        standIn.refused(() -> activity.findViewById(R.id.place_btn_publish).performClick(), "用户名或密码错误");
        assertFalse("the wait dialog stays up", ShadowDialog.getLatestDialog().isShowing());
        // With the picture in place but no address yet, publishing now stops at the address check.
        // The wait dialog must be gone afterwards as well.
        activity.findViewById(R.id.place_btn_publish).performClick();
        StandIn.waitFor(() -> "请输入训练场地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the wait dialog stays up", ShadowDialog.getLatestDialog().isShowing());

        // The page hands over the position and the address.
        PlaceActivity.JavaScriptObject page = (PlaceActivity.JavaScriptObject) shadowOf(
                activity.webView).getJavascriptInterface("android");
        // Calls the interface the page reaches as "android", as its script would. First comes the
        // address, then longitude and latitude as one comma-separated string.
        page.getAddress("南康区蓉江路");
        page.onResult("114.76,25.66");
        // Runs anything these calls posted to the main thread before publishing.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.place_btn_publish).performClick();
        StandIn.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject place = standIn.server.find("places", "Name", "南康训练场");
        assertEquals("南康区蓉江路", place.get("address").getAsString());
        // The second number of "114.76,25.66" is the one stored as weidu.
        assertEquals("25.66", place.get("weidu").getAsString());
        // The city was never picked by hand, so this is the code for whatever the spinner held
        // when publishing.
        assertEquals("360700", place.get("City").getAsString());
        // The img field names an upload whose bytes must equal the picked picture.
        assertArrayEquals(picture, standIn.server.file(place.get("img").getAsString()));
        PlaceListActivity list = Robolectric.setupActivity(PlaceListActivity.class);
        final ListView grounds = (ListView) list.findViewById(R.id.abslistview);
        // Three rows means the two seeded grounds plus the new one.
        StandIn.waitFor(() -> grounds.getAdapter().getCount() == 3);
    }
}
