/*
 * Shows the school comments and the coach comments at once. Each list runs as a fragment in its
 * own container of one layout.
 */
package com.app.driver.School;

import android.os.Bundle;

import com.app.driver.BaseActivity;
import com.app.driver.R;

/**
 * The comments on a school and on its coaches.
 */
public class CommentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setTitle("评价");
        // Both replacements go in a single commit so the two lists appear together. replace also
        // swaps out any fragment already in a container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_school, CommentSchoolFragment.newInstance(1))
                .replace(R.id.container_teacher, CommentTeacherFragment.newInstance(0))
                .commit();
    }
}
