/*
 * Holds one record of account and person data with a place name: login account, names, certificate
 * number, image reference, address, creation time, weidu and jingdu as strings, and int status,
 * type, rank, school, student-type and license ids. It implements Serializable, which works with
 * default Java serialization because every field is a String or an int. The accessors store and
 * return values unchanged with no checks, and toString joins all twenty fields into one line.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and bytes serialized before the change can no longer be
 * read into this class.
 */
public class School implements Serializable {

    String UserName;
    String CertNo;
    String PersonImg;
    String Address;
    String CreateTime;
    /**
     * The field and its accessors are spelled NikeName, so getNikeName is the accessor to call and
     * this class has no getNickName.
     */
    String NikeName;
    String Sex;
    /**
     * Stored separately from the int LicenseID; nothing in this class keeps the two consistent.
     */
    String LicenseID_title;

    /**
     * weidu and jingdu are kept as String, so no numeric range is enforced and any text, including
     * null or empty, is stored as given.
     */
    String weidu;
    String jingdu;
    String PlaceName;


    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }



    /**
     * Status is an int here but a String in Teacher, so status values from the two classes need
     * conversion before they can be compared.
     */
    int Status;
    int UserID;

    @Override
    public String toString() {
        // Prints the int fields first, then the strings in single quotes; a null string shows as
        // 'null', which reads the same as the literal text null.
        return "School{" +
                "Status=" + Status +
                ", UserID=" + UserID +
                ", UserType=" + UserType +
                ", Type=" + Type +
                ", Rank=" + Rank +
                ", SchoolID=" + SchoolID +
                ", StudentType=" + StudentType +
                ", LicenseID=" + LicenseID +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", UserName='" + UserName + '\'' +
                ", CertNo='" + CertNo + '\'' +
                ", PersonImg='" + PersonImg + '\'' +
                ", Address='" + Address + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", NikeName='" + NikeName + '\'' +
                ", Sex='" + Sex + '\'' +
                ", LicenseID_title='" + LicenseID_title + '\'' +
                ", weidu='" + weidu + '\'' +
                ", jingdu='" + jingdu + '\'' +
                ", PlaceName='" + PlaceName + '\'' +
                '}';
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public int getStudentType() {
        return StudentType;
    }

    public void setStudentType(int studentType) {
        StudentType = studentType;
    }

    public int getLicenseID() {
        return LicenseID;
    }

    public void setLicenseID(int licenseID) {
        LicenseID = licenseID;
    }



    int UserType;
    int Type;
    int Rank;
    int SchoolID;
    int StudentType;
    int LicenseID;
    String LoginAccount;

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String certNo) {
        CertNo = certNo;
    }

    public String getPersonImg() {
        return PersonImg;
    }

    public void setPersonImg(String personImg) {
        PersonImg = personImg;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getNikeName() {
        return NikeName;
    }

    public void setNikeName(String nikeName) {
        NikeName = nikeName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getLicenseID_title() {
        return LicenseID_title;
    }

    public void setLicenseID_title(String licenseID_title) {
        LicenseID_title = licenseID_title;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    public String getJingdu() {
        return jingdu;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

}
