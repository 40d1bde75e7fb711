/*
 * Tests the feedback screen. An empty submit gets a toast and leaves the screen open; a filled-in
 * submit finishes the screen, and the text is then found in the stored feedback rows by its Memo
 * column. A request whose reply is empty ends in a toast rather than an exception.
 */
package com.app.driver.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.app.driver.R;
import com.app.driver.StandIn;
import com.squareup.okhttp.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aMessageIsStoredAndAnEmptyOneRefused() throws Exception {
        final FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.findViewById(R.id.submit).performClick();
        // The toast asking for content proves the empty check ran; the next assert shows it also
        // kept the screen open.
        StandIn.waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.content)).setText("希望增加夜间练车");
        activity.findViewById(R.id.submit).performClick();
        // Finishing marks a successful submit, and only after it is the server searched for the
        // stored text.
        StandIn.waitFor(activity::isFinishing);
        assertEquals("希望增加夜间练车", standIn.server.find("feedback", "Memo", "希望增加夜间练车").get("Memo").getAsString());
    }

    @Test
    public void anEmptyReplyIsReportedNotThrown() throws Exception {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // The activity's own enqueue is called directly with the activity as callback, so its
        // handling of an empty body is tested without a form.
        activity.enqueue(new Request.Builder().url("http://www.app-server.example/tools/missing.ashx").build(), activity);
        StandIn.waitFor(() -> "服务器未返回数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
