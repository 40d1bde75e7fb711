/*
 * Builds the "more" screen from eight clickable rows and opens a screen for the chosen row.
 * onCreateView looks up each id in ids and registers the fragment as its click listener. onClick
 * maps row ids to the share screen, the feedback screen, or a web view given a URL and a title.
 * Unlike the map screen, a new fragment is made on every newInstance call.
 */
package com.app.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.driver.MainActivity;
import com.app.driver.More.FeedbackActivity;
import com.app.driver.More.ShareActivity;
import com.app.driver.R;
import com.app.driver.common.WebViewActivity;

public class MoreFragment extends Fragment implements View.OnClickListener {
	private static final String ARG_SECTION_NUMBER = "section_number";

	public static MoreFragment newInstance(int sectionNumber) {
		MoreFragment fragment = new MoreFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public MoreFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_more, container, false);
		items = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Every id in ids must exist in the layout, otherwise findViewById returns null and
			// setClickable throws.
			items[i] = rootView.findViewById(ids[i]);
			items[i].setClickable(true);
			items[i].setOnClickListener(this);
		}
		return rootView;
	}

	/**
	 * Field initializers run when the fragment is constructed, so ids is ready before onCreateView
	 * even though it is declared below.
	 */
	int[] ids = { R.id.more_1, R.id.more_2, R.id.more_3, R.id.more_4,R.id.more_5,R.id.more_6,R.id.more_7,R.id.more_8 };

	private View[] items;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_4:
			checkVersionUpdate();
			break;
		case R.id.more_5:
			// WebViewActivity reads the page from the "url" extra and its heading from the "title"
			// extra.
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "http://www.driver-school.example/select/wzxx.aspx?type=0").putExtra("title", "使用条款"));
			break;
		case R.id.more_2:
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;
		case R.id.more_8:
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "http://www.driver-school.example").putExtra("title", "官方网站"));
			break;
		case R.id.more_1:
			startActivity(new Intent(getActivity(), ShareActivity.class));
			break;
		case R.id.more_3:
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "http://www.driver-school.example/select/wzxx.aspx?type=1").putExtra("title", "功能介绍"));
			break;
		case R.id.more_6:
			break;
		case R.id.more_7:
			break;
		}
	}
 

	private void checkVersionUpdate() {
 
	}
 
 

}
