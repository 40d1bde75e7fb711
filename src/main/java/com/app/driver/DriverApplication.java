/*
 * Keeps the application context in a static field and holds the current user for the whole
 * process.
 */
package com.app.driver;

import android.app.Application;
import android.content.Context;

import com.app.driver.data.User;

public class DriverApplication extends Application {
    public static Context context;
    protected User user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public User getCurrUser() {
        // The result is never null: with no user set, each call returns a fresh empty User that is
        // not stored, so changes made to it are lost.
        return user == null ? new User() : user;
    }

    public void setCurrUser(User user) {
        this.user = user;
    }
}
