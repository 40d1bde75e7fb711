/*
 * Checks the school's exam-information editor and where its text appears. The Exam screen loads
 * the stored HTML and rejects a blank entry. It saves new text into the ksxx field of user 1. The
 * school detail page then renders the school's introduction with that text appended in its
 * WebView.
 */
package com.app.driver.School;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theExamInformationIsLoadedSavedAndShownOnTheSchoolsPage() throws Exception {
        standIn.login("07978100001");
        Exam activity = Robolectric.setupActivity(Exam.class);
        final EditText content = (EditText) activity.findViewById(R.id.content);
        // The existing text arrives from the server as raw HTML, which the edit box shows as is.
        StandIn.waitFor(() -> "<p>科目一每周二考试。</p>".equals(content.getText().toString()));

        // A single space must be rejected like an empty entry.
        content.setText(" ");
        activity.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写考试信息", ShadowToast.getTextOfLatestToast());

        content.setText("科目二每周四考试");
        activity.findViewById(R.id.confirm).performClick();
        StandIn.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved text must land in user 1's ksxx field in the users table.
        assertEquals("科目二每周四考试", standIn.server.find("users", "UserID", "1").get("ksxx").getAsString());

        final SchoolDetailActivity detail = Robolectric.buildActivity(SchoolDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class)
                        .putExtra("school", standIn.record(School.class, "users", "UserID", "1"))).setup().get();
        final WebView page = (WebView) detail.findViewById(R.id.webview1);
        // The page is filled through loadDataWithBaseURL after the school loads, so the test polls
        // until that call has happened.
        StandIn.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The loaded data is the stored introduction followed directly by the exam text, with
        // nothing between them.
        assertEquals("<p>赣南驾校成立于2005年，教练经验丰富。</p>科目二每周四考试", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
