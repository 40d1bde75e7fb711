/*
 * Holds one vehicle record in plain fields, with a getter and setter for each that pass values
 * through without conversion or checks. Every key here is kept as a String, including ReUserID,
 * LicenseID and CarTypeID, while MyCar declares fields of the same names as int, so code that
 * copies between the two must convert. Because it implements Serializable and every field is a
 * String or an int, a whole Car can be serialized.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serial version from the class's members,
 * and adding or renaming a field or method changes it.
 */
public class Car implements Serializable{

    String Name;

    int ID;
    String Memo;
    String Img;

    String YearCard;
    String CarNo;


    String BaoxianCard;
    String ReUserID;
    String SchoolName;
    String LicenseID;
    String CarTypeID;

    String License_name;
    String CarType_name;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    String UserName;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns Name alone, so anywhere a Car is turned into text only the name appears, and the
     * result is null until setName has been called.
     */
    @Override
    public String toString() {
        return Name;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getYearCard() {
        return YearCard;
    }

    public void setYearCard(String yearCard) {
        YearCard = yearCard;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getBaoxianCard() {
        return BaoxianCard;
    }

    public void setBaoxianCard(String baoxianCard) {
        BaoxianCard = baoxianCard;
    }

    public String getReUserID() {
        return ReUserID;
    }

    public void setReUserID(String reUserID) {
        ReUserID = reUserID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getLicenseID() {
        return LicenseID;
    }

    public void setLicenseID(String licenseID) {
        LicenseID = licenseID;
    }

    public String getCarTypeID() {
        return CarTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        CarTypeID = carTypeID;
    }

    public String getLicense_name() {
        return License_name;
    }

    public void setLicense_name(String license_name) {
        License_name = license_name;
    }

    public String getCarType_name() {
        return CarType_name;
    }

    public void setCarType_name(String carType_name) {
        CarType_name = carType_name;
    }
}
