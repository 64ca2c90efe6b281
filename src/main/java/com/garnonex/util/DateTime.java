package com.garnonex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers shared by the utilities.
 */
public class DateTime {
	private static final DateTime instance = new DateTime();

	private DateTime() {
	}

	public static DateTime getInstance() {
		return instance;
	}

	/**
	 * Parses date with the given pattern, read as a time in the zone timeZoneId.
	 */
	public Date convertStringToDate(String date, String format, String timeZoneId) throws ParseException {
		// A new SimpleDateFormat each call, since one instance must not be shared across threads.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// An unknown zone ID gives GMT rather than an error.
		sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		return sdf.parse(date);
	}

	/**
	 * Returns a new Date, seconds after date.
	 */
	public Date addSeconds(Date date, int seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adds elapsed time, so a daylight saving shift in the default zone does not change the
		// gap; negative seconds go back.
		calendar.add(Calendar.SECOND, seconds);
		return calendar.getTime();
	}
}
