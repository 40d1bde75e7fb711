/*
 * Drives the car detail screen under Robolectric against the StandIn rule's server. One test opens
 * it with no car and checks the add-mode title. The other opens car 1, replaces the insurance
 * picture through a gallery pick, edits the intro and saves. It then reopens the car to confirm
 * that the upload, the untouched car picture and the new intro were all stored. The open helper
 * reads the car from the server, so the test must log in before calling it.
 */
package com.app.driver.School;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.data.Car;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CarDetailListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Builds the screen with the Car record whose ID is "1" as the "car" extra. It returns only
     * once the plate field has text, so callers check loaded views rather than the bare layout.
     */
    private CarDetailListActivity open() throws Exception {
        final CarDetailListActivity activity = Robolectric.buildActivity(CarDetailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarDetailListActivity.class)
                        .putExtra("car", standIn.record(Car.class, "cars", "ID", "1"))).setup().get();
        StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.car_number_tv)).length() > 0);
        return activity;
    }

    @Test
    public void opensEmptyToAddACar() {
        standIn.login("07978100001");
        // With no "car" extra the screen starts in add mode, and the title shows that.
        CarDetailListActivity activity = Robolectric.setupActivity(CarDetailListActivity.class);
        assertEquals("添加车辆信息", activity.getTitle().toString());
    }

    @Test
    public void aNewInsurancePictureIsUploadedSavedAndShownNextTime() throws Exception {
        standIn.login("07978100001");
        final CarDetailListActivity activity = open();
        assertEquals("赣B12345", ((TextView) activity.findViewById(R.id.car_number_tv)).getText().toString());
        assertEquals("/upload/car1b.png", activity.findViewById(R.id.insurance_img).getTag());

        activity.findViewById(R.id.insurance_img).performClick();
        byte[] picture = "insurance 2027".getBytes(StandardCharsets.UTF_8);
        StandIn.pickFromGallery(activity, picture);
        // The tag changes from /upload/car1b.png to /upload/<digits>.png only after the picked
        // bytes were uploaded and given a server name. Saving before then would store the old
        // picture.
        StandIn.waitFor(() -> String.valueOf(activity.findViewById(R.id.insurance_img).getTag()).matches("/upload/\\d+\\.png"));
        ((EditText) activity.findViewById(R.id.car_intro_et)).setText("新保险");
        activity.findViewById(R.id.save_btn).performClick();
        StandIn.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second, fresh activity reads everything back from the server, so these checks see what
        // was stored and not the first screen's views.
        CarDetailListActivity again = open();
        String insurance = (String) again.findViewById(R.id.insurance_img).getTag();
        // The stored file must hold exactly the picked bytes.
        assertArrayEquals(picture, standIn.server.file(insurance));
        // The car picture was never touched, so it keeps its seeded path.
        assertEquals("/upload/car1.png", again.findViewById(R.id.car_img_count_img).getTag());
        assertEquals("新保险", ((EditText) again.findViewById(R.id.car_intro_et)).getText().toString());
    }
}
