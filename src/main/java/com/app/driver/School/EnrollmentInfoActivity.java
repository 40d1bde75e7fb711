/*
 * Form for adding or editing one enrollment offer: price, licence type, car type and student type.
 * onCreate checks for an "Enrollment" extra to enter edit mode, then initData fills the three
 * spinners. Student types come from a fixed list, while licence types and cars come from two
 * asynchronous requests whose callbacks add the results and, in edit mode, select the stored
 * value. Submitting posts edit_Price with the selected IDs and the price, and adds the record's ID
 * only when editing.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Car;
import com.app.driver.data.Enrollment;
import com.app.driver.data.Lincense;
import com.app.driver.data.Resp;
import com.app.driver.data.StudentType;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class EnrollmentInfoActivity extends BaseActivity {

    @Bind(R.id.price)
    EditText priceEdt;
    @Bind(R.id.car_type)
    Spinner carTypeEdt;
    @Bind(R.id.exam_type)
    Spinner examTypeSinn;
    @Bind(R.id.student_type)
    Spinner studentTypeSpinn;
    @Bind(R.id.submit)
    Button submit;
    /**
     * Non-null only in edit mode. The code that fills the spinners reads it to restore the saved
     * selections.
     */
    private Enrollment enrollment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment_info);
        ButterKnife.bind(this);
        //判断是否是修改
        Intent data = getIntent();
        if (data.hasExtra("Enrollment")) {
            setTitle("编辑招生信息");
            // init runs before initData. This way enrollment is already set when the student
            // spinner is filled synchronously and when the request callbacks look for the saved
            // values.
            init((Enrollment) data.getSerializableExtra("Enrollment"));
        } else {
            setTitle("添加招生信息");
        }
        initData();
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        // The licence and car lists load asynchronously and may still be empty. The student
        // spinner always has four items, so it is not checked.
        if (examTypeSinn.getSelectedItem() == null || carTypeEdt.getSelectedItem() == null) {
            showToast("请选择驾照类型和车型");
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        User user = getApp().getCurrUser();
        params.add(new BasicNameValuePair("action", "edit_Price"));
        params.add(new BasicNameValuePair("LincenseID", ((Lincense)examTypeSinn.getSelectedItem()).getID()));
        params.add(new BasicNameValuePair("Price", priceEdt.getText().toString()));
        params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
        params.add(new BasicNameValuePair("password", user.getPswd()));
        params.add(new BasicNameValuePair("StudentType", "" + ((StudentType) studentTypeSpinn.getSelectedItem()).getId()));
        params.add(new BasicNameValuePair("CarType", "" + ((Car) carTypeEdt.getSelectedItem()).getID()));
        // Without an ID the request adds a new record; with one it edits that record.
        if (enrollment != null){
            params.add(new BasicNameValuePair("ID", enrollment.getID() + ""));

        }
        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                });
                if (resp != null) {
                    showToast(resp.getErrormessage());
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    /**
     * Labels for student type IDs 1 to 4, in that order.
     */
    String[] typeNames = new String[]{
            "本地", "其他县市", "省外", "学生"
    };

    private void initData() {
        requestLicenseType();
        requestStudentType();
        requestCarType();

    }

    private void requestCarType() {
        // The adapter wraps the cars list before the request is sent, so the callback only has to
        // add to the list and notify.
        carArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cars);
        carTypeEdt.setAdapter(carArrayAdapter);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_carList"));
        // Only the first page of the current user's cars is requested.
        params.add(new BasicNameValuePair("PageIndex", "1"));
        params.add(new BasicNameValuePair("ReUserID", getApp().getCurrUser().getUserId()));
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String resp = response.body().string();
                if (TextUtils.isEmpty(resp)) return;
                Resp<List<Car>> result = JsonUtils.fromJson(resp, new TypeToken<Resp<List<Car>>>() {
                }, "");
                // A null reply or null data leaves the car spinner empty.
                if (result == null || result.getData() == null) return;
                List<Car> dataPage = result.getData();
                cars.addAll(dataPage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is notified first so the spinner knows the new rows before
                        // setSelection is called. If several cars match, the last match stays
                        // selected.
                        carArrayAdapter.notifyDataSetChanged();
                        // An edited record keeps its own car type.
                        for (int i = 0; enrollment != null && i < cars.size(); i++)
                            if (cars.get(i).getID() == enrollment.getCarType())
                                carTypeEdt.setSelection(i);
                    }
                });
            }
        });
    }

    private void requestStudentType() {
        // Builds IDs 1 to 4 and labels each with typeNames[i-1], so id 3 gets the third label.
        for (int i = 1; i < 5; i++) {
            StudentType studentType = new StudentType();
            studentType.setId(i);
            studentType.setName(typeNames[i - 1]);
            typs.add(studentType);
        }
        studentTypeSpinn.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, typs));
        // A stored student type n selects index n-1, so type 2 selects position 1.
        if (enrollment != null)
            studentTypeSpinn.setSelection(enrollment.getStudentType() - 1);
    }

    /**
     * Backs the student type spinner. requestStudentType appends four entries each time it runs.
     */
    List<StudentType> typs = new ArrayList<>();

    List<Lincense> lincese = new ArrayList<>();
    ArrayAdapter<Lincense> lincenseAdapter = null;
    List<Car> cars = new ArrayList<>();
    ArrayAdapter<Car> carArrayAdapter = null;

    private void requestLicenseType() {
        lincenseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lincese);
        examTypeSinn.setAdapter(lincenseAdapter);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_DrivingLicense"));
        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) return;
                Resp<ArrayList<Lincense>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<ArrayList<Lincense>>>() {
                });
                if (resp != null) {
                    lincese.addAll(resp.getData());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lincenseAdapter.notifyDataSetChanged();
                            // Licence IDs are strings, so the stored licence ID is concatenated
                            // into a string before comparing. The last matching licence stays
                            // selected.
                            for (int i = 0; enrollment != null && i < lincese.size(); i++)
                                if (lincese.get(i).getID().equals("" + enrollment.getLincenseID()))
                                    examTypeSinn.setSelection(i);
                        }
                    });
                }

            }
        });
    }

    /**
     * Stores the record and fills the price field. The spinner selections are restored later, once
     * their data has arrived.
     */
    private void init(Enrollment enrollment) {
        this.enrollment = enrollment;
        priceEdt.setText("" + enrollment.getPrice());

    }
}
