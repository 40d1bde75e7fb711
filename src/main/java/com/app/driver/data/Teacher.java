/*
 * Holds a profile with login account, names, certificate number, several image references,
 * address, city, age, teaching age, place name, status text and int type, rank, school,
 * student-type and license ids. Getters and setters store and return each value unchanged. Two
 * separate int fields, UserId and UserID, differ only in letter case and each has its own accessor
 * pair, so a value set through one is not seen through the other. Unlike School, this class does
 * not implement Serializable.
 */
package com.app.driver.data;

public class Teacher {

    String UserName;
    String CertNo;
    String PersonImg;
    String Address;
    String CreateTime;
    /**
     * Spelled NikeName here, while TeacherDetail uses NickName for its field and accessors.
     */
    String NikeName;
    String Sex;
    String weidu;
    String jingdu;
    String LoginAccount;
    String City_Name;

    /**
     * age is text while TeachAge is an int, so the two ages need conversion before they can be
     * compared or combined.
     */
    String age;
    /**
     * Status is a String here, unlike the int Status in School.
     */
    String Status;

    public String getXlcd_name() {
        return xlcd_name;
    }

    public void setXlcd_name(String xlcd_name) {
        this.xlcd_name = xlcd_name;
    }

    String xlcd_name;

    @Override
    public String toString() {
        // Prints seventeen fields, ending with UserID; UserId, City_Name, age, Status, xlcd_name,
        // TeachAge, PlaceName and the four image fields are left out, so their values never show
        // in this text.
        return "Teacher{" +
                "UserName='" + UserName + '\'' +
                ", CertNo='" + CertNo + '\'' +
                ", PersonImg='" + PersonImg + '\'' +
                ", Address='" + Address + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", NikeName='" + NikeName + '\'' +
                ", Sex='" + Sex + '\'' +
                ", weidu='" + weidu + '\'' +
                ", jingdu='" + jingdu + '\'' +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", UserType=" + UserType +
                ", Type=" + Type +
                ", Rank=" + Rank +
                ", SchoolID=" + SchoolID +
                ", StudentType=" + StudentType +
                ", LicenseID=" + LicenseID +
                ", UserID=" + UserID +
                '}';
    }

    /**
     * Reads UserId, not UserID; Java field names are case-sensitive, so getUserID further down
     * returns a different field.
     */
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * Separate from the UserID field declared at the end of the class; both start at 0.
     */
    int UserId;

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getTeachAge() {
        return TeachAge;
    }

    public void setTeachAge(int teachAge) {
        TeachAge = teachAge;
    }

    int TeachAge;
    String InchPhoto;
    String CoachImg;
    /**
     * The field and its accessors keep the spelling DrivieLicenceImg, so callers must use
     * getDrivieLicenceImg and setDrivieLicenceImg exactly as written.
     */
    String DrivieLicenceImg;
    String CertImg;
    String PlaceName;

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }



    public String getInchPhoto() {
        return InchPhoto;
    }

    public void setInchPhoto(String inchPhoto) {
        InchPhoto = inchPhoto;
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

    public String getCertImg() {
        return CertImg;
    }

    public void setCertImg(String certImg) {
        CertImg = certImg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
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
    /**
     * Distinct from UserId above; this is the id that toString prints.
     */
    int UserID;

    /**
     * Returns UserID, which setUserId never changes.
     */
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
