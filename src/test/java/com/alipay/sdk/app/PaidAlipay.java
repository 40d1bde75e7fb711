package com.alipay.sdk.app;

/** Test support: makes the Alipay stand-in answer paid for one test, then unpaid again. */
public class PaidAlipay {
    private static final String UNPAID = PayTask.answer;

    public static void paid() {
        PayTask.answer = "resultStatus={9000};memo={};result={}";
    }

    public static void unpaid() {
        PayTask.answer = UNPAID;
    }
}
