/*
 * Shows the training places of the school held by the host activity. It requests the place list
 * for that school's user id, then builds one row of radio buttons, one per place, with thin
 * dividers between them. Checking a button loads that place's image into both image views and its
 * HTML memo into the description, and recolours the button. The first button is checked as soon as
 * the row is built, so the first place appears without a tap. View changes from the network reply
 * are posted to the UI thread.
 */
package com.app.driver.School;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.BaseFragment;
import com.app.driver.R;
import com.app.driver.data.Place;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SchoolPlaceFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String ARG_SECTION_NUMBER = "section_number";

    RadioGroup radioGroup;
    ImageView imageView1;
    ImageView imageView2;
    TextView descTxt;

    BaseActivity baseActivity;

    /**
     * Creates the fragment with the section number stored in its arguments bundle, which is kept
     * when the fragment is re-created.
     */
    public static SchoolPlaceFragment newInstance(int sectionNumber) {
        SchoolPlaceFragment fragment = new SchoolPlaceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        imageView1 = (ImageView) rootView.findViewById(R.id.image1);
        imageView2 = (ImageView) rootView.findViewById(R.id.image2);
        descTxt = (TextView) rootView.findViewById(R.id.desc);
        baseActivity = (BaseActivity) getActivity();
        initData();
    }

    private void initData() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_PlaceList"));
        // The school comes from the host activity's intent extra "school", and its user id is the
        // key for the place list.
        School school = (School) getActivity().getIntent().getSerializableExtra("school");
        params.add(new BasicNameValuePair("UserID", "" + school.getUserID()));
        baseActivity.showProgress();
        baseActivity.enqueue(new Request.Builder().url(baseActivity.paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                // An empty body leaves the row as it is; a null resp is passed on as null data,
                // which initRadioGroup treats like an empty list.
                if (!TextUtils.isEmpty(result)) {
                    final Resp<List<Place>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Place>>>() {
                    });
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initRadioGroup(resp != null ? resp.getData() : null);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.hideProgress();
                    }
                });

            }
        });
    }

    private void initRadioGroup(List<Place> data) {
        // Old buttons are removed first, so a repeated call rebuilds the row instead of adding to
        // it.
        radioGroup.removeAllViews();
        // nothing to lay out, and the width calculation below divides by the list size
        if (data == null || data.isEmpty()) {
            return;
        }
        if (data != null) {
            // Each button gets weight 1 against a sum equal to the count, so leftover space is
            // shared evenly; dividers carry no weight.
            radioGroup.setWeightSum(data.size());
        }
        int index = 0;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int size = data.size();
        // The base width leaves room for the 1-pixel dividers. With a 1080-pixel screen and 3
        // places, 1080 / 3 - 3 + 1 = 358, and 3 × 358 plus 2 dividers is 1076. In general the
        // total is at most the width minus (size - 1) squared.
        int rbWidth = width / size - size + 1;
        for (Place place : data) {
            RadioButton rb = new RadioButton(baseActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    rbWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // The check mark is replaced by a transparent drawable, so only the text colour shows
            // which place is selected.
            rb.setButtonDrawable(null);
            rb.setLayoutParams(params);
            rb.setText(place.getName());
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rb.setGravity(Gravity.CENTER);
            rb.setOnCheckedChangeListener(this);
            rb.setTextColor(Color.parseColor("#00A0DC"));
            // The tag carries the Place so that onCheckedChanged can read it back.
            rb.setTag(place);
            radioGroup.addView(rb);
            if (index != size - 1) {
                View divider = new View(getActivity());
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                // Its own params, without the button's weight, so it takes no share of the row.
                radioGroup.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            index++;
        }
        // Checking the first button fires onCheckedChanged, which shows the first place at once.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public int providerLayoutResId() {
        return R.layout.fragment_school_place;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Place place = (Place) buttonView.getTag();
            ImageLoader.getInstance(baseActivity).loadImage(imageView1, place.getImg());
            ImageLoader.getInstance(baseActivity).loadImage(imageView2, place.getImg());
            // The movement method lets a long memo scroll inside the text view.
            descTxt.setMovementMethod(new ScrollingMovementMethod());
            descTxt.setText(Html.fromHtml(place.getMemo()));
            buttonView.setTextColor(Color.parseColor("#E20000"));
        } else {
            buttonView.setTextColor(Color.parseColor("#00A0DC"));
        }
    }
}
