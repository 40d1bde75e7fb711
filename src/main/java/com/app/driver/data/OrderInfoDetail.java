/*
 * Holds the details of one order: numeric keys for school, license, coach and place, each paired
 * with a name field, plus an order number, a student type name, a school logo and a double price.
 * All access goes through plain getters and setters, and the id and the name of each pair are set
 * separately, so nothing keeps them in step.
 */
package com.app.driver.data;

/**
 * 报名信息信息
 *
 */
public class OrderInfoDetail {

    int ID;
    int SchoolID;
    int LicenseID;
    int CoachID;
    int PlaceID;
    /**
     * Price is a double and is stored as given, with no rounding.
     */
    double Price;
    String Coach_Name;

    public String getStudentType_Name() {
        return StudentType_Name;
    }

    public void setStudentType_Name(String studentType_Name) {
        StudentType_Name = studentType_Name;
    }

    /**
     * StudentType_Name has no numeric key beside it, unlike the school, license, coach and place
     * names.
     */
    String StudentType_Name;

    String OrderNo;
    String School_Name;
    String License_Name;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getSchool_Name() {
        return School_Name;
    }

    public void setSchool_Name(String schoolName) {
        School_Name = schoolName;
    }

    public String getLicense_Name() {
        return License_Name;
    }

    public void setLicense_Name(String license_Name) {
        License_Name = license_Name;
    }

    public String getCoach_Name() {
        return Coach_Name;
    }

    public void setCoach_Name(String coach_Name) {
        Coach_Name = coach_Name;
    }

    public String getPlace_Name() {
        return Place_Name;
    }

    public void setPlace_Name(String place_Name) {
        Place_Name = place_Name;
    }

    String Place_Name;

    public String getSchool_Logo() {
        return School_Logo;
    }

    public void setSchool_Logo(String school_Logo) {
        School_Logo = school_Logo;
    }

    String School_Logo;

    /**
     * Prints only the six numeric fields and leaves out OrderNo, the logo and every name field, so
     * a printed instance looks the same as any other with the same keys and price.
     */
    @Override
    public String toString() {
        return "OrderInfoDetail{" +
                "ID=" + ID +
                ", SchoolID=" + SchoolID +
                ", LicenseID=" + LicenseID +
                ", CoachID=" + CoachID +
                ", PlaceID=" + PlaceID +
                ", Price=" + Price +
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

    public int getLicenseID() {
        return LicenseID;
    }

    public void setLicenseID(int LicenseID) {
        this.LicenseID = LicenseID;
    }

    public int getCoachID() {
        return CoachID;
    }

    public void setCoachID(int CoachID) {
        this.CoachID = CoachID;
    }

    public int getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(int PlaceID) {
        this.PlaceID = PlaceID;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }
}
