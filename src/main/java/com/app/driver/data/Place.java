/*
 * A training ground whose fields are read only through getters and whose toString gives its Name,
 * so an ArrayAdapter over places shows names. It is Serializable, so a whole instance can go into
 * an Intent extra, and jindu and weidu stay strings as received.
 */
package com.app.driver.data;

import java.io.Serializable;

/**
 * 训练场
 */
public class Place implements Serializable {
    int ID;
    String Name;
    String Memo;
    String img;
    String address;
    String jindu;
    String weidu;
    String Province;
    String City;

    @Override
    public String toString() {
        return Name;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getMemo() {
        return Memo;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getJindu() {
        return jindu;
    }

    public String getWeidu() {
        return weidu;
    }

    public String getProvince() {
        return Province;
    }

    public String getCity() {
        return City;
    }
}
