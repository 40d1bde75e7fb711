/*
 * A license type shown by its Name in lists; the transient isSel flag stays out of Java
 * serialization and, by default, Gson.
 */
package com.app.driver.data;

/**
 * 驾照类型
 */
public class Lincense {
    String ID;
    String Name;
    transient boolean isSel;

    @Override
    public String toString() {
        return Name;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setIsSel(boolean isSel) {
        this.isSel = isSel;
    }
}
