/*
 * Shows the tabs for the School passed in the intent. Each checked tab builds a new fragment and
 * puts it in the single container. The options menu's order action sends an unregistered user to
 * registration and anyone else to ordering, passing the school either way.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.Student.OrderActivity;
import com.app.driver.common.WebViewFragment;
import com.app.driver.data.School;

/**
 * A school's page, for the School in extra "school": its introduction, training grounds, coupons
 * and coaches as tabs. Extra "ticket" true opens it on the coupons; 报名 signs up at the school.
 */
public class SchoolActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    School school;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        // The "school" extra is required, because the next line dereferences it at once.
        school = (School) getIntent().getSerializableExtra("school");
        setTitle(school.getUserName());
        RadioGroup tabs = findView(R.id.tabs);
        tabs.setOnCheckedChangeListener(this);
        // The listener is attached before this check so that checking the first tab runs
        // onCheckedChanged and loads the first page. Reversing the order would leave the container
        // empty.
        RadioButton first = findView(getIntent().getBooleanExtra("ticket", false) ? R.id.tab_ticket : R.id.tab_intro);
        first.setChecked(true);
    }

    /**
     * The introduction page is addressed by the school's user ID.
     */
    public String getSchoolURL() {
        return "http://www.driver-school.example/select/school.aspx?id=" + school.getUserID();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        switch (checkedId) {
            case R.id.tab_place:
                fragment = SchoolPlaceFragment.newInstance(1);
                break;
            case R.id.tab_ticket:
                fragment = DiscountFragment.newInstance(2);
                break;
            case R.id.tab_teacher:
                fragment = TeacherListFragment.newInstance(3);
                break;
            // The introduction tab and any other id land here and show the school's web page.
            default:
                fragment = WebViewFragment.newInstance(getSchoolURL());
                break;
        }
        // A new fragment replaces the old one on every change, so a tab's state is not kept after
        // leaving it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_school, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {
            // Nobody registered yet signs up first.
            Class<?> next = getApp().getCurrUser().getType() == null ? WebViewFragment.RegistActivity.class : OrderActivity.class;
            startActivity(new Intent(this, next).putExtra("school", school));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
