package com.pelvorio.user.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text: the current date in a pattern, and server dates turned into other patterns.
 */
public class LDate {

    private static final Locale INDONESIAN = new Locale("in", "ID");

    public static String defaultDateFormat() {
        return "yyyy-MM-dd";
    }

    public static String defaultDateAndTimeFormat() {
        return "yyyy-MM-dd hh:mm:ss";
    }

    public static String defaultDateAndTimeFormat24Hour() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    public static String dateFormatddMMMMyyyy() {
        return "dd MMMM yyyy";
    }

    public static String dateAndTimeFormatddMMMyyyyWithDay() {
        return "EEEE, dd MMM yyyy HH:mm";
    }

    public static String currentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** The date re-written from one pattern to another (English names); the text as given if it does not parse. */
    public static String changeFormat(String date, String fromPattern, String toPattern) {
        return format(date, fromPattern, toPattern, Locale.US);
    }

    /** As changeFormat, with Indonesian day and month names. */
    public static String indonesianDateFormat(String date, String fromPattern, String toPattern) {
        return format(date, fromPattern, toPattern, INDONESIAN);
    }

    /** Milliseconds of the date, 0 if it does not parse. */
    public static long getTimeAsLong(String date, String pattern) {
        Date parsed = parse(date, pattern);
        return parsed == null ? 0 : parsed.getTime();
    }

    /** How long ago the date was, in words ("5 minutes ago"); the text as given if it does not parse. */
    public static String timeAgo(String date, String pattern) {
        Date parsed = parse(date, pattern);
        if (parsed == null) return date;
        return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static String format(String date, String fromPattern, String toPattern, Locale locale) {
        Date parsed = parse(date, fromPattern);
        if (parsed == null) return date;
        return new SimpleDateFormat(toPattern, locale).format(parsed);
    }

    private static Date parse(String date, String pattern) {
        if (date == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
