/*
 * Data holder for one voucher. Every value, including the price and the used flag, is kept as a
 * String, so callers must parse them themselves.
 */
package com.app.driver.data;

public class YouHuiQuan {
    String ID;// "1",
    String IsUse;// "0",
    String Memo;// "测试优惠券",
    String Price;// "10.00",
    String VouchersNo;// "10000010"

    /**
     * Gives the voucher number, a space, the price and the 元 suffix; for example, 10000010 and
     * 10.00 give "10000010 10.00元". A null field prints as null.
     */
    @Override
    public String toString() {
        return VouchersNo +" "+ Price+"元";
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String isUse) {
        IsUse = isUse;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getVouchersNo() {
        return VouchersNo;
    }

    public void setVouchersNo(String vouchersNo) {
        VouchersNo = vouchersNo;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
