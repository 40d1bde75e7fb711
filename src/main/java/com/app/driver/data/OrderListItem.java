/*
 * Holds one order row as plain data: int ids for the user, school, coach, place, accompany and
 * license records sit beside display strings such as the names, order number, state name and
 * creation time, plus a float price. Every field is package-private and reached through getters
 * and setters that store and return values unchanged, with no validation or conversion. toString
 * is the only method that reads many fields together, and no call order is required.
 */
package com.app.driver.data;

public class OrderListItem {

    /**
     * Numeric fields start at 0 and String fields at null until a setter runs, so a 0 here cannot
     * be told apart from a value that was never set.
     */
    int ID;
    int UserID;
    int SchoolID;
    int CoachID;
    int PlaceID;
    /**
     * Held as a String, unlike the int ids around it; its setter sits above the other accessors
     * and its getter further down, apart from each other.
     */
    String Price_id;
    /**
     * State keeps the numeric state and StateName keeps display text; nothing links the two, so
     * setting one leaves the other as it was.
     */
    int State;
    int OrderType;
    int AccompanyID;
    int LicenseID;
    String OrderNo;
    String UserName;
    String SchoolName;
    String CoachName;
    String PlaceName;

    @Override
    public String toString() {
        // Builds one line from all the fields by string concatenation, with ints bare and strings
        // in single quotes; a null string prints as null. Price_id appears twice in the output,
        // once bare and once quoted.
        return "OrderListItem{" +
                "ID=" + ID +
                ", UserID=" + UserID +
                ", SchoolID=" + SchoolID +
                ", CoachID=" + CoachID +
                ", PlaceID=" + PlaceID +
                ", Price_id=" + Price_id +
                ", State=" + State +
                ", OrderType=" + OrderType +
                ", AccompanyID=" + AccompanyID +
                ", LicenseID=" + LicenseID +
                ", OrderNo='" + OrderNo + '\'' +
                ", UserName='" + UserName + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", CoachName='" + CoachName + '\'' +
                ", PlaceName='" + PlaceName + '\'' +
                ", Price_id='" + Price_id + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", StateName='" + StateName + '\'' +
                ", LicenseName='" + LicenseName + '\'' +
                ", LoginAccount='" + LoginAccount + '\'' +
                ", StudentType='" + StudentType + '\'' +
                ", Price=" + Price +
                '}';
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getStudentType() {
        return StudentType;
    }

    public void setStudentType(String studentType) {
        StudentType = studentType;
    }

    /**
     * These fields are declared after toString and the accessors that use them; Java resolves
     * fields regardless of declaration order, so their position does not change behaviour.
     */
    String CreateTime;
    String StateName;
    String LicenseName;
    String LoginAccount;
    /**
     * StudentType is a String here, while School, Teacher and User hold a field of the same name
     * as int, so values copied between these classes need conversion.
     */
    String StudentType;
    /**
     * Price is a float, unlike the double Price in Subject; a float keeps only about seven
     * significant digits, so large or finely divided amounts are rounded when stored.
     */
    float Price;

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }


    public void setPrice_id(String price_id) {
        Price_id = price_id;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public int getCoachID() {
        return CoachID;
    }

    public void setCoachID(int coachID) {
        CoachID = coachID;
    }

    public int getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(int placeID) {
        PlaceID = placeID;
    }

    public String getPrice_id() {
        return Price_id;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getLicenseName() {
        return LicenseName;
    }

    public void setLicenseName(String licenseName) {
        LicenseName = licenseName;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public int getAccompanyID() {
        return AccompanyID;
    }

    public void setAccompanyID(int accompanyID) {
        AccompanyID = accompanyID;
    }

    public int getLicenseID() {
        return LicenseID;
    }

    public void setLicenseID(int licenseID) {
        LicenseID = licenseID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getCoachName() {
        return CoachName;
    }

    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }
}
