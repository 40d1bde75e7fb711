package com.app.driver.data;

/**
 * A school that offers coupons, as get_yhqschool_List gives it.
 */
public class User2 {
    int UserID;
    String UserName;
    String weidu;
    String jingdu;

    public int getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getWeidu() {
        return weidu;
    }

    public String getJingdu() {
        return jingdu;
    }
}
