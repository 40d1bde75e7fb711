/*
 * Formats a date with a new SimpleDateFormat per call, in the default locale.
 */
package com.app.driver.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	public static String dateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
