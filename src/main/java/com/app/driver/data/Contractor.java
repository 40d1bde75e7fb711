/*
 * Holds one contractor account, with its status, login, names and memo, behind plain getters and
 * setters that store what they are given without checks. It implements Serializable, and every
 * field is an int or a String, so an instance can be serialized whole.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed serial version changes whenever members are
 * added or renamed.
 */
public class Contractor implements Serializable {

    int UserID;
    String Memo;
    /**
     * Status is a bare int that is 0 until set, and its meaning is not defined in this class.
     */
    int Status;
    String LoginAccount;
    String UserName;
    String PlaceName;
    String ContactsName;
    String xlcd_name;

    public String getContactsName() {
        return ContactsName;
    }

    public void setContactsName(String contactsName) {
        ContactsName = contactsName;
    }

    /**
     * Starts with Status and omits UserID and ContactsName, so two contractors that differ only in
     * those fields print the same.
     */
    @Override
    public String toString() {
        return "Contractor{" +
                "Status=" + Status +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", UserName='" + UserName + '\'' +
                ", PlaceName='" + PlaceName + '\'' +
                ", xlcd_name='" + xlcd_name + '\'' +
                ", Memo='" + Memo + '\'' +
                '}';
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String LoginAccount) {
        this.LoginAccount = LoginAccount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getXlcd_name() {
        return xlcd_name;
    }

    public void setXlcd_name(String xlcd_name) {
        this.xlcd_name = xlcd_name;
    }
}
