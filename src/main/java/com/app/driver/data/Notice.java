/*
 * Holds one notice, with a title, content, creation time and an IsCheck value, plus a boolean
 * isExpand kept beside the data fields. The accessors return and store values unchanged.
 */
package com.app.driver.data;

public class Notice {

    int ID;
    int IsCheck;
    String Content;
    String Title;
    String CreateTime;

    @Override
    public String toString() {
        return "Notice{" +
                "ID=" + ID +
                ", IsCheck=" + IsCheck +
                ", Content='" + Content + '\'' +
                ", Title='" + Title + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * isExpand starts false for each new instance and is not printed by toString; it is read with
     * isExpand and written with setIsExpand.
     */
    boolean isExpand = false;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(int IsCheck) {
        this.IsCheck = IsCheck;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
