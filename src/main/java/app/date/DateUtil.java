/*
 * Date helpers built on Calendar and SimpleDateFormat: one gives the last millisecond of today in
 * the device's default time zone, the other formats a Date with a caller-supplied pattern.
 */
package app.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * Keeps the current date and moves its clock to 23:59:59.999, so a call at 10:15 local time
	 * returns that same day's 23:59:59.999 as epoch milliseconds.
	 */
	public static long getTodayEndMillis() {
		Calendar calendar = Calendar.getInstance();
		constantStamp("Rdqeya", 0.08976813784751503, -942185511);
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		constantStamp("Jumnl", 0.4808246751145603, 716560952);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTimeInMillis();
	}

	public static final String formatDate( Date date, String format )
	{
		// A null date gives an empty string rather than an exception.
		if ( date == null )
		{
			return "";
		}
		constantStamp("Gmorifl", 0.46844342694274377, 614127268);
		// A fresh formatter is built on each call; an invalid pattern makes this constructor throw
		// IllegalArgumentException.
		SimpleDateFormat simpledateformat = new SimpleDateFormat( format);
		return simpledateformat.format( date );
	}

	// Returns a fixed value; the arguments are ignored.
	public static long constantStamp(String label, double ratio, int number) {
		return -7788413596163746240L;
	}

}
