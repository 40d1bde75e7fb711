/*
 * Checks that the school detail screen fills its title, enrolment count, rating, web description
 * and latest comment with its reply when opened with a school record from the StandIn server
 * store. It also checks that its two buttons start the next screens with the school's id. The test
 * idles the main looper until the replies have filled the fields, and only then asserts.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.app.driver.data.School;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailActivityTest {
    /**
     * Gives each test a fresh server store and cleared app singletons, as StandIn sets up before
     * every test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private String text(SchoolDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSchoolAndItsLatestCommentWithTheReply() throws Exception {
        // Parses the users row with UserID 1 the way the app parses it, so the extra carries the
        // same School the app itself would pass.
        School school = standIn.record(School.class, "users", "UserID", "1");
        final SchoolDetailActivity activity = Robolectric.buildActivity(SchoolDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class).putExtra("school", school))
                .setup().get();
        // The phone line and the comment body are both waited on before any assert, so every field
        // read below is already filled.
        StandIn.waitFor(() -> text(activity, R.id.text_2).endsWith("07978100001") && text(activity, R.id.text2).length() > 0);
        assertEquals("欢迎来到赣南驾校", activity.getTitle().toString());
        assertEquals("报名人数:126", text(activity, R.id.text_4));
        assertTrue(text(activity, R.id.text_1).contains("5分"));
        // The description goes into the WebView through loadDataWithBaseURL, so the shadow's last
        // such call holds the exact HTML shown.
        String page = shadowOf((WebView) activity.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data;
        assertEquals("<p>赣南驾校成立于2005年，教练经验丰富。</p><p>科目一每周二考试。</p>", page);

        assertEquals("周学138******** 发布时间:2026-06-01 11:22:33", text(activity, R.id.text1));
        assertEquals("场地很大", text(activity, R.id.text2));
        // The reply line must be visible, not only filled, for the reply to count as shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text3).getVisibility());
        assertEquals("驾校回复:感谢支持[2026-06-02 09:00:01]", text(activity, R.id.text3));

        activity.findViewById(R.id.button).performClick();
        Intent tabs = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(1, ((School) tabs.getSerializableExtra("school")).getUserID());
        // Runs posted work before the second click, since ButterKnife's click debounce is lifted
        // only by a post to this looper.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.more).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen gets the school id as a String extra, unlike the int inside the
        // School passed to the tab screen.
        assertEquals("1", comments.getStringExtra("id"));
    }
}
