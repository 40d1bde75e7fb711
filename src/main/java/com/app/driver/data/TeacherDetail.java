/*
 * Holds a detailed profile: login account, nick and user names, sex, age text, certificate number,
 * school name, xlcd_name, city, four image references, teaching age, user id, an int type and
 * LicenseID_title. All its methods are getter and setter pairs that store and return values
 * unchanged. It has no toString override, so printing an instance gives Object's default class
 * name and hash text, and it does not implement Serializable.
 */
package com.app.driver.data;

public class TeacherDetail {
    String LoginAccount;
    /**
     * Spelled NickName here, whereas Teacher and School spell their field and accessors NikeName.
     */
    String NickName;
    String UserName;
    String Sex;
    /**
     * age is a String while TeachAge below is an int.
     */
    String age;
    String CertNo;
    String SchoolName;
    String xlcd_name;
    String City_Name;
    String CertImg;
    String CoachImg;
    String DrivieLicenceImg;
    String InchPhoto;
    int TeachAge;
    /**
     * Only one user id field exists here, UserId, unlike Teacher, which holds both UserId and
     * UserID.
     */
    int UserId;
    /**
     * The field is lowercase type, yet its accessors are getType and setType, so it matches
     * Teacher's Type by accessor name but not by field name.
     */
    int type;
    String LicenseID_title;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeachAge() {
        return TeachAge;
    }

    public void setTeachAge(int teachAge) {
        TeachAge = teachAge;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String certNo) {
        CertNo = certNo;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getXlcd_name() {
        return xlcd_name;
    }

    public void setXlcd_name(String xlcd_name) {
        this.xlcd_name = xlcd_name;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
    }

    public String getCertImg() {
        return CertImg;
    }

    public void setCertImg(String certImg) {
        CertImg = certImg;
    }

    public String getCoachImg() {
        return CoachImg;
    }

    public void setCoachImg(String coachImg) {
        CoachImg = coachImg;
    }

    public String getDrivieLicenceImg() {
        return DrivieLicenceImg;
    }

    public void setDrivieLicenceImg(String drivieLicenceImg) {
        DrivieLicenceImg = drivieLicenceImg;
    }

    public String getInchPhoto() {
        return InchPhoto;
    }

    public void setInchPhoto(String inchPhoto) {
        InchPhoto = inchPhoto;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLicenseID_title() {
        return LicenseID_title;
    }

    public void setLicenseID_title(String LicenseID_title) {
        this.LicenseID_title = LicenseID_title;
    }
}
