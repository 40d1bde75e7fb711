/*
 * Lets a student place a driving-course order with the school passed in the intent. onCreate binds
 * the views, sets up the license grid, loads the student's profile, the license types and the
 * school's training places, each through an asynchronous request whose UI updates are posted back
 * with runOnUiThread. Tapping a license type fetches its price into price and price_id. Picking a
 * coach in SelectTeacherActivity fills jl_id. Submit checks the account balance against price,
 * then sends the order with price_id and jl_id and opens OkOrderActivity with the returned order
 * number.
 */
package com.app.driver.Student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.common.ChargeActivity;
import com.app.driver.data.GuiGe;
import com.app.driver.data.Lincense;
import com.app.driver.data.Place;
import com.app.driver.data.Resp;
import com.app.driver.data.School;
import com.app.driver.data.User;
import com.app.driver.data.UserInfo;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity {

    @Bind(R.id.imageView)
    ImageView imageview;//头像
    @Bind(R.id.price)
    TextView priceTxt;//总价
    @Bind(R.id.tips)
    TextView tipTxt;
    @Bind(R.id.school_name)
    EditText schoolNameEdt;//驾培机构名称
    @Bind(R.id.place_name)
    Spinner placeNameSpin;//训练场
    @Bind(R.id.teacher_name)
    Button teacherBtn;//教练
    @Bind(R.id.student_role)
    EditText studentRoleEdt;//学生身份
    @Bind(R.id.license_type)
    GridView gridView;
    @Bind(R.id.submit)
    Button submitBtn;
    @Bind(R.id.close)
    ImageView closeBtn;

    /**
     * Read from the "school" intent extra in onCreate. init and loadPlaceData dereference it, so
     * the activity needs that extra to start.
     */
    School school;

    /**
     * License types shared by the grid adapter and resetSel. Each item's sel flag drives its
     * highlight.
     */
    List<Lincense> data = new ArrayList<>();
    ArrayAdapter<Lincense> adapter = null;
    ArrayAdapter<Place> placeAdapter = null;
    List<Place> places = new ArrayList<>();
    /**
     * Chosen coach id as text. It stays empty until onActivityResult sets it, and order() refuses
     * both "" and "0".
     */
    String jl_id = "";
    /**
     * Id of the price entry for the tapped license type. It is set from the price lookup's
     * response thread, and order() refuses to submit while it is empty.
     */
    String price_id = "";
    /**
     * Collects display strings for the order (school, image, place, license, price, student type,
     * coach) under fixed keys as each piece becomes known.
     */
    Bundle args = new Bundle();
    /**
     * Total price of the selected license type. It stays 0.0 until a grid tap succeeds, so a
     * balance check before then compares against zero.
     */
    public double price = 0.0d;
    private static final int REQUEST_TEACHER = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        // init and loadPlaceData both read the school, so it must be fetched before either runs.
        school = (School) getIntent().getSerializableExtra("school");

        // init installs the grid adapter over data before initData fills that list, so the later
        // notifyDataSetChanged reaches a live adapter.
        init();
        initData();
        loadPlaceData();
    }

    private void loadPlaceData() {
        // The spinner adapter wraps the places list itself, so clearing and refilling that list
        // plus a notify updates the spinner without a new adapter.
        placeAdapter = new ArrayAdapter<Place>(this, android.R.layout.simple_list_item_1, places);
        placeNameSpin.setAdapter(placeAdapter);

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_PlaceList"));
        // Training places are requested by the school's user id.
        params.add(new BasicNameValuePair("UserID", "" + school.getUserID()));
        Request request = new Request.Builder().url(paramsWithHost(params)).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<List<Place>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<Place>>>() {
                    });
                    // The list is replaced only on status 200. Any other reply leaves the previous
                    // places in place.
                    if (resp != null && resp.getStatus() == 200) {
                        places.clear();
                        places.addAll(resp.getData());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is changed on the response thread, but the adapter is
                                // notified on the UI thread.
                                placeAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @OnClick({R.id.submit, R.id.teacher_name, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_name:
                // Guards against an empty spinner. With no places loaded, the coach tap does
                // nothing.
                if (placeAdapter.getCount() > 0) {
                    Place place = placeAdapter.getItem(placeNameSpin.getSelectedItemPosition());
                    if (place != null) {

                        Intent intent = new Intent(this, SelectTeacherActivity.class);
                        intent.putExtra("place", place);
                        // The chosen place goes as a serializable extra. SelectTeacherActivity
                        // reads it to list that place's coaches and answers with REQUEST_TEACHER.
                        startActivityForResult(intent, REQUEST_TEACHER);
                    }
                }
                break;

            case R.id.submit:
                // Submitting does not order directly: getYue checks the balance first and calls
                // order() only when the balance is enough.
                getYue();
                break;

            case R.id.close:
                finish();
                break;
        }
    }

    protected void init() {
        // Grid adapter over data. getView reuses convertView when given, shades a selected item
        // light grey and an unselected one white, and shows its name in text1.
        adapter = new ArrayAdapter<Lincense>(this, android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
                }
                if (getItem(position).isSel()) {
                    convertView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                TextView tv = ViewHolder.get(convertView, android.R.id.text1);
                tv.setText(getItem(position).getName());
                return convertView;
            }
        };
        gridView.setAdapter(adapter);

        String schoolName = school.getUserName();
        schoolNameEdt.setText(schoolName);
        // The school name is shown but locked, because the order always goes to the school from
        // the intent.
        schoolNameEdt.setEnabled(false);

        String url = school.getPersonImg();
        args.putString("schoolname", schoolName);
        args.putString("image", url);
        ImageLoader.getInstance(this).loadImage(imageview, url);

        // Runs the profile check early. An unverified student is sent away before filling in the
        // rest of the screen.
        getUserInfo();

        placeNameSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the name of the place currently selected in the spinner. The coach
                // button reads the position from the spinner directly, not from args.
                args.putString("placename", placeAdapter.getItem(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap asks the server for the price of the tapped license at this school for the current
        // student type. The selection highlight changes only after a price arrives, so a tap that
        // finds no price leaves the old highlight in place.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("action", "Get_Price_List"));
                params.add(new BasicNameValuePair("SchoolID", "" + school.getUserID()));
                // pageSize is 1 and only the first returned entry is used. An empty list means the
                // school has no price for that license.
                params.add(new BasicNameValuePair("pageSize", "1"));
                params.add(new BasicNameValuePair("StudentType", "" + getApp().getCurrUser().getStudentType()));
                Lincense lincense = (Lincense) gridView.getAdapter().getItem(position);
                params.add(new BasicNameValuePair("LincenseID", lincense.getID()));

                Request request = new Request.Builder().url(paramsWithHost(params)).build();
                enqueue(request, new DefaultCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        Resp<List<GuiGe>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<GuiGe>>>() {
                        });
                        if (resp != null && resp.getStatus() == 200) {
                            final List<GuiGe> guiges = resp.getData();
                            if (guiges.size() > 0) {
                                final GuiGe item = guiges.get(0);
                                // price_id is assigned on the response thread, while price, the
                                // label and the highlight are updated together on the UI thread.
                                price_id = "" + item.getID();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        price = item.getPrice();
                                        priceTxt.setText("￥" + price);
                                        args.putString("price", "" + item.getPrice());
                                        Lincense lincense = (Lincense) gridView.getAdapter().getItem(position);
                                        args.putString("licensename", lincense.getName());
                                        // Marks only the tapped cell. For example, tapping
                                        // position 2 of four licenses sets sel on item 2 and
                                        // clears it on items 0, 1 and 3.
                                        resetSel(position);
                                    }
                                });
                            } else {
                                showToast("无此驾考类型");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the current login to fetch the balance map. The available amount is price minus
     * FreezeMoney minus HasWithdrawalsMoney.
     */
    void getYue() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_BankYueList"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        Request request = postWithHost(params).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<Map<String, Double>> resp = JsonUtils.fromJson(result,
                            new TypeToken<Resp<Map<String, Double>>>() {
                            });
                    if (resp != null && resp.getStatus() == 200) {
                        Map<String, Double> data = resp.getData();
                        Double sum = data.get("price");
                        Double freeze = data.get("FreezeMoney");
                        Double used = data.get("HasWithdrawalsMoney");

                        // Example: price 500, FreezeMoney 50, HasWithdrawalsMoney 100 gives 350
                        // available. Against an order price of 400 that is too little, so the
                        // charge screen opens instead.
                        Double avalable = sum - freeze - used;
                        // Equal amounts are accepted: 400 available against a price of 400
                        // proceeds to order().
                        if (avalable < price) {
                            showToast("余额不足");
                            startActivity(new Intent(OrderActivity.this, ChargeActivity.class));
                        } else {
                            order();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the current user's profile. An examine status of 0 closes this screen and opens
     * BeStudentActivity. Otherwise the student type is shown and stored.
     */
    private void getUserInfo() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_userInfo"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("userid", u.getUserId()));
        Request request = new Request.Builder().url(paramsWithHost(params)).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<UserInfo> resp = JsonUtils.fromJson(result, new TypeToken<Resp<UserInfo>>() {
                    });
                    if (resp != null) {
                        final UserInfo userInfo = resp.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (userInfo.getExamineStatu() == 0) {
                                    showToast("请先完善报名信息");
                                    finish();
                                    startActivity(new Intent(OrderActivity.this, BeStudentActivity.class));
                                } else {
                                    // The student type indexes this table, with index 0 left
                                    // blank. For example, type 1 shows "本地" and type 4 shows "学生".
                                    String[] types = {"", "本地", "其他县市", "省外", "学生"};
                                    String typename = types[userInfo.getStudentType()];
                                    studentRoleEdt.setText(typename);
                                    args.putString("typename", typename);
                                    // The type is copied into the current user so the later price
                                    // lookup sends a StudentType that matches the server.
                                    getApp().getCurrUser().setStudentType(userInfo.getStudentType());

                                }
                            }
                        });
                    } else {
                        showToast("接口错误");
                    }
                }
            }
        });
    }

    /**
     * Needs both a price entry and a coach. The checks run in that order, so a missing license
     * type is reported before a missing coach.
     */
    protected void order() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "order_save"));
        if (TextUtils.isEmpty(price_id)) {
            showToast("请更换驾考类型");
            return;
        }
        params.add(new BasicNameValuePair("Price_id", price_id));
        if (TextUtils.isEmpty(jl_id) || "0".equals(jl_id)) {
            showToast("请选择教练");
            hideProgress();
            return;
        }
        params.add(new BasicNameValuePair("jl_id", jl_id));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));

        // The progress indicator starts only once both checks pass. onFinish hides it when the
        // request completes.
        showProgress();
        Request request = postWithHost(params).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<Map<String, String>> resp = JsonUtils.fromJson(result,
                            new TypeToken<Resp<Map<String, String>>>() {
                            });
                    // On status 200 the data map supplies order_no for the confirmation screen.
                    // Any other status shows the server's error message.
                    if (resp != null) {
                        if (resp.getStatus() == 200) {
                            String order_no = resp.getData().get("order_no");
                            startActivity(new Intent(OrderActivity.this, OkOrderActivity.class)
                                    .putExtra("order_no", order_no));
                        } else {
                            showToast(resp.getErrormessage());
                        }
                    } else {
                        // When the reply does not parse with a map as data, it is parsed again
                        // with plain string data so that its error message can still be shown.
                        Resp<String> res = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                        });
                        if (res != null) {
                            showToast(res.getErrormessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (requestCode == REQUEST_TEACHER && resultCode == RESULT_OK) {
            String coachname = result.getStringExtra("name");
            teacherBtn.setText(coachname);
            args.putString("coachname", coachname);

            // getIntExtra defaults to 0, so a reply without user_id gives "0", which order()
            // treats as no coach chosen.
            jl_id = "" + result.getIntExtra("user_id", 0);
        }
    }

    private void initData() {
        getLincenseType();
    }

    /**
     * Fetches every license type with no filter and appends the result to data. It does not clear
     * the list first, so it relies on being called once per activity.
     */
    private void getLincenseType() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_DrivingLicense"));
        Request request = new Request.Builder().url(paramsWithHost(params)).build();
        enqueue(request, new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    Resp<ArrayList<Lincense>> resp = JsonUtils.fromJson(result,
                            new TypeToken<Resp<ArrayList<Lincense>>>() {
                            });
                    data.addAll(resp.getData());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears every sel flag so that freshly loaded items start
                            // unhighlighted.
                            resetSel(-1);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Any position from 0 to size-1 selects exactly that item and deselects the rest. Any other
     * value, such as -1, deselects all items. In both cases the grid is redrawn afterwards.
     */
    void resetSel(int pos) {
        if (pos >= 0 && pos < data.size()) {
            for (int i = 0; i < data.size(); i++) {
                if (i == pos) {
                    data.get(i).setIsSel(true);
                } else {
                    data.get(i).setIsSel(false);
                }
            }
        } else {
            for (Lincense item : data) {
                item.setIsSel(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

}
