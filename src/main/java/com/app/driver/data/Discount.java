/*
 * Holds one discount entry: how many were issued and how many used, a float price, a validity
 * window and descriptive text. Each field has a plain getter and setter, and neither compares
 * fields, so the relation between UseNumber and Number, or between the start and end times, is
 * whatever the caller stored. All four time fields are kept as strings.
 */
package com.app.driver.data;

public class Discount {

    int ID;
    int Number;
    int UseNumber;
    /**
     * Price is a float, so amounts with cents are held only approximately; for example 0.1f is
     * stored as about 0.10000000149.
     */
    float Price;
    String BuyTime;
    String CreateTime;
    String ExpiredEndTime;
    String ExpiredStartTime;
    String Memo;
    String Name;

    @Override
    public String toString() {
        // The label printed for UseNumber is "UserNumber", the same as the setter's parameter
        // name, so log output shows that label and not the field name.
        return "Discount{" +
                "ID=" + ID +
                ", Number=" + Number +
                ", UserNumber=" + UseNumber +
                ", Price=" + Price +
                ", BuyTime='" + BuyTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", ExpiredEndTime='" + ExpiredEndTime + '\'' +
                ", ExpiredStartTime='" + ExpiredStartTime + '\'' +
                ", Memo='" + Memo + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getUseNumber() {
        return UseNumber;
    }

    public void setUseNumber(int UserNumber) {
        this.UseNumber = UserNumber;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public String getBuyTime() {
        return BuyTime;
    }

    public void setBuyTime(String BuyTime) {
        this.BuyTime = BuyTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getExpiredEndTime() {
        return ExpiredEndTime;
    }

    public void setExpiredEndTime(String ExpiredEndTime) {
        this.ExpiredEndTime = ExpiredEndTime;
    }

    public String getExpiredStartTime() {
        return ExpiredStartTime;
    }

    public void setExpiredStartTime(String ExpiredStartTime) {
        this.ExpiredStartTime = ExpiredStartTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
