/*
 * A price range whose toString returns its name, so adapters show it; id is written but never read
 * here.
 */
package com.app.driver.data;

/**
 * 价格区间, named "low-high"
 */
public class PriceLevel {
    int id;
    String name;

    @Override
    public String toString() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
