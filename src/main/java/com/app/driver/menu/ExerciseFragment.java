/*
 * Fragment for a menu section that only inflates a static layout, handed out as a single shared
 * instance.
 */
package com.app.driver.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.driver.R;

public class ExerciseFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    public static ExerciseFragment fragment;
    View view;

    /**
     * Only the first call creates the fragment and stores sectionNumber; later calls return that
     * instance and ignore their argument.
     */
    public static ExerciseFragment newInstance(int sectionNumber) {
        if (fragment == null) {
            fragment = new ExerciseFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike DiscountFragment, no view is cached, so each call inflates a new layout.
        return inflater.inflate(R.layout.fragment_exercise, null);
    }
}
