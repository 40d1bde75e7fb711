package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Alipay SDK's PayTask, a billing service that can't be had here: every payment
 * comes back unpaid, as "resultStatus={6001};memo={...};result={}".
 */
public class PayTask {
    /** The answer to every pay(); nothing here sets it to a paid one. */
    static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    /** Payments made and not yet asked, and the thread that asked last, for a test to wait on. */
    static final AtomicInteger waiting = new AtomicInteger();
    static volatile Thread asker;

    public PayTask(Activity activity) {
        waiting.incrementAndGet();
    }

    /** Blocks as the SDK does, so it is called off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        asker = Thread.currentThread();
        waiting.decrementAndGet();
        return answer;
    }
}
