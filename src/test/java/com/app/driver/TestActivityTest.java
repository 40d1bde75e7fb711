/*
 * Checks that TestActivity fills its list with thirty string items, "item0" through "item29",
 * without any login or server data.
 */
package com.app.driver;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void listsItem0ToItem29() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.abslistview)).getAdapter();
        // Count and both end items are checked, so an off-by-one at either end fails the test.
        assertEquals(30, adapter.getCount());
        assertEquals("item0", adapter.getItem(0));
        assertEquals("item29", adapter.getItem(29));
    }
}
