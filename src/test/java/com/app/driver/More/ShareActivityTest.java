/*
 * Tests the share screen: the message button starts an SENDTO intent whose sms_body is the share
 * text and is followed by a toast beginning with Complete:, while the share_wechat button, with no
 * such app present, gives a toast beginning with Error:.
 */
package com.app.driver.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.driver.R;
import com.app.driver.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aMessageGoesToTheSmsAppAndAPlatformWithoutItsAppReportsAnError() {
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        activity.findViewById(R.id.share_message).performClick();
        Intent sms = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("这是分享内容", sms.getStringExtra("sms_body"));
        // The result toast is posted, so the looper runs before the toast is read.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Complete:"));

        activity.findViewById(R.id.share_wechat).performClick();
        ShadowLooper.idleMainLooper();
        // Only the prefix is checked, since the rest of the toast text depends on the reported
        // platform and error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error:"));
    }
}
