/*
 * Form for issuing a batch of tickets: name, price, count, a use condition chosen by radio button,
 * a minimum amount and three date-times picked through chained date and time dialogs. The dialogs
 * put their text into the tapped field and into one of three strings. onSubmit reads those
 * strings, checks the condition and the times, then posts every value with the current user's
 * account and shows the server's message. The options menu opens the issue record screen.
 */
package com.app.driver.School;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DateTimeDialogUtil;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TicketActivity extends BaseActivity {

    @Bind(R.id.ticket_name)
    EditText nameEdt;
    @Bind(R.id.ticket_price)
    EditText priceEdt;
    @Bind(R.id.ticket_count)
    EditText countEdt;
    @Bind(R.id.filter)
    RadioGroup radioGroup;
    @Bind(R.id.date_begin)
    TextView dateBeginEdit;
    @Bind(R.id.date_end)
    TextView dateEndEdt;
    @Bind(R.id.date_create)
    TextView createEdt;
    @Bind(R.id.spin_index)
    Spinner spinIndex;
    @Bind(R.id.min_price)
    EditText minPrice;
    @Bind(R.id.submit)
    Button submitBtn;

    /**
     * Picked date-times in the form yyyy/MM/dd HH:mm; an empty string means not yet chosen, which
     * onSubmit rejects.
     */
    String  startTime,validateEndTime,validateBeginTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout and fails on any missing one.
        ButterKnife.bind(this);
        setTitle("优惠券管理");
        // Starting as empty strings rather than null lets the TextUtils.isEmpty checks in onSubmit
        // treat an unchosen time as missing.
        startTime = "";
        validateEndTime = "";
        validateBeginTime = "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ticket, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // Opens the record list; any other item goes to the base class, whose answer is returned.
        if (id == R.id.action_record) {
            startActivity(new Intent(this, TicketRecord.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick({R.id.submit, R.id.date_begin, R.id.date_end, R.id.date_create})
    public void onClick(View v) {
        // Each date view passes its own id to setDateTime, which later decides which of the three
        // strings the picked value fills.
        switch (v.getId()) {
            case R.id.submit:
                onSubmit();
                break;
            case R.id.date_begin:
                setDateTime(v.getId(), dateBeginEdit);
                break;
            case R.id.date_end:
                setDateTime(v.getId(), dateEndEdt);
                break;
            case R.id.date_create:
                setDateTime(v.getId(), createEdt);
                break;
        }
    }

    /**
     * Parameters are gathered as the checks pass; an early return drops them and only shows a
     * toast, so nothing is sent until a condition is chosen, a minimum amount is given where
     * needed and all three times are set. Name, price and count are sent as typed, with no checks.
     */
    private void onSubmit() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "add_djqlist"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        params.add(new BasicNameValuePair("Name", nameEdt.getText().toString()));
        params.add(new BasicNameValuePair("Price", priceEdt.getText().toString()));
        params.add(new BasicNameValuePair("Number", countEdt.getText().toString()));
        int checkedRadioButton = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButton != -1) {
            // radio1 sends IsCash 1 and needs no minimum amount; any other checked button sends
            // IsCash 0 and requires MinimumMoney.
            if (checkedRadioButton == R.id.radio1) {
                params.add(new BasicNameValuePair("IsCash", "1"));
            } else {
                params.add(new BasicNameValuePair("IsCash", "0"));
                String mp = minPrice.getText().toString();
                if (TextUtils.isEmpty(mp)) {
                    showToast("请填写最低可使用金额");
                    return;
                }
                params.add(new BasicNameValuePair("MinimumMoney", mp));
            }

            if (!TextUtils.isEmpty(validateBeginTime)
                    && !TextUtils.isEmpty(validateEndTime) && !TextUtils.isEmpty(startTime)) {
                params.add(new BasicNameValuePair("ExpiredStartTime", validateBeginTime));
                params.add(new BasicNameValuePair("ExpiredEndTime", validateEndTime));
                params.add(new BasicNameValuePair("BuyTime", startTime));
                // Sent as a POST built by postWithHost; the reply's errormessage is shown whatever
                // it says, and nothing is shown when the body does not parse.
                enqueue(postWithHost(params).build(),new DefaultCallback(){
                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        Resp<String> resp = JsonUtils.fromJson(result,new TypeToken<Resp<String>>(){});
                        if(resp != null) {
                            showToast(resp.getErrormessage());
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            } else {
                showToast("请选择有效期和开始时间");
            }
        } else {
            showToast("请选择使用条件");
        }
    }

    /**
     * Chains two dialogs: the date picker's onDateSet formats the date and opens the time picker,
     * whose onTimeSet appends the time; the callback each dialog does not use is left empty.
     */
    private void setDateTime(final int id, final TextView edit) {
        DateTimeDialogUtil.getInstance(this).showDatePickDialog(new DateTimeDialogUtil.OnDateTimeSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Year, month and day are joined with slashes, with month and day padded to two
                // digits, so 7 becomes 07.
                final String date = String.format("%d/%02d/%02d",year,month,dayOfMonth);
                DateTimeDialogUtil.getInstance(TicketActivity.this).showTimePickDialog(new DateTimeDialogUtil.OnDateTimeSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                    }

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // The leading space separates the time from the date; hour 9 and minute 5
                        // give " 09:05".
                        String time = String.format(" %02d:%02d",hourOfDay,minute);
                        edit.setText(date + time);
                        // id was captured when the dialog opened, so the value lands in the string
                        // for the field that was tapped.
                        switch (id){
                            case R.id.date_begin :
                                validateBeginTime = date + time;
                                break;
                            case R.id.date_end :
                                validateEndTime = date + time;
                                break;
                            case R.id.date_create :
                                startTime = date + time;
                                break;
                        }
                    }
                });
            }

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

            }
        });
    }
}
