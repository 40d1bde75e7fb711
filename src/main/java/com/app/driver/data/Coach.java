/*
 * Carries one coach's basic details in five fields, each with a plain getter and setter and no
 * validation. toString prints all five and quotes the three String values, so it shows an instance
 * in full.
 */
package com.app.driver.data;

public class Coach {

    int UserID;
    /**
     * Rank is a plain int that is 0 until set, and nothing here limits its range.
     */
    int Rank;
    String UserName;
    String LoginAccount;

    @Override
    public String toString() {
        return "Coach{" +
                "UserID=" + UserID +
                ", Rank=" + Rank +
                ", UserName='" + UserName + '\'' +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", PersonImg='" + PersonImg + '\'' +
                '}';
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int Rank) {
        this.Rank = Rank;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String LoginAccount) {
        this.LoginAccount = LoginAccount;
    }

    public String getPersonImg() {
        return PersonImg;
    }

    public void setPersonImg(String PersonImg) {
        this.PersonImg = PersonImg;
    }

    String PersonImg;
}
