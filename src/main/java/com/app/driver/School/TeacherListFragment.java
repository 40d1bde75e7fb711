/*
 * Shows the teachers of one school in a refreshable list that can be narrowed by licence type. On
 * setup it fetches the licence types into the list behind the spinner. Each spinner selection and
 * each pull-to-refresh reloads page one of teachers, using the school id from the host activity's
 * intent and the selected licence id. Responses are parsed from JSON and written into the
 * inherited data list on the UI thread. A tapped row opens that teacher's detail screen by user
 * id.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshFragment;
import com.app.driver.data.Lincense;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.data.Teacher;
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

public class TeacherListFragment extends RefreshFragment<Teacher> {

    /**
     * Held statically, so the same fragment object is handed out on every later call to
     * newInstance.
     */
    public static TeacherListFragment fragment;
    /**
     * Licence types shown in the spinner; spinAdapter wraps this same list, so it is changed in
     * place with clear and addAll rather than replaced, otherwise the spinner would keep showing
     * the old list.
     */
    private List<Lincense> types = new ArrayList<>();
    ArrayAdapter<Lincense> spinAdapter;
    Spinner spinner;
    BaseActivity baseActivity;

    /**
     * Only the first call creates the fragment and stores index in its arguments; later calls
     * return the cached one and ignore their index, so newInstance(0) followed by newInstance(3)
     * both give a fragment whose index argument is 0.
     */
    public static TeacherListFragment newInstance(int index) {
        if (fragment == null) {
            fragment = new TeacherListFragment();
            Bundle b = new Bundle();
            b.putInt("index", index);
            fragment.setArguments(b);
        }
        return fragment;
    }


    @Override
    public int providerLayoutResId() {
        return R.layout.fragment_teacher_list;
    }

    @Override
    protected void init() {
        // Kept for the later requests, the progress display and row inflation.
        baseActivity = (BaseActivity) getActivity();
        requestLicenseType();
    }

    /**
     * Fetches the licence types with a GET whose only parameter is the action, then refreshes the
     * spinner from the shared types list.
     */
    void requestLicenseType() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_DrivingLicense"));
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.enqueue(new Request.Builder().url(baseActivity.paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<ArrayList<Lincense>> resp = JsonUtils.fromJson(result, new
                            TypeToken<Resp<ArrayList<Lincense>>>() {
                            });
                    // Clearing before adding keeps a repeated call from doubling the spinner
                    // entries.
                    types.clear();
                    types.addAll(resp.getData());
                    // The adapter is notified through runOnUiThread so the spinner redraws on the
                    // thread that owns its views.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            spinAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        spinner = (Spinner) rootView.findViewById(R.id.spin_type);
        spinAdapter = new ArrayAdapter<Lincense>(getActivity(), android.R.layout
                .simple_list_item_1, types);
        spinner.setAdapter(spinAdapter);
        // Each selection restarts from page one with isRefresh set, so the rows for the previous
        // licence type are replaced rather than extended.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadDataWithPage(1, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onRefreshData() {
        // A pull always asks for page one with isRefresh set, so old rows are cleared before the
        // new page is added.
        loadDataWithPage(1, true);
    }

    /**
     * Builds a GET for one page of teachers from the action, a fixed type value, the page number,
     * the school's user id and, when one is selected, the licence id. With isRefresh the progress
     * indicator is shown and the page replaces the rows; otherwise the page is appended.
     */
    private void loadDataWithPage(int page, final boolean isRefresh) {
        if (isRefresh)
            baseActivity.showProgress();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_UserList"));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("PageIndex", "" + page));
        // The host activity must have been started with a School under the extra "school"; without
        // it school is null and the next line throws.
        School school = (School) getActivity().getIntent().getSerializableExtra("school");
        params.add(new BasicNameValuePair("School_Id", "" + school.getUserID()));
        // While the spinner has no entries the selected position is -1 and getItem throws, so the
        // catch lets the request go out without LicenseID.
        try {
            Lincense item = (Lincense) spinner.getAdapter().getItem(spinner.getSelectedItemPosition());
            if (item != null) {
                params.add(new BasicNameValuePair("LicenseID", item.getID()));
            }
        } catch (Exception e) {
        }
        baseActivity.enqueue(new Request.Builder().url(baseActivity.paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress whether or not the response held data, ending the
                // showProgress done for refreshes.
                baseActivity.hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String resp = response.body().string();
                if (!TextUtils.isEmpty(resp)) {
                    Resp<List<Teacher>> result = JsonUtils
                            .fromJson(resp, new TypeToken<Resp<List<Teacher>>>() {
                            });
                    if (result != null && result.getData() != null) {
                        final List<Teacher> dataPage = result.getData();
                        // The rows change on the UI thread, where the list reads them.
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    data.clear();
                                }
                                data.addAll(dataPage);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Counted after each page that parsed with non-null data, even an empty
                        // one, and before the posted runnable has added the rows.
                        currentPage++;
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        super.onItemClick(adapter, view, position, id);
        // The teacher's user id is the only value passed to the detail screen, under the extra
        // "id".
        Teacher t = data.get(position);
        Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
        intent.putExtra("id", t.getUserId());
        startActivity(intent);
    }


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView gets a freshly inflated
        // item_teacher layout.
        if (convertView == null) {
            convertView = baseActivity.getLayoutInflater().inflate(R.layout.item_teacher, null);
        }
        Teacher item = adapter.getItem(position);
        ImageView avatarImg = BaseActivity.ViewHolder.get(convertView, R.id.avatar);
        TextView nameTxt = BaseActivity.ViewHolder.get(convertView, R.id.nickname);
        RatingBar ratingBar = BaseActivity.ViewHolder.get(convertView, R.id.ratingbar);
        nameTxt.setText("名字:" + item.getUserName());
        // The rank is passed unchanged as the bar's rating.
        ratingBar.setRating(item.getRank());
        ImageLoader.getInstance(getActivity()).loadImage(avatarImg, item.getPersonImg());
        return convertView;
    }
}
