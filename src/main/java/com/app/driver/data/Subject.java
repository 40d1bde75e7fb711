/*
 * Holds one subject entry with its own ID, an OrderID, a SubjectID, a status id and status name,
 * the subject name, pjlx, last_time, PayTime and a double Price. It is Serializable, its accessors
 * store and return values unchanged, and toString prints every one of its ten fields.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the JVM computes one from the class shape, so changing the
 * fields breaks reading instances serialized before the change.
 */
public class Subject implements Serializable {

    int ID;
    int OrderID;
    int SubjectID;
    int InfoStatusID;
    String InfoStatusName;
    String pjlx;
    String SubjectName;
    /**
     * last_time and PayTime are raw strings; this class does no date parsing or format check on
     * them.
     */
    String last_time;
    /**
     * A double here, while OrderListItem keeps its Price as a float.
     */
    double Price;

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    @Override
    public String toString() {
        return "Subject{" +
                "ID=" + ID +
                ", OrderID=" + OrderID +
                ", SubjectID=" + SubjectID +
                ", InfoStatusID=" + InfoStatusID +
                ", Price=" + Price +
                ", InfoStatusName='" + InfoStatusName + '\'' +
                ", pjlx='" + pjlx + '\'' +
                ", SubjectName='" + SubjectName + '\'' +
                ", last_time='" + last_time + '\'' +
                ", PayTime='" + PayTime + '\'' +
                '}';
    }

    String PayTime;

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }



    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }

    public int getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(int SubjectID) {
        this.SubjectID = SubjectID;
    }

    public int getInfoStatusID() {
        return InfoStatusID;
    }

    public void setInfoStatusID(int InfoStatusID) {
        this.InfoStatusID = InfoStatusID;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getInfoStatusName() {
        return InfoStatusName;
    }

    public void setInfoStatusName(String InfoStatusName) {
        this.InfoStatusName = InfoStatusName;
    }

    public String getPjlx() {
        return pjlx;
    }

    public void setPjlx(String pjlx) {
        this.pjlx = pjlx;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }
}
