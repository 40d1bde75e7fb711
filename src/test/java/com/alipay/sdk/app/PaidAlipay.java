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

    /** Whether every payment asked for is answered and its thread has handed the answer on. */
    public static boolean answered() {
        Thread asker = PayTask.asker;
        return PayTask.waiting.get() == 0 && (asker == null || !asker.isAlive());
    }
}
