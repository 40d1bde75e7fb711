/*
 * A coupon batch read only through getters: Number and UseNumber counts, a float Price, and
 * validity bounds kept as unparsed strings. ID has no getter.
 */
package com.app.driver.data;

/**
 * A school's coupon batch, as get_school_ky_yhqList gives it.
 */
public class Ticket {
    int ID;
    int Number;
    int UseNumber;
    float Price;
    String ExpiredStartTime;
    String ExpiredEndTime;
    String Memo;

    public int getNumber() {
        return Number;
    }

    public int getUseNumber() {
        return UseNumber;
    }

    public float getPrice() {
        return Price;
    }

    public String getExpiredStartTime() {
        return ExpiredStartTime;
    }

    public String getExpiredEndTime() {
        return ExpiredEndTime;
    }

    public String getMemo() {
        return Memo;
    }
}
