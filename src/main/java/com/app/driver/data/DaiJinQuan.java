package com.app.driver.data;

/**
 * 代金券, a voucher that pays part of an order.
 */
public class DaiJinQuan {
    String ID;
    String IsUse;
    String Memo;
    String Price;
    String VouchersNo;

    @Override
    public String toString() {
        return VouchersNo + " " + Price + "元";
    }

    public String getID() {
        return ID;
    }
}
