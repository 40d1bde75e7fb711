/*
 * Robolectric tests of MainActivity, each run under the StandIn rule: the home tab and the second
 * back press that leaves, the three other tabs and the screens the More rows start, and the drawer
 * rows of three accounts. Tab clicks are followed by idling the main looper so the fragment
 * transaction runs before the fragment is looked up by its tag. The third test logs in through the
 * rule before building each activity, so each drawer is built for that account.
 */
package com.app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.app.driver.More.FeedbackActivity;
import com.app.driver.More.ShareActivity;
import com.app.driver.common.WebViewActivity;
import com.app.driver.menu.DiscountFragment;
import com.app.driver.menu.ExerciseFragment;
import com.app.driver.menu.HomeFragment;
import com.app.driver.menu.MoreFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void startsOnTheHomeTabAndLeavesOnASecondBack() throws Exception {
        // setupActivity runs create, start and resume, so the tabs, the home fragment and the
        // drawer all exist before the asserts.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getApplication() instanceof DriverApplication);
        // Four tabs, home, discount, exercise and more, which the second test clicks as indexes 0
        // to 3.
        assertEquals(4, ((TabWidget) activity.findViewById(R.id.tabWidget)).getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // With no login, the drawer's first row is the registration entry; getView with a null
        // convertView builds that row fresh.
        assertEquals("注册", ((TextView) drawer.getAdapter().getView(0, null, drawer)).getText().toString());

        // The first back press only shows a toast, and the looper is idled so the toast is already
        // shown when it is read.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An immediate second press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOtherTabsOpenAndTheMoreRowsStartTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabWidget tabs = (TabWidget) activity.findViewById(R.id.tabWidget);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("discount") instanceof DiscountFragment);
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("exercise") instanceof ExerciseFragment);
        // Search has nothing to search here, and the home tab isn't there.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_example)));
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("more") instanceof MoreFragment);
        // The map tabs are gone, and their location requests with them.
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The shadow keeps every listener still registered with the platform LocationManager, so
        // an empty list means no location request outlived the tab switch.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        // getNextStartedActivity removes the intent it returns, so each assert checks the screen
        // started by the click just before it.
        activity.findViewById(R.id.more_1).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.more_2).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.more_3).performClick();
        // The intro row opens the web page screen, with its title and address passed as extras.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("功能介绍", page.getStringExtra("title"));
        assertEquals("http://www.driver-school.example/select/wzxx.aspx?type=1", page.getStringExtra("url"));
    }

    @Test
    public void eachRolesDrawerRowsStartDeclaredScreens() {
        // Each account is logged in through the rule before its activity is built, so every role's
        // drawer is tested.
        for (String account : new String[] { "13807970021", "13907970011", "07978100001" }) {
            standIn.login(account);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
            // resolveActivity returns null for an intent whose target isn't declared in the
            // manifest, so assertNotNull fails on any row that points at an undeclared screen and
            // shows that intent in its message.
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                drawer.performItemClick(null, i, 0);
                Intent screen = shadowOf(activity).getNextStartedActivity();
                assertNotNull(screen.toString(), activity.getPackageManager().resolveActivity(screen, 0));
            }
        }
    }
}
