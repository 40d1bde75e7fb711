/*
 * Plain data holder for one user of the driver app: identity text, numeric type codes, a review
 * status and a set of image references, each with a getter and setter pair. No method checks or
 * converts a value, so whatever is stored comes back unchanged. Unset ints read as 0 and unset
 * strings as null. toString gives a one-line dump for logging.
 */
package com.app.driver.data;

public class UserInfo {
    /**
     * Fields are package-private, so other classes in com.app.driver.data can read or write them
     * without the accessors. The int codes have no named constants here and default to 0.
     */
    int UserId;// ID;
    int type;//  用户类型;
    int StudentType;//  学员用户类型;
    /**
     * Kept as a String rather than a number, so no arithmetic or range check applies to it.
     */
    String age;//  驾龄
    String LoginAccount;//  登录账号
    String NikeName;//  用户昵称
    String UserName;//  姓名
    String CertNo;//  证件号
    String Sex;//  性别
    String PersonImg;//  归属人头像图片
    String InchPhoto;//  寸照;
    /**
     * All image fields hold plain strings, and nothing here checks their format or that they are
     * non-empty.
     */
    String TemporaryIDCardImg;//  临时身份证图片;-
    String ResidenceImg;//  户口;-
    String AccountImg;//  流水;- 本人流水图片
    String StudentImg;//  学员图片;
    String TransferImg1;//流水图片
    /**
     * Stays 0 until set. What each value means is decided outside this class.
     */
    int ExamineStatu;  //学生审核状态

    public int getExamineStatu() {
        return ExamineStatu;
    }

    public void setExamineStatu(int examineStatu) {
        ExamineStatu = examineStatu;
    }

    public String getStudentImg() {
        return StudentImg;
    }

    public void setStudentImg(String studentImg) {
        StudentImg = studentImg;
    }

    public int getStudentType() {
        return StudentType;
    }

    public void setStudentType(int studentType) {
        StudentType = studentType;
    }

    public String getInchPhoto() {
        return InchPhoto;
    }

    public void setInchPhoto(String inchPhoto) {
        InchPhoto = inchPhoto;
    }

    public String getTemporaryIDCardImg() {
        return TemporaryIDCardImg;
    }

    public void setTemporaryIDCardImg(String temporaryIDCardImg) {
        TemporaryIDCardImg = temporaryIDCardImg;
    }

    public String getResidenceImg() {
        return ResidenceImg;
    }

    public void setResidenceImg(String residenceImg) {
        ResidenceImg = residenceImg;
    }

    public String getAccountImg() {
        return AccountImg;
    }

    public void setAccountImg(String accountImg) {
        AccountImg = accountImg;
    }

    public String getTransferImg1() {
        return TransferImg1;
    }

    public void setTransferImg1(String transferImg1) {
        TransferImg1 = transferImg1;
    }

    /**
     * Lists the fields in declaration order but skips StudentImg and ExamineStatu. String fields
     * are wrapped in single quotes, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "UserId=" + UserId +
                ", type=" + type +
                ", StudentType=" + StudentType +
                ", age='" + age + '\'' +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", NikeName='" + NikeName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", CertNo='" + CertNo + '\'' +
                ", Sex='" + Sex + '\'' +
                ", PersonImg='" + PersonImg + '\'' +
                ", InchPhoto='" + InchPhoto + '\'' +
                ", TemporaryIDCardImg='" + TemporaryIDCardImg + '\'' +
                ", ResidenceImg='" + ResidenceImg + '\'' +
                ", AccountImg='" + AccountImg + '\'' +
                ", TransferImg1='" + TransferImg1 + '\'' +
                '}';
    }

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getNikeName() {
        return NikeName;
    }

    public void setNikeName(String nikeName) {
        NikeName = nikeName;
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

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getPersonImg() {
        return PersonImg;
    }

    public void setPersonImg(String personImg) {
        PersonImg = personImg;
    }
}
