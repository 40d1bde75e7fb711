/*
 * Parses server timestamps in the form yyyy-MM-ddTHH:mm:ss in the device's default time zone and
 * measures their distance from the current time.
 */
package com.app.driver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	public static long UTC2Millis(String utctime) {
		utctime = utctime.replace("T", " ");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays 0 when parsing fails, so an unparsable string counts as the epoch.
		long time = 0;
		try {
			Date date = sdf.parse(utctime);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	public static String between(String utctime) {
		long between = compareNow(utctime);
		// There is no zero padding: a gap of 3,725,000 ms gives "1:2:5", and a past time gives
		// negative parts.
		return between / 3600000 + ":" + between / 60000 % 60 + ":" + between / 1000 % 60;
	}
	
	/**
	 * Positive when the time lies in the future.
	 */
	public static long compareNow(String utctime) {
		return UTC2Millis(utctime) - System.currentTimeMillis();
	}
	
}
