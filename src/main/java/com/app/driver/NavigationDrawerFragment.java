/*
 * Supplies the drawer's list and the actions behind it. onCreateView makes the ListView the
 * fragment's whole view. Each onResume rebuilds its adapter from the MENUS row for the user's role
 * and keeps that row's screen names. A click closes the drawer, starts the activity named by the
 * clicked position, then reports the position to the host through the callback captured in
 * onAttach. setUp must run before the drawer methods work: until then isDrawerOpen is false and a
 * click has no drawer to close.
 */
package com.app.driver;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.driver.data.User;
import com.app.driver.menu.MenuAdapter;

/**
 * The drawer's menu: one set of rows per role of the current user (get_UserList's codes: 1
 * student, 2 coach, 3 school), or 注册 while nobody is registered. A row starts its screen.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The host activity must implement this, because onAttach casts it without a check.
     */
    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /** Per role: titles, icons and the screens the rows start, as names relative to the package. */
    private static final int[][] MENUS = {
            { R.array.menu_guest, R.array.menu_guest_icons, R.array.menu_guest_screens },
            { R.array.menu_student, R.array.menu_student_icons, R.array.menu_student_screens },
            { R.array.menu_coach, R.array.menu_coach_icons, R.array.menu_coach_screens },
            { R.array.menu_school, R.array.menu_school_icons, R.array.menu_school_screens } };

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerListView;
    private String[] screens;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(this);
        return mDrawerListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have registered since the menu was built.
        User user = ((DriverApplication) getActivity().getApplication()).getCurrUser();
        // Only the whole strings "1", "2" or "3" pick a role. A null type, "0", "4" or "12" all
        // fall back to the guest row.
        int role = 0;
        if (user.getType() != null && user.getType().matches("[1-3]"))
            role = Integer.parseInt(user.getType());
        TypedArray icons = getResources().obtainTypedArray(MENUS[role][1]);
        // Kept so that onItemClick can map a position to its screen; it always matches the adapter
        // set on the next line.
        screens = getResources().getStringArray(MENUS[role][2]);
        mDrawerListView.setAdapter(new MenuAdapter(getActivity(), 0, icons, getResources().getStringArray(MENUS[role][0])));
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void toggleMenu() {
        if (isDrawerOpen())
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        else
            mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mDrawerLayout is used directly here, so setUp must have been called first.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        // The entry is appended to the app's package name, so each entry must begin with a dot.
        // For a package com.app.driver, the entry ".More.FeedbackActivity" starts
        // com.app.driver.More.FeedbackActivity.
        startActivity(new Intent().setClassName(getActivity(), getActivity().getPackageName() + screens[position]));
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }
}
