/*
 * Describes one enrollment option by pairing each numeric key (school, license, student type, car
 * type and use flag) with a name field, and adds a price. The id and the name of each pair have
 * separate setters and nothing here ties them together, so callers have to update both. It
 * implements Serializable, and toString prints every field in declaration order, quoting the
 * strings.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * 报名信息
 */
public class Enrollment implements Serializable{

    int ID;
    int SchoolID;
    int LincenseID;
    int StudentType;
    int CarType;
    /**
     * IsUse is an int that is 0 until set, and IsUseName holds its text separately; this class
     * does not derive one from the other.
     */
    int IsUse;
    /**
     * Price is a double, so a value such as 0.1 is held approximately, and any rounding for
     * display is up to the caller.
     */
    double Price;
    String SchoolName;
    String LincenseName;
    String StudentTypeName;
    String CarTypeName;
    String IsUseName;

    /**
     * GuiGe has the same numeric fields, but this toString also prints Price and every name field.
     */
    @Override
    public String toString() {
        return "Enrollment{" +
                "ID=" + ID +
                ", SchoolID=" + SchoolID +
                ", LincenseID=" + LincenseID +
                ", StudentType=" + StudentType +
                ", CarType=" + CarType +
                ", IsUse=" + IsUse +
                ", Price=" + Price +
                ", SchoolName='" + SchoolName + '\'' +
                ", LincenseName='" + LincenseName + '\'' +
                ", StudentTypeName='" + StudentTypeName + '\'' +
                ", CarTypeName='" + CarTypeName + '\'' +
                ", IsUseName='" + IsUseName + '\'' +
                '}';
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int SchoolID) {
        this.SchoolID = SchoolID;
    }

    public int getLincenseID() {
        return LincenseID;
    }

    public void setLincenseID(int LincenseID) {
        this.LincenseID = LincenseID;
    }

    public int getStudentType() {
        return StudentType;
    }

    public void setStudentType(int StudentType) {
        this.StudentType = StudentType;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int CarType) {
        this.CarType = CarType;
    }

    public int getIsUse() {
        return IsUse;
    }

    public void setIsUse(int IsUse) {
        this.IsUse = IsUse;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getLincenseName() {
        return LincenseName;
    }

    public void setLincenseName(String LincenseName) {
        this.LincenseName = LincenseName;
    }

    public String getStudentTypeName() {
        return StudentTypeName;
    }

    public void setStudentTypeName(String StudentTypeName) {
        this.StudentTypeName = StudentTypeName;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String CarTypeName) {
        this.CarTypeName = CarTypeName;
    }

    public String getIsUseName() {
        return IsUseName;
    }

    public void setIsUseName(String IsUseName) {
        this.IsUseName = IsUseName;
    }
}
