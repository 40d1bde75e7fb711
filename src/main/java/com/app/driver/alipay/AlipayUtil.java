package com.app.driver.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's Alipay payment: builds the order, runs the SDK's PayTask off the main thread and hands
 * its result status to the listener on the main thread.
 */
public class AlipayUtil {
    private static AlipayUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private OnPayResultListener listener;

    /** The one instance, bound to the activity that pays now. */
    public static AlipayUtil getInstance(Activity activity) {
        if (instance == null)
            instance = new AlipayUtil();
        instance.activity = activity;
        return instance;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    /** Pays price yuan for subject and body; the trade number is made here. */
    public void pay(String subject, String body, String price) {
        final String orderInfo = "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", Double.valueOf(price)) + "\"";
        final PayTask task = new PayTask(activity);
        final OnPayResultListener payListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = task.pay(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, payListener);
                    }
                });
            }
        }).start();
    }

    /** 9000 paid, 8000 being confirmed, 4000 Alipay unusable; anything else failed. */
    private static void deliver(String result, OnPayResultListener listener) {
        if (listener == null)
            return;
        String status = field(result, "resultStatus");
        if ("9000".equals(status)) {
            listener.paySuccess();
        } else if ("8000".equals(status)) {
            listener.paying();
        } else {
            if ("4000".equals(status))
                listener.supportAlipay(field(result, "memo"));
            listener.payFaile();
        }
    }

    private static String field(String result, String name) {
        Matcher m = Pattern.compile(name + "=\\{([^}]*)\\}").matcher(result == null ? "" : result);
        return m.find() ? m.group(1) : "";
    }

    public interface OnPayResultListener {
        void supportAlipay(String message);

        void paying();

        void paySuccess();

        void payFaile();
    }
}
