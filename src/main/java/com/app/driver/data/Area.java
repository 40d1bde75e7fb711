package com.app.driver.data;

/**
 * A province, city or town of get_city.
 */
public class Area {
    String AreaCode;
    String AreaName;

    @Override
    public String toString() {
        return AreaName;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public String getAreaName() {
        return AreaName;
    }
}
