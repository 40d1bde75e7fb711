/*
 * Checks that the coach detail screen, opened with the int extra id 11, shows each field with its
 * label and tags its four picture views with their upload paths once the reply has arrived.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private String text(TeacherDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoachAndTheFourPictures() throws Exception {
        final TeacherDetailActivity activity = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class).putExtra("id", 11)).setup().get();
        // Waits for the labelled name before checking the other fields, so none of them is read
        // before the reply is applied.
        StandIn.waitFor(() -> text(activity, R.id.name).equals("姓名:李明"));
        assertEquals("性别:男", text(activity, R.id.sex));
        assertEquals("身份证:360702198001010011", text(activity, R.id.idcard));
        assertEquals("电话:13907970011", text(activity, R.id.mobile));
        assertEquals("驾校:1", text(activity, R.id.school));
        assertEquals("训练场:红旗训练场", text(activity, R.id.place));
        assertEquals("教龄:12", text(activity, R.id.teacher_age));
        // Each picture view carries its server path as a tag, which is how the test tells which
        // picture went to which view.
        assertEquals("/upload/c11a.png", activity.findViewById(R.id.image1).getTag());
        assertEquals("/upload/c11b.png", activity.findViewById(R.id.image2).getTag());
        assertEquals("/upload/c11c.png", activity.findViewById(R.id.image3).getTag());
        assertEquals("/upload/c11d.png", activity.findViewById(R.id.image4).getTag());
    }
}
