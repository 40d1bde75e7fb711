/*
 * Holds a user account: id, login account, type, names, jingdu, weidu, image reference, school id,
 * Pswd, ksxx, memo, address, city and province names, plus int order count, student type and rank.
 * It implements Serializable, and its ids and type are stored as String rather than int. Accessors
 * store and return values unchanged; the NikeName field is the one field with two accessor pairs.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape and any field
 * change breaks reading objects serialized earlier.
 */
public class User implements Serializable {

    /**
     * UserId, type and SchoolID are Strings here, while School and Teacher hold their ids and
     * types as int, so values moving between these classes need conversion.
     */
    String UserId;
    String LoginAccount;
    String type;
    String NikeName;

    String UserName;
    String jingdu;
    String weidu;
    String PersonImg;

    String SchoolID;

    /**
     * Has a getter and setter but is left out of toString, so the printed text of an instance does
     * not include it.
     */
    String Pswd;

    String ksxx;
    String Memo;

    public int getOrder_Count() {
        return order_Count;
    }

    public void setOrder_Count(int order_Count) {
        this.order_Count = order_Count;
    }

    int order_Count;

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
    }

    String City_Name;

    public String getProvince_Name() {
        return Province_Name;
    }

    public void setProvince_Name(String province_Name) {
        Province_Name = province_Name;
    }

    String Province_Name;

    @Override
    public String toString() {
        // Prints only nine fields, labelling NikeName as NickName and jingdu and weidu with
        // capital letters; Pswd, ksxx, Memo, Address, the city and province names and all the int
        // fields are not printed.
        return "User{" +
                "UserId='" + UserId + '\'' +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", type='" + type + '\'' +
                ", NickName='" + NikeName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Jingdu='" + jingdu + '\'' +
                ", Weidu='" + weidu + '\'' +
                ", PersonImg='" + PersonImg + '\'' +
                ", SchoolId='" + SchoolID + '\'' +
                '}';
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    String Address;

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getKsxx() {
        return ksxx;
    }

    public void setKsxx(String ksxx) {
        this.ksxx = ksxx;
    }

    public int getStudentType() {
        return StudentType;
    }

    public void setStudentType(int studentType) {
        StudentType = studentType;
    }

    int StudentType;

    /**
     * getNikeName and getNickName both read the same NikeName field, and both setters write it, so
     * a value set through either name is visible through the other.
     */
    public String getNikeName() {
        return NikeName;
    }

    public void setNikeName(String nikeName) {
        NikeName = nikeName;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    int Rank;


    public String getPswd() {
        return Pswd;
    }

    public void setPswd(String pswd) {
        Pswd = pswd;
    }





    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickName() {
        return NikeName;
    }

    public void setNickName(String nickName) {
        NikeName = nickName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getJingdu() {
        return jingdu;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    public String getPersonImg() {
        return PersonImg;
    }

    public void setPersonImg(String personImg) {
        PersonImg = personImg;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolId) {
        SchoolID = schoolId;
    }

}
