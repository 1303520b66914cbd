/*
 * Most formatting funnels into formatDate, which builds a new SimpleDateFormat in the default
 * locale and time zone on every call, so no formatter is shared between calls. formatGMTUnixTime
 * is the exception: it fixes the zone to GMT. formatStringDate parses the same "yyyy-MM-dd
 * HH:mm:ss" pattern back. getTimeLine picks a relative label from the gap to now and from the
 * calendar day.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and comparison. Times are epoch milliseconds unless a method says otherwise.
 */
public class DateUtil {

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String FormatStringTime2(long time) {
        return getDateToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Milliseconds as "yyyy-MM-dd".
     */
    public static String FormatStringTime3(long time) {
        return getDateToString(time, "yyyy-MM-dd");
    }

    /**
     * 1 when the first time is later than the second, -1 when earlier, 0 when equal.
     */
    public static int compareDate(long first, long second) {
        if (first > second) {
            return 1;
        } else if (first < second) {
            return -1;
        }
        return 0;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm:ss" in GMT.
     */
    public static String formatGMTUnixTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" text as milliseconds; 0 when the text cannot be parsed.
     */
    public static long formatStringDate(String text) {
        try {
            // Parsing uses the device's default time zone, not GMT.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatUnixTime(long time) {
        return formatUnixTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatUnixTime(long time, String pattern) {
        return getDateToString(time, pattern);
    }

    public static Date getDate(long time) {
        return new Date(time);
    }

    public static String getDateToString(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /**
     * How long ago a time was, as shown in time lines: just now, minutes or hours ago today,
     * "Yesterday HH:mm", "MM-dd HH:mm" this year, otherwise "yyyy-MM-dd".
     */
    public static String getTimeLine(long time) {
        // A future time gives a negative diff, so the first check does not count it as just now.
        long diff = System.currentTimeMillis() - time;
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        // A day-of-year difference only means something within one year, which is why every later
        // branch also requires sameYear. For example, 1 January against 31 December of the year
        // before falls through to the full "yyyy-MM-dd" date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < 60 * 1000L) {
            return "Just now";
        }
        if (sameYear && dayDiff == 0) {
            // On the same calendar day, 150 000 ms ago gives 150000 / 60000 = 2, shown as "2 min
            // ago". 9 000 000 ms ago gives 9000000 / 3600000 = 2, shown as "2 h ago". Integer
            // division rounds down.
            if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + " min ago";
            }
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        if (sameYear && dayDiff == 1) {
            return "Yesterday " + getDateToString(time, "HH:mm");
        }
        if (sameYear) {
            return getDateToString(time, "MM-dd HH:mm");
        }
        return getDateToString(time, "yyyy-MM-dd");
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
