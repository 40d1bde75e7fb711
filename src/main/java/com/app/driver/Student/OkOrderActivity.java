/*
 * Loads an order by the order number in the launching Intent, shows its details, lets the user
 * pick one DaiJinQuan and one YouHuiQuan, and then submits payment. Each server call posts form
 * parameters holding an action plus the current user's account and password through enqueue.
 * Callbacks switch to the UI thread with runOnUiThread or the handler before touching views. oid
 * holds the loaded order, and getYouHuiQuan and payWithAlipay need it. sy_djq and sy_yhq hold the
 * chosen ids; they are set by dialog clicks, cleared when a box is unchecked and sent by beginPay.
 */
package com.app.driver.Student;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.MainActivity;
import com.app.driver.R;
import com.app.driver.alipay.AlipayUtil;
import com.app.driver.data.DaiJinQuan;
import com.app.driver.data.OrderInfoDetail;
import com.app.driver.data.OrderResult;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.data.YouHuiQuan;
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

//订单确认及支付页面
public class OkOrderActivity extends BaseActivity implements AlipayUtil.OnPayResultListener {
    @Bind(R.id.school_name)
    TextView schoolNameTxt;
    @Bind(R.id.place_name)
    TextView placeNameTxt;
    @Bind(R.id.teacher_name)
    TextView teacherNameTxt;
    @Bind(R.id.student_type)
    TextView studentTypeTxt;
    @Bind(R.id.lincese_type)
    TextView linceseTypeTxt;
    @Bind(R.id.price)
    TextView priceTxt;
    @Bind(R.id.submit)
    Button submitBtn;
    @Bind(R.id.total)
    TextView totlePriceTxt;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.use_djq)
    CheckBox djqCB;
    @Bind(R.id.use_yhq)
    CheckBox yhqCB;
    @Bind(R.id.radios)
    RadioGroup radios;


    /**
     * 已选择的可用优惠券的id
     */
    private String sy_yhq;
    /**
     * 已选择的可用代金券的Id
     */
    private String sy_djq;

    /**
     * Stays null until a get_order response parses with data, and stays null if that never
     * happens.
     */
    OrderInfoDetail oid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_order);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("确认订单");
        requestOrderInfo();
    }

    /**
     * Posts get_order with the user's credentials and the order number; on parsed data it stores
     * oid and fills the views on the UI thread.
     */
    private void requestOrderInfo() {
        List<BasicNameValuePair> params = new ArrayList<>();
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("action", "get_order"));
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        // If the launching Intent has no order_no extra, this is null and is sent as it is.
        String order_no = getIntent().getStringExtra("order_no");
        params.add(new BasicNameValuePair("OrderNo", order_no));
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                // The body is read on the callback thread, so the view updates below are moved to
                // the UI thread.
                String result = response.body().string();
                Resp<OrderInfoDetail> resp = JsonUtils.fromJson(result, new TypeToken<Resp<OrderInfoDetail>>() {
                });
                if (resp != null && resp.getData() != null) {
                    oid = resp.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // append adds each value after whatever text the view already holds,
                            // so running this block twice would show the values twice.
                            schoolNameTxt.append(oid.getSchool_Name());
                            teacherNameTxt.append(oid.getCoach_Name());
                            studentTypeTxt.append(oid.getStudentType_Name());
                            linceseTypeTxt.append(oid.getLicense_Name());
                            // Concatenating with an empty string turns the price into text for
                            // append.
                            priceTxt.append(oid.getPrice() + "");
                            placeNameTxt.append(oid.getPlace_Name());

                            // The total shows the order price; choosing a DaiJinQuan or YouHuiQuan
                            // does not change it on this screen.
                            totlePriceTxt.setText("合计:" + oid.getPrice());
                            ImageLoader.getInstance(OkOrderActivity.this).loadImage(image, oid.getSchool_Logo());
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Checking a box fetches that list and offers a chooser; unchecking clears only that box's
     * chosen id, e.g. unchecking use_yhq sets sy_yhq to null.
     */
    @OnCheckedChanged({R.id.use_djq, R.id.use_yhq})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int id = buttonView.getId();
            if (R.id.use_djq == id) {
                getDaiJinQuan();
            } else if (id == R.id.use_yhq) {
                getYouHuiQuan();
            }
        } else if (R.id.use_djq == buttonView.getId()) {
            sy_djq = null;
        } else {
            sy_yhq = null;
        }
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        // radio1 gives type 1; any other checked button, or none checked, gives type 2.
        if (radios.getCheckedRadioButtonId() == R.id.radio1) {
            beginPay(1);
        } else {
            beginPay(2);
        }
    }

    /**
     * Sends order_zhifu with the order number, the payment type as sy_zhifu, the credentials and
     * any chosen ids, then either hands off to Alipay or reports the server's message.
     */
    public void beginPay(final int type) {

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "order_zhifu"));
        params.add(new BasicNameValuePair("order_no", getIntent().getStringExtra("order_no")));
        params.add(new BasicNameValuePair("sy_zhifu", type + ""));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        // isEmpty is true for null and "", so an unchecked or never-chosen id is left out of the
        // request.
        if (!TextUtils.isEmpty(sy_djq))
            params.add(new BasicNameValuePair("sy_djq", sy_djq.trim()));
        if (!TextUtils.isEmpty(sy_yhq))
            params.add(new BasicNameValuePair("sy_yhq", sy_yhq.trim()));
        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<OrderResult> resp = JsonUtils.fromJson(result, new TypeToken<Resp<OrderResult>>() {
                });

                // A response that parses as Resp<OrderResult> is handled here; one that does not
                // is parsed again below with String data.
                if (resp != null) {
                    // Only type 1 with data goes on to Alipay, using the server's zhifu_money;
                    // type 2, or type 1 without data, just shows the server's error message.
                    if (type == 1 && resp.getData() != null) {
                        payWithAlipay(resp.getData().getZhifu_money());
                    } else {
                        showToast(resp.getErrormessage());
                    }
                } else {
                    Resp<String> r = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                    });
                    if (r != null) {
                        showToast(r.getErrormessage());
                        // Status 200 counts as success: close this screen and open MainActivity.
                        if (r.getStatus() == 200) {
                            finish();
                            startActivity(new Intent(OkOrderActivity.this, MainActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress shown just before enqueue.
                hideProgress();
            }
        });


    }

    @Override
    public void supportAlipay(String message) {

    }

    @Override
    public void paying() {

    }

    /**
     * Runs on the UI thread and does nothing if the order never loaded; the amount goes in as
     * text, e.g. 1200.0 becomes "1200.0".
     */
    private void payWithAlipay(Double zhifu_money) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == oid) return;
                AlipayUtil alipayUtil = AlipayUtil.getInstance(OkOrderActivity.this);
                // The listener is set before pay so that paySuccess and the other result callbacks
                // reach this activity.
                alipayUtil.setOnPayResultListener(OkOrderActivity.this);
                alipayUtil.pay(oid.getSchool_Name(), oid.getLicense_Name(), zhifu_money + "");
            }
        });
    }


    /**
     * Asks for this user's DaiJinQuan list using only the credentials, with no order price, unlike
     * getYouHuiQuan; only a status 200 response leads to the chooser.
     */
    public void getDaiJinQuan() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_my_ky_djqlist"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<List<DaiJinQuan>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<DaiJinQuan>>>() {
                });
                if (resp != null && resp.getStatus() == 200) {
                    List<CharSequence> items = new ArrayList<>();
                    for (DaiJinQuan i : resp.getData()) {
                        items.add(i.toString());
                    }
                    // On a non-200 or unparsable response nothing is shown, and the checkbox stays
                    // checked with no id chosen.
                    showDaiJinQuanAlertDialog(resp.getData());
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
     * Called on the network callback thread; the ArrayAdapter uses each item's toString as the row
     * text, and the builder is sent to handleMessage to be shown.
     */
    void showDaiJinQuanAlertDialog(final List<DaiJinQuan> items) {
        if (null != items && !items.isEmpty()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setAdapter((new ArrayAdapter<DaiJinQuan>(this, android.R.layout.simple_list_item_1, items)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showToast("已选择" + (items.get(which).toString()));
                            // The id is turned into text by concatenation, e.g. 12 becomes "12";
                            // picking again overwrites the earlier choice.
                            sy_djq = items.get(which).getID() + "";
                        }
                    });
            // 10086 is the code that handleMessage checks before showing the builder carried in
            // obj.
            Message msg = new Message();
            msg.what = 10086;
            msg.obj = builder;
            handler.sendMessage(msg);
        } else {
            // For a null or empty list, the checkbox is disabled on the UI thread but left
            // checked.
            showToast("无可用代金券");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    djqCB.setEnabled(false);
                }
            });
        }
    }

    void showYouHuiQuanAlertDialog(final List<YouHuiQuan> items) {
        if (null != items && !items.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setAdapter((new ArrayAdapter<YouHuiQuan>(this, android.R.layout.simple_list_item_1, items)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showToast("已选择" + (items.get(which).toString()));
                            // getID is assigned as it is, because the field is a String here.
                            sy_yhq = items.get(which).getID();
                        }
                    });
            Message msg = new Message();
            msg.what = 10086;
            msg.obj = builder;
            handler.sendMessage(msg);
        } else {
            showToast("无可用优惠券");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    yhqCB.setEnabled(false);
                }
            });
        }
    }

    /**
     * Shows the carried builder on the main thread for code 10086, then passes every message, this
     * one included, to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 在主线程中弹出券选择对话框
        if (msg.what == 10086) {
            AlertDialog.Builder builder = (AlertDialog.Builder) msg.obj;
            builder.show();
        }
        return super.handleMessage(msg);
    }

    public void getYouHuiQuan() {
        List<BasicNameValuePair> params = new ArrayList<>();
        // The YouHuiQuan query needs the order price; unchecking here fires onCheckedChanged with
        // false, which clears sy_yhq.
        if (oid == null) {
            showToast("订单加载中,请稍候");
            yhqCB.setChecked(false);
            return;
        }
        params.add(new BasicNameValuePair("action", "get_my_ky_yhqlist"));
        User u = getApp().getCurrUser();
        params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
        params.add(new BasicNameValuePair("password", u.getPswd()));
        // OrderType is fixed at "1", and the price is the loaded order's price.
        params.add(new BasicNameValuePair("OrderType", "1"));
        params.add(new BasicNameValuePair("Price", oid.getPrice() + ""));
        showProgress();
        enqueue(postWithHost(params).build(), new DefaultCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                String result = response.body().string();
                Resp<List<YouHuiQuan>> resp = JsonUtils.fromJson(result, new TypeToken<Resp<List<YouHuiQuan>>>() {
                });
                if (resp != null && resp.getData() != null) {
                    List<CharSequence> items = new ArrayList<>();
                    for (YouHuiQuan item : resp.getData()) items.add(item.toString());
                }
                // Unlike getDaiJinQuan, this runs for any response: an unparsable body or null
                // data ends in the "no available" toast and a disabled checkbox.
                showYouHuiQuanAlertDialog(resp != null ? resp.getData() : null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    /**
     * Called through the listener set in payWithAlipay; it leaves the same way as the status 200
     * path in beginPay.
     */
    @Override
    public void paySuccess() {
        finish();
        startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    public void payFaile() {

    }
}
