/*
 * Holds one vehicle with its owner and related keys, document fields and display names for license
 * and car type, all behind plain getters and setters. Unlike Car, the keys UserID, ReUserID,
 * LicenseID and CarTypeID are ints that are 0 until set, and the class is not Serializable. Car
 * has no UserID or DriveCard field and this class has no SchoolName, and the memo lives in Mmeo,
 * not Memo, so the two do not map field for field.
 */
package com.app.driver.data;

public class MyCar {

    int ID;
    int UserID;
    int ReUserID;
    int LicenseID;
    int CarTypeID;
    /**
     * The memo is stored in Mmeo and reached through getMmeo and setMmeo, so code written against
     * Car's getMemo will not compile against this class.
     */
    String Mmeo;
    String Name;
    String Img;
    String YearCard;
    String CarNo;
    String DriveCard;
    String BaoxianCar;
    String License_name;
    String CarType_name;

    /**
     * Prints every field except UserName and labels the memo "MMeo", so log output uses that label
     * and not the field's own name.
     */
    @Override
    public String toString() {
        return "MyCar{" +
                "ID=" + ID +
                ", UserID=" + UserID +
                ", ReUserID=" + ReUserID +
                ", LicenseID=" + LicenseID +
                ", CarTypeID=" + CarTypeID +
                ", MMeo='" + Mmeo + '\'' +
                ", Name='" + Name + '\'' +
                ", Img='" + Img + '\'' +
                ", YearCard='" + YearCard + '\'' +
                ", CarNo='" + CarNo + '\'' +
                ", DriveCard='" + DriveCard + '\'' +
                ", BaoxianCar='" + BaoxianCar + '\'' +
                ", License_name='" + License_name + '\'' +
                ", CarType_name='" + CarType_name + '\'' +
                '}';
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * UserName is declared after its accessors, which has no effect on behaviour, and it is the
     * only field that toString leaves out.
     */
    String UserName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getReUserID() {
        return ReUserID;
    }

    public void setReUserID(int ReUserID) {
        this.ReUserID = ReUserID;
    }

    public int getLicenseID() {
        return LicenseID;
    }

    public void setLicenseID(int LicenseID) {
        this.LicenseID = LicenseID;
    }

    public int getCarTypeID() {
        return CarTypeID;
    }

    public void setCarTypeID(int CarTypeID) {
        this.CarTypeID = CarTypeID;
    }

    public String getMmeo() {
        return Mmeo;
    }

    public void setMmeo(String MMeo) {
        this.Mmeo = MMeo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getYearCard() {
        return YearCard;
    }

    public void setYearCard(String YearCard) {
        this.YearCard = YearCard;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String CarNo) {
        this.CarNo = CarNo;
    }

    public String getDriveCard() {
        return DriveCard;
    }

    public void setDriveCard(String DriveCard) {
        this.DriveCard = DriveCard;
    }

    public String getBaoxianCar() {
        return BaoxianCar;
    }

    public void setBaoxianCar(String BaoxianCar) {
        this.BaoxianCar = BaoxianCar;
    }

    public String getLicense_name() {
        return License_name;
    }

    public void setLicense_name(String License_name) {
        this.License_name = License_name;
    }

    public String getCarType_name() {
        return CarType_name;
    }

    public void setCarType_name(String CarType_name) {
        this.CarType_name = CarType_name;
    }
}
