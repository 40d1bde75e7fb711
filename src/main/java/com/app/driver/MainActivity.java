/*
 * Main screen: a navigation drawer plus a bottom bar of four buttons, each of which swaps one
 * fragment into the container under a fixed tag. A button's id minus BTN_START_ID gives the tab
 * index, kept in currentIndex. The search menu item and the back button read currentIndex and then
 * find the fragment by its tag. The back button first closes the home fragment's type list, and
 * otherwise needs a second press within 1.5 seconds to exit.
 */
package com.app.driver;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TabWidget;

import com.app.driver.menu.DiscountFragment;
import com.app.driver.menu.ExerciseFragment;
import com.app.driver.menu.HomeFragment;
import com.app.driver.menu.MoreFragment;
import com.app.driver.util.DensityUtil;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        View.OnClickListener {

    private NavigationDrawerFragment mNavigationDrawerFragment;

    private CharSequence mTitle;

    TabWidget tabWidget;
    /**
     * titles, tabBtn and icons are matched by index, so all three must keep the same length.
     */
    String[] titles = { "我要驾考", "抢优惠", "陪练陪驾", "更多" };
    Button[] tabBtn = new Button[titles.length];
    int[] icons = { R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4 };
    /**
     * The buttons get ids BTN_START_ID to BTN_START_ID + 3, so onClick can turn an id back into a
     * tab index.
     */
    private final int BTN_START_ID = 0x2766;
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This home indicator toggles the drawer through onOptionsItemSelected.
        actionBar.setHomeAsUpIndicator(R.drawable.head);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        initWidget();
        // Calling the click handler directly selects the first tab, which loads HomeFragment under
        // the tag "home".
        onClick(tabBtn[0]);
    }

    private void initWidget() {
        tabWidget = (TabWidget) findViewById(R.id.tabWidget);
        tabWidget.setStripEnabled(false);
        for (int i = 0; i < titles.length; i++) {
            tabBtn[i] = new Button(this);
            tabBtn[i].setFocusable(true);
            tabBtn[i].setText(titles[i]);
            tabBtn[i].setPadding(0, 0, 0, 0);
            tabBtn[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tabBtn[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Drawable draw = getResources().getDrawable(icons[i]);
            // The icon size is 32 dp, converted to pixels.
            int bound = DensityUtil.dip2px(this, 32);
            // The top edge is 4, so the icon is bound pixels wide but bound - 4 pixels tall.
            draw.setBounds(0, 4, bound, bound);
            tabBtn[i].setCompoundDrawablePadding(4);
            // Placing the drawable in the top slot puts the icon above the text.
            tabBtn[i].setCompoundDrawables(null, draw, null, null);
            tabBtn[i].setGravity(Gravity.CENTER);
            tabWidget.addView(tabBtn[i]);
            tabBtn[i].setOnClickListener(this);
            // The id is read only when a click happens, so setting it after the listener is
            // enough.
            tabBtn[i].setId(BTN_START_ID + i);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }

    public void onSectionAttached(int number) {
        // A number outside 1 to 3 leaves the title unchanged.
        switch (number) {
        case 1:
            mTitle = getString(R.string.title_section1);
            break;
        case 2:
            mTitle = getString(R.string.title_section2);
            break;
        case 3:
            mTitle = getString(R.string.title_section3);
            break;
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open, neither the menu nor the action bar title is restored.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_example) {
            // Search goes to the discount fragment on tab 1 and to the home fragment on tab 0.
            if (currentIndex == 1)
                searchTicket();
            else if (currentIndex == 0)
                searchHome();
            return true;
        } else if (android.R.id.home == id) {
            // After the toggle, control falls through to super, so the default handling also sees
            // the home press.
            mNavigationDrawerFragment.toggleMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    private void searchHome() {
        // The tag matches the one given in onClick; the cast and call expect the home tab to have
        // been loaded.
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        fragment.onSearch();
    }

    private void searchTicket() {
        DiscountFragment fragment = (DiscountFragment) getSupportFragmentManager().findFragmentByTag("discount");
        fragment.onSearch();
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An id outside the four buttons matches no case, but currentIndex is still set to the
        // difference.
        switch (v.getId() - BTN_START_ID) {
        case 0:
            // Every click builds a new fragment instance, so the tab's state is rebuilt each time
            // it is chosen.
            fragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance(0), "home").commit();
            break;
        case 1:
            fragmentManager.beginTransaction().replace(R.id.container, DiscountFragment.newInstance(1), "discount")
                    .commit();
            break;
        case 2:
            fragmentManager.beginTransaction().replace(R.id.container, ExerciseFragment.newInstance(2), "exercise")
                    .commit();
            break;
        case 3:
            fragmentManager.beginTransaction().replace(R.id.container, MoreFragment.newInstance(3), "more").commit();
            break;
        }
        currentIndex = v.getId() - BTN_START_ID;
    }

    /** 上次按退出键时间 **/
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        // On the home tab, a visible type list is closed first and the exit timer is left as it
        // was.
        if (currentIndex == 0 && fragment.getTypeListView().getVisibility() == View.VISIBLE)
            fragment.toggleTypeListView();
        else {
            long now = System.currentTimeMillis();
            // Two presses within 1500 ms exit; presses at 0 and 1200 ms exit, while presses at 0
            // and 2000 ms only show the toast again.
            if (now - lastBackPressTime < 1500)
                super.onBackPressed();
            else
                showToast("再按一次退出程序");
            // Updated on every press, so the time window always counts from the latest press.
            lastBackPressTime = now;
        }
    }
}
