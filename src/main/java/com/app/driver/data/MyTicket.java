/*
 * Holds one voucher record in which only ID is an int, while the use flag, the amounts and every
 * time are kept as strings exactly as set. Getters and setters pass values through without parsing
 * or checks, and toString prints all ten fields in declaration order, quoting every String.
 */
package com.app.driver.data;

public class MyTicket {

    int ID;
    /**
     * IsUse is a String here, not the int used by Enrollment and GuiGe, so checks against it have
     * to compare text.
     */
    String IsUse;
    String Memo;
    String VouchersNo;
    /**
     * The validity window is two plain strings, and nothing here checks that ExpiredStartTime
     * comes before ExpiredEndTime.
     */
    String ExpiredStartTime;
    String ExpiredEndTime;
    /**
     * Price and MinimumMoney are text, so comparing or adding them needs a conversion first;
     * compared as strings, "9" sorts after "10".
     */
    String Price;
    String MinimumMoney;
    String UseTime;
    String CreateTime;

    @Override
    public String toString() {
        return "MyTicket{" +
                "ID=" + ID +
                ", IsUse='" + IsUse + '\'' +
                ", Memo='" + Memo + '\'' +
                ", VouchersNo='" + VouchersNo + '\'' +
                ", ExpiredStartTime='" + ExpiredStartTime + '\'' +
                ", ExpiredEndTime='" + ExpiredEndTime + '\'' +
                ", Price='" + Price + '\'' +
                ", MinimumMoney='" + MinimumMoney + '\'' +
                ", UseTime='" + UseTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String IsUse) {
        this.IsUse = IsUse;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getVouchersNo() {
        return VouchersNo;
    }

    public void setVouchersNo(String VouchersNo) {
        this.VouchersNo = VouchersNo;
    }

    public String getExpiredStartTime() {
        return ExpiredStartTime;
    }

    public void setExpiredStartTime(String ExpiredStartTime) {
        this.ExpiredStartTime = ExpiredStartTime;
    }

    public String getExpiredEndTime() {
        return ExpiredEndTime;
    }

    public void setExpiredEndTime(String ExpiredEndTime) {
        this.ExpiredEndTime = ExpiredEndTime;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getMinimumMoney() {
        return MinimumMoney;
    }

    public void setMinimumMoney(String MinimumMoney) {
        this.MinimumMoney = MinimumMoney;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String UseTime) {
        this.UseTime = UseTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
