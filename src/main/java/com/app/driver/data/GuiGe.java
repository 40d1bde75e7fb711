/*
 * Holds the numeric keys for school, license, student type and car type, a use flag and a price,
 * all behind plain accessors with no checks. It has the same numeric fields as Enrollment but no
 * name fields, and unlike Enrollment it is not Serializable.
 */
package com.app.driver.data;

public class GuiGe {

    int ID;
    int SchoolID;
    int LicenseID;
    int StudentType;
    int CarType;
    int IsUse;
    double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    /**
     * Price is the one field left out of the output, so two instances that differ only in price
     * print the same.
     */
    @Override
    public String toString() {
        return "GuiGe{" +
                "ID=" + ID +
                ", SchoolID=" + SchoolID +
                ", LicenseID=" + LicenseID +
                ", StudentType=" + StudentType +
                ", CarType=" + CarType +
                ", IsUse=" + IsUse +
                '}';
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int SchoolID) {
        this.SchoolID = SchoolID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getLicenseID() {
        return LicenseID;
    }

    public void setLicenseID(int LicenseID) {
        this.LicenseID = LicenseID;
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
}
