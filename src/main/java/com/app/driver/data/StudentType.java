/*
 * A student type whose id is read and written, while the name, write-only here, is what toString
 * shows.
 */
package com.app.driver.data;

/**
 * 学员类型, the StudentType code of a price.
 */
public class StudentType {
    int id;
    String name;

    @Override
    public String toString() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
