/*
 * Declares an empty screen that takes all behaviour from BaseActivity.
 */
package com.app.driver.School;

import com.app.driver.BaseActivity;

public class AuthenticationActivity2 extends BaseActivity {

}
