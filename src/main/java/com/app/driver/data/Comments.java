/*
 * Holds one evaluation entry between two users, keyed by UserID and JiaUserID, with each side's
 * display name and mobile number alongside. Values go in and out through plain accessors with no
 * checks, and every int field stays 0 until it is set. Both times are kept as the text given, so
 * nothing here parses or compares them.
 */
package com.app.driver.data;

public class Comments {

    int ID;
    int Integrate;
    int UserID;
    int JiaUserID;
    int EvaluateType;
    /**
     * CrateTime and RebackTime are unparsed strings, so any ordering or date arithmetic has to be
     * done by the caller after parsing them.
     */
    String CrateTime;
    String Memo;
    String RebackMemo;
    String RebackTime;
    String User_Name;
    String JiaUser_Name;
    /**
     * The two mobile fields are the only ones left out of toString, so printed output shows names
     * and memos but no phone number.
     */
    String User_mobile;
    String JiaUser_mobile;

    public String getUser_mobile() {
        return User_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        User_mobile = user_mobile;
    }

    public String getJiaUser_mobile() {
        return JiaUser_mobile;
    }

    public void setJiaUser_mobile(String jiaUser_mobile) {
        JiaUser_mobile = jiaUser_mobile;
    }

    /**
     * Prints 11 of the 13 fields in declaration order, starting with ID and quoting each String
     * value, so an unset string appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "Comments{" +
                "ID=" + ID +
                ", Integrate=" + Integrate +
                ", UserID=" + UserID +
                ", JiaUserID=" + JiaUserID +
                ", EvaluateType=" + EvaluateType +
                ", CrateTime='" + CrateTime + '\'' +
                ", Memo='" + Memo + '\'' +
                ", RebackMemo='" + RebackMemo + '\'' +
                ", RebackTime='" + RebackTime + '\'' +
                ", User_Name='" + User_Name + '\'' +
                ", JiaUser_Name='" + JiaUser_Name + '\'' +
                '}';
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIntegrate() {
        return Integrate;
    }

    public void setIntegrate(int Integrate) {
        this.Integrate = Integrate;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getJiaUserID() {
        return JiaUserID;
    }

    public void setJiaUserID(int JiaUserID) {
        this.JiaUserID = JiaUserID;
    }

    public int getEvaluateType() {
        return EvaluateType;
    }

    public void setEvaluateType(int EvaluateType) {
        this.EvaluateType = EvaluateType;
    }

    public String getCrateTime() {
        return CrateTime;
    }

    public void setCrateTime(String CrateTime) {
        this.CrateTime = CrateTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getRebackMemo() {
        return RebackMemo;
    }

    public void setRebackMemo(String RebackMemo) {
        this.RebackMemo = RebackMemo;
    }

    public String getRebackTime() {
        return RebackTime;
    }

    public void setRebackTime(String RebackTime) {
        this.RebackTime = RebackTime;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String User_Name) {
        this.User_Name = User_Name;
    }

    public String getJiaUser_Name() {
        return JiaUser_Name;
    }

    public void setJiaUser_Name(String JiaUser_Name) {
        this.JiaUser_Name = JiaUser_Name;
    }
}
