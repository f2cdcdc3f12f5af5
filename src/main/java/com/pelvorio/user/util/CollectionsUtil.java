/*
 * Static helpers for an Android app. They pick today's entry out of JSON opening hours and weather
 * forecasts, decide whether a place is open now, format dates, Hijri dates and prayer countdowns,
 * measure time gaps, reverse-geocode through Android's Geocoder or the HERE search engine, read
 * SIM details and convert units. The opening-hours helpers read Calendar.DAY_OF_WEEK at call time
 * and expect weekday_text to hold seven strings indexed Monday=0 through Sunday=6, each shaped
 * like "Day: start – end" with an en dash. openNow builds on getTimeOpenAm and getTimeOpenPm, and
 * those parse through getTimeFmt, getTimeFmtNotAmPm and getCurrentTimeStr. The time patterns carry
 * no date, so parsed Dates land on the epoch day and compare purely as times of day. Apart from
 * the public getSettingRadius field the class keeps no state, and many helpers catch exceptions
 * and return "", null, "0" or a fixed fallback instead of throwing.
 */
package com.pelvorio.user.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchError;
import com.here.sdk.search.SearchOptions;
import com.pelvorio.user.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * All members are static, so callers use them as CollectionsUtil.name without creating an
 * instance; getSettingRadius at the bottom is the only value shared between calls.
 */
public class CollectionsUtil {

    /**
     * Returns true for null as well as for an empty collection, so callers need no separate null
     * check; only a non-null collection with at least one element gives false.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns today's line from weekday_text with the English day name replaced by the matching
     * R.string text. For example, "Monday: 9:00 AM – 5:00 PM" becomes the day_monday text followed
     * by ": 9:00 AM – 5:00 PM". There is no try block, so a short array or a non-string element
     * throws to the caller. The replace only takes effect when the entry holds the exact English
     * day name.
     */
    public static String getTimeOpen(JsonArray weekday_text, Context context) {
        Calendar cal = Calendar.getInstance();
        // This setting only affects week-of-year numbering; DAY_OF_WEEK, the one field read
        // afterwards, is the same either way. The same call recurs in the other day-based helpers
        // for the same non-effect.
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Stays empty only if DAY_OF_WEEK were outside the seven cases, and Calendar always
        // reports 1 to 7.
        String timeOpen = "";
        // Calendar numbers SUNDAY as 1 and SATURDAY as 7, but weekday_text is Monday-first. Each
        // weekday therefore maps to its Calendar value minus 2 (Monday 2 → 0, Friday 6 → 4), and
        // Sunday maps to index 6.
        switch (dayOfTheWeek) {
            case Calendar.SUNDAY:
                timeOpen = weekday_text.get(6).getAsString().replace("Sunday", context.getString(R.string.day_sunday));
                break;
            case Calendar.MONDAY:
                timeOpen = weekday_text.get(0).getAsString().replace("Monday", context.getString(R.string.day_monday));
                break;
            case Calendar.TUESDAY:
                timeOpen = weekday_text.get(1).getAsString().replace("Tuesday", context.getString(R.string.day_tuesday));
                break;
            case Calendar.WEDNESDAY:
                timeOpen = weekday_text.get(2).getAsString().replace("Wednesday", context.getString(R.string.day_wednesday));
                break;
            case Calendar.THURSDAY:
                timeOpen = weekday_text.get(3).getAsString().replace("Thursday", context.getString(R.string.day_thursday));
                break;
            case Calendar.FRIDAY:
                timeOpen = weekday_text.get(4).getAsString().replace("Friday", context.getString(R.string.day_friday));
                break;
            case Calendar.SATURDAY:
                timeOpen = weekday_text.get(5).getAsString().replace("Saturday", context.getString(R.string.day_saturday));
                break;
        }

        return timeOpen;

    }

    /**
     * Picks today's forecast object by position. Unlike weekday_text, this array is read
     * Sunday-first: Sunday is index 0 and Saturday index 6, which is the Calendar value minus 1.
     * An index past the end, or an element that is not a JSON object, is caught and gives null.
     */
    public static JsonObject getForecast(JsonArray forecast) {
        Calendar cal = Calendar.getInstance();
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfTheWeek) {
            case Calendar.SUNDAY:
                try {
                    return forecast.get(0).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            case Calendar.MONDAY:
                try {
                    return forecast.get(1).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            case Calendar.TUESDAY:
                try {
                    return forecast.get(2).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            case Calendar.WEDNESDAY:
                try {
                    return forecast.get(3).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            case Calendar.THURSDAY:
                try {
                    return forecast.get(4).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            case Calendar.FRIDAY:
                try {
                    return forecast.get(5).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            case Calendar.SATURDAY:
                try {
                    return forecast.get(6).getAsJsonObject();
                } catch (Exception e) {
                    return null;
                }

            // Gives the switch a return on every path; DAY_OF_WEEK is always 1 to 7, so this
            // branch is not taken in practice.
            default:
                return null;
        }
    }

    /**
     * Finds the forecast element whose "weekday" equals today's English day name and formats its
     * temperatures as "low °C - high °C". For example, lowTemperature "24" and highTemperature
     * "31" give "24 °C - 31 °C". Matching is by name, not by position, so array order does not
     * matter. Any failure (non-object element, missing field, null array) is caught and returns
     * "", and so does the case where no element matches.
     */
    public static String getForecasts(JsonArray forecast) {
        Calendar cal = Calendar.getInstance();
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfTheWeek) {
            case Calendar.SUNDAY:
                try {
                    String result = "";
                    // result is overwritten on each match instead of being returned at once, so
                    // when two elements carry the same weekday, the later one wins.
                    for (JsonElement el : forecast) {
                        // getAsJsonObject throws for a non-object element, and get("weekday")
                        // yields null when the field is absent, so the getAsString call throws.
                        // Both land in the catch below.
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Sunday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.MONDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Monday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.TUESDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Tuesday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.WEDNESDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Wednesday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.THURSDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Thursday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.FRIDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Friday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.SATURDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Saturday"))
                            result = el.getAsJsonObject().get("lowTemperature").getAsString() + " °C - " + el.getAsJsonObject().get("highTemperature").getAsString() + " °C";
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }


        }

        // Reached only if DAY_OF_WEEK were outside 1 to 7, because every case above returns from
        // inside its try or its catch.
        return "";
    }

    /**
     * Uses the same by-name search as getForecasts but returns today's "iconLink" string instead
     * of temperatures. The last match wins and no match gives "". A missing iconLink, a non-object
     * element or a null array is caught and also gives "".
     */
    public static String getForecastsUri(JsonArray forecast) {
        Calendar cal = Calendar.getInstance();
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfTheWeek) {
            case Calendar.SUNDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Sunday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.MONDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Monday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.TUESDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Tuesday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.WEDNESDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Wednesday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.THURSDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Thursday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.FRIDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Friday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }

            case Calendar.SATURDAY:
                try {
                    String result = "";
                    for (JsonElement el : forecast) {
                        if (el.getAsJsonObject().get("weekday").getAsString().equals("Saturday"))
                            result = el.getAsJsonObject().get("iconLink").getAsString();
                    }
                    return result;
                } catch (Exception e) {
                    return "";
                }


        }

        return "";
    }

    /**
     * Maps an exact, case-sensitive English day name to its localized R.string text, so "monday"
     * or "Mon" gives "". A null day makes the String switch throw NullPointerException, which the
     * catch turns into "" as well.
     */
    public static String getDayConverted(String day, Context context) {
        try {
            switch (day) {
                case "Sunday":
                    return context.getString(R.string.day_sunday);
                case "Monday":
                    return context.getString(R.string.day_monday);
                case "Tuesday":
                    return context.getString(R.string.day_tuesday);
                case "Wednesday":
                    return context.getString(R.string.day_wednesday);
                case "Thursday":
                    return context.getString(R.string.day_thursday);
                case "Friday":
                    return context.getString(R.string.day_friday);
                case "Saturday":
                    return context.getString(R.string.day_saturday);
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Answers "true" or "false", as strings, for whether today's hours include the current time.
     * getTimeOpenAm and getTimeOpenPm each return either a time such as "9:00 AM" or one of the
     * markers "open" and "close", so the markers are tested first. Both "close" means closed, and
     * any pairing with an "open" means open. Only when neither value holds a marker word are the
     * times compared. Example: 9:00 AM – 5:00 PM gives "true" at 12:30 PM and "false" at 6:00 PM.
     */
    public static String openNow(JsonArray weekday_text) {
        // The current time is read in the same "hh:mm aaa" shape as the JSON times, so getTimeFmt
        // can parse both sides onto the epoch day and compare them as times of day.
        String current = CollectionsUtil.getCurrentTimeStr("hh:mm aaa");
        Date mTime = CollectionsUtil.getTimeFmt(current);
        // For the split Thursday and Friday entries, these two calls already answer "open" or
        // "close" for the current moment, so the marker checks below settle the result without a
        // time comparison.
        String start = CollectionsUtil.getTimeOpenAm(weekday_text);
        String end = CollectionsUtil.getTimeOpenPm(weekday_text);


        if (start.contains("close") && end.contains("close")) {
            return "false";
        } else if (start.contains("open") && end.contains("close")) {
            return "true";
        } else if (start.contains("close") && end.contains("open")) {
            return "true";
        } else if (start.contains("open") && end.contains("open")) {
            return "true";
        } else if (!mTime.after(CollectionsUtil.getTimeFmt(start)) || !mTime.before(CollectionsUtil.getTimeFmt(end))) {
            return "false";
        } else {
            return "true";
        }
    }

    /**
     * Returns the opening (first) time of today's weekday_text entry, or "close"/"open" when the
     * entry says the place is closed or open all day. The entry is rewritten into a JSON array
     * literal and parsed with Gson rather than split by hand. "Monday: 9:00 AM – 5:00 PM" loses
     * "Monday", then the leading ": ", and the " – " separator becomes a quote-comma-quote
     * sequence. Adding the outer brackets and quotes gives an array of "9:00 AM" and "5:00 PM",
     * whose element 0 is "9:00 AM". Nothing is caught here, so parse failures reach openNow.
     */
    public static String getTimeOpenAm(JsonArray weekday_text) {
        Calendar cal = Calendar.getInstance();
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfTheWeek) {
            case Calendar.MONDAY:
                String tempLocalTime1 = weekday_text.get(0).getAsString();
                String replacement1 = tempLocalTime1.replace("Monday", "");
                // "lose" and "pen" are matched without their first letter, so both "Closed" and
                // "closed", or "Open 24 hours" and "open", are caught. The closed test runs first,
                // so an entry containing both substrings reads as "close".
                if (replacement1.contains("lose")) {
                    return "close";
                }
                if (replacement1.contains("pen")) {
                    return "open";
                }

                int leng = replacement1.length();
                // Drops the two characters left in front of the hours once the day name is gone,
                // normally ": ". A remainder shorter than two characters throws
                // StringIndexOutOfBoundsException.
                String newstr = replacement1.substring(2, leng);

                // Only the exact " – " (space, en dash, space) splits the range. With a plain
                // hyphen or missing spaces the array has one element, and element 0 is then the
                // whole range text.
                newstr = newstr.replace(" – ", "\",\"");
                newstr = "[\"" + newstr + "\"]";

                JsonParser parser = new JsonParser();
                // JsonParser turns the built literal into a JsonArray of the range's endpoint
                // strings; a literal that is not valid JSON makes parse throw.
                JsonArray localTimes = parser.parse(newstr).getAsJsonArray();

                return localTimes.get(0).getAsString();

            // Tuesday uses index 1 and the same single-range parse as Monday.
            case Calendar.TUESDAY:
                String tempLocalTime2 = weekday_text.get(1).getAsString();
                String replacement2 = tempLocalTime2.replace("Tuesday", "");
                if (replacement2.contains("lose")) {
                    return "close";
                }
                if (replacement2.contains("pen")) {
                    return "open";
                }

                int leng2 = replacement2.length();
                String newstr2 = replacement2.substring(2, leng2);

                newstr2 = newstr2.replace(" – ", "\",\"");
                newstr2 = "[\"" + newstr2 + "\"]";

                JsonParser parser2 = new JsonParser();
                JsonArray localTimes2 = parser2.parse(newstr2).getAsJsonArray();

                return localTimes2.get(0).getAsString();

            // Wednesday uses index 2 and the same single-range parse.
            case Calendar.WEDNESDAY:
                String tempLocalTime3 = weekday_text.get(2).getAsString();
                String replacement3 = tempLocalTime3.replace("Wednesday", "");
                if (replacement3.contains("lose")) {
                    return "close";
                }
                if (replacement3.contains("pen")) {
                    return "open";
                }

                int leng3 = replacement3.length();
                String newstr3 = replacement3.substring(2, leng3);

                newstr3 = newstr3.replace(" – ", "\",\"");
                newstr3 = "[\"" + newstr3 + "\"]";

                JsonParser parser3 = new JsonParser();
                JsonArray localTimes3 = parser3.parse(newstr3).getAsJsonArray();

                return localTimes3.get(0).getAsString();

            // Thursday (index 3) and Friday also handle split hours such as "9:00 – 11:30 AM, 1:00
            // – 5:00 PM". For those entries this method answers "open" or "close" for the current
            // moment from the first range, instead of returning a time.
            case Calendar.THURSDAY:
                String tempLocalTime4 = weekday_text.get(3).getAsString();
                String replacement4 = tempLocalTime4.replace("Thursday", "");
                if (replacement4.contains("lose")) {
                    return "close";
                }
                if (replacement4.contains("pen")) {
                    return "open";
                }

                int leng4 = replacement4.length();
                String newstr4 = replacement4.substring(2, leng4);
                // A ", " marks several ranges. Replacing it with a quote-comma-quote sequence and
                // wrapping the result yields a JSON array with one string per range.
                if (newstr4.contains(", ")) {
                    newstr4 = newstr4.replace(", ", "\",\"");
                    newstr4 = "[\"" + newstr4 + "\"]";
                    JsonParser parser4 = new JsonParser();
                    JsonArray localTimes4 = parser4.parse(newstr4).getAsJsonArray();
                    String times1 = localTimes4.get(0).getAsString();
                    // The last four characters show whether the end of the first range carries AM,
                    // for example "11:30 AM" ends in "0 AM". The " AM" is then removed, so "9:00 –
                    // 11:30 AM" becomes "9:00 – 11:30". Both endpoints and the current time are
                    // compared in plain "hh:mm" through getTimeFmtNotAmPm.
                    if (times1.substring(times1.length() - 4, times1.length()).contains("AM")) {
                        times1 = times1.replace(" AM", "");
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        // The same parser instance is reused for the second literal; it holds no
                        // state between parse calls.
                        JsonArray localTimes5 = parser4.parse(times1).getAsJsonArray();

                        Date mTime = getTimeFmtNotAmPm(getCurrentTimeStr("hh:mm"));

                        // The comparisons are strict, so the exact opening or closing minute gives
                        // "close".
                        if (mTime.after(CollectionsUtil.getTimeFmtNotAmPm(localTimes5.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmtNotAmPm(localTimes5.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    } else {
                        // Here the first range's end lacks a trailing AM, so both endpoints are
                        // expected to carry their own AM/PM. They are parsed with getTimeFmt
                        // against the current "hh:mm aaa" time.
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes5 = parser4.parse(times1).getAsJsonArray();

                        Date mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    }
                } else {
                    // A single range goes through the plain separator split and returns its first
                    // endpoint, as on the other weekdays.
                    newstr4 = newstr4.replace(" – ", "\",\"");
                    newstr4 = "[\"" + newstr4 + "\"]";

                    JsonParser parser4 = new JsonParser();
                    JsonArray localTimes4 = parser4.parse(newstr4).getAsJsonArray();
                    return localTimes4.get(0).getAsString();
                }
            // Friday uses index 4 and handles split and single ranges exactly as Thursday does.
            case Calendar.FRIDAY:
                String tempLocalTime5 = weekday_text.get(4).getAsString();
                String replacement5 = tempLocalTime5.replace("Friday", "");
                if (replacement5.contains("lose")) {
                    return "close";
                }
                if (replacement5.contains("pen")) {
                    return "open";
                }

                int leng5 = replacement5.length();
                String newstr5 = replacement5.substring(2, leng5);
                if (newstr5.contains(", ")) {
                    Log.d("cintanie", "contain");
                    newstr5 = newstr5.replace(", ", "\",\"");
                    newstr5 = "[\"" + newstr5 + "\"]";
                    JsonParser parser5 = new JsonParser();
                    JsonArray localTimes5 = parser5.parse(newstr5).getAsJsonArray();
                    String times1 = localTimes5.get(0).getAsString();
                    if (times1.substring(times1.length() - 4, times1.length()).contains("AM")) {
                        times1 = times1.replace(" AM", "");
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes6 = parser5.parse(times1).getAsJsonArray();

                        Date mTime = getTimeFmtNotAmPm(getCurrentTimeStr("hh:mm"));

                        if (mTime.after(CollectionsUtil.getTimeFmtNotAmPm(localTimes6.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmtNotAmPm(localTimes6.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    } else {
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes6 = parser5.parse(times1).getAsJsonArray();

                        Date mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    }
                } else {
                    newstr5 = newstr5.replace(" – ", "\",\"");
                    newstr5 = "[\"" + newstr5 + "\"]";
                    JsonParser parser5 = new JsonParser();
                    JsonArray localTimes5 = parser5.parse(newstr5).getAsJsonArray();
                    return localTimes5.get(0).getAsString();
                }
            // Saturday (index 5) uses only the single-range parse. A split entry is cut at every "
            // – ", and element 0 is still the first opening time.
            case Calendar.SATURDAY:
                String tempLocalTime6 = weekday_text.get(5).getAsString();
                String replacement6 = tempLocalTime6.replace("Saturday", "");
                if (replacement6.contains("lose")) {
                    return "close";
                }
                if (replacement6.contains("pen")) {
                    return "open";
                }

                int leng6 = replacement6.length();
                String newstr6 = replacement6.substring(2, leng6);

                newstr6 = newstr6.replace(" – ", "\",\"");
                newstr6 = "[\"" + newstr6 + "\"]";


                JsonParser parser6 = new JsonParser();
                JsonArray localTimes6 = parser6.parse(newstr6).getAsJsonArray();


                return localTimes6.get(0).getAsString();

            // Sunday uses index 6, the last slot of the Monday-first array, and the same
            // single-range parse.
            case Calendar.SUNDAY:
                String tempLocalTime7 = weekday_text.get(6).getAsString();
                String replacement7 = tempLocalTime7.replace("Sunday", "");
                if (replacement7.contains("lose")) {
                    return "close";
                }
                if (replacement7.contains("pen")) {
                    return "open";
                }
                int leng7 = replacement7.length();
                String newstr7 = replacement7.substring(2, leng7);

                newstr7 = newstr7.replace(" – ", "\",\"");
                newstr7 = "[\"" + newstr7 + "\"]";

                JsonParser parser7 = new JsonParser();
                JsonArray localTimes7 = parser7.parse(newstr7).getAsJsonArray();

                return localTimes7.get(0).getAsString();

            // Gives the switch a return on every path; DAY_OF_WEEK never leaves 1 to 7.
            default:
                return "";
        }

    }

    /**
     * Mirror of getTimeOpenAm that returns element 1, the closing time of today's range: the array
     * built from "9:00 AM – 5:00 PM" yields "5:00 PM". The same "close"/"open" marker checks run
     * first. An entry without " – " leaves a one-element array, so get(1) throws to the caller.
     */
    public static String getTimeOpenPm(JsonArray weekday_text) {
        Calendar cal = Calendar.getInstance();
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfTheWeek) {
            case Calendar.MONDAY:
                String tempLocalTime1 = weekday_text.get(0).getAsString();
                String replacement1 = tempLocalTime1.replace("Monday", "");
                if (replacement1.contains("lose")) {
                    return "close";
                }
                if (replacement1.contains("pen")) {
                    return "open";
                }

                int leng = replacement1.length();
                String newstr = replacement1.substring(2, leng);

                newstr = newstr.replace(" – ", "\",\"");
                newstr = "[\"" + newstr + "\"]";

                JsonParser parser = new JsonParser();
                JsonArray localTimes = parser.parse(newstr).getAsJsonArray();

                // Element 1 is the text after the first " – ", the closing time of a single range.
                return localTimes.get(1).getAsString();

            case Calendar.TUESDAY:
                String tempLocalTime2 = weekday_text.get(1).getAsString();
                String replacement2 = tempLocalTime2.replace("Tuesday", "");
                if (replacement2.contains("lose")) {
                    return "close";
                }
                if (replacement2.contains("pen")) {
                    return "open";
                }

                int leng2 = replacement2.length();
                String newstr2 = replacement2.substring(2, leng2);

                newstr2 = newstr2.replace(" – ", "\",\"");
                newstr2 = "[\"" + newstr2 + "\"]";

                JsonParser parser2 = new JsonParser();
                JsonArray localTimes2 = parser2.parse(newstr2).getAsJsonArray();

                return localTimes2.get(1).getAsString();

            case Calendar.WEDNESDAY:
                String tempLocalTime3 = weekday_text.get(2).getAsString();
                String replacement3 = tempLocalTime3.replace("Wednesday", "");
                if (replacement3.contains("lose")) {
                    return "close";
                }
                if (replacement3.contains("pen")) {
                    return "open";
                }

                int leng3 = replacement3.length();
                String newstr3 = replacement3.substring(2, leng3);

                newstr3 = newstr3.replace(" – ", "\",\"");
                newstr3 = "[\"" + newstr3 + "\"]";

                JsonParser parser3 = new JsonParser();
                JsonArray localTimes3 = parser3.parse(newstr3).getAsJsonArray();

                return localTimes3.get(1).getAsString();

            // For split Thursday hours, the second range decides the answer. Its last four
            // characters are checked for PM instead of AM, so "1:00 – 5:00 PM" is reduced to "1:00
            // – 5:00" and compared in plain "hh:mm". Any range after a second ", " is not looked
            // at.
            case Calendar.THURSDAY:
                String tempLocalTime4 = weekday_text.get(3).getAsString();
                String replacement4 = tempLocalTime4.replace("Thursday", "");
                if (replacement4.contains("lose")) {
                    return "close";
                }
                if (replacement4.contains("pen")) {
                    return "open";
                }

                int leng4 = replacement4.length();
                String newstr4 = replacement4.substring(2, leng4);
                if (newstr4.contains(", ")) {
                    Log.d("cintanie", "contain");
                    newstr4 = newstr4.replace(", ", "\",\"");
                    newstr4 = "[\"" + newstr4 + "\"]";
                    JsonParser parser4 = new JsonParser();
                    JsonArray localTimes4 = parser4.parse(newstr4).getAsJsonArray();
                    // Index 1 picks the second range from the ", " split. The " – " split of that
                    // range then yields its own start and end.
                    String times1 = localTimes4.get(1).getAsString();
                    if (times1.substring(times1.length() - 4, times1.length()).contains("PM")) {
                        times1 = times1.replace(" PM", "");
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes5 = parser4.parse(times1).getAsJsonArray();

                        Date mTime = getTimeFmtNotAmPm(getCurrentTimeStr("hh:mm"));

                        // The comparisons are strict, so the current time must lie between the
                        // second range's endpoints, exclusive, to give "open".
                        if (mTime.after(CollectionsUtil.getTimeFmtNotAmPm(localTimes5.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmtNotAmPm(localTimes5.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    } else {
                        // Without a trailing PM, both endpoints of the second range go through
                        // getTimeFmt with their own markers.
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes5 = parser4.parse(times1).getAsJsonArray();

                        Date mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    }
                } else {
                    Log.d("cintanie", "notcontaine");
                    // A single Thursday range returns its closing endpoint, element 1 of the
                    // separator split.
                    newstr4 = newstr4.replace(" – ", "\",\"");
                    newstr4 = "[\"" + newstr4 + "\"]";

                    JsonParser parser4 = new JsonParser();
                    JsonArray localTimes4 = parser4.parse(newstr4).getAsJsonArray();
                    return localTimes4.get(1).getAsString();
                }
            // Friday uses index 4 and mirrors the Thursday handling, including the second-range
            // check for split hours.
            case Calendar.FRIDAY:
                String tempLocalTime5 = weekday_text.get(4).getAsString();
                String replacement5 = tempLocalTime5.replace("Friday", "");
                if (replacement5.contains("lose")) {
                    return "close";
                }
                if (replacement5.contains("pen")) {
                    return "open";
                }

                int leng5 = replacement5.length();
                String newstr5 = replacement5.substring(2, leng5);
                if (newstr5.contains(", ")) {
                    Log.d("cintanie", "contain");
                    newstr5 = newstr5.replace(", ", "\",\"");
                    newstr5 = "[\"" + newstr5 + "\"]";
                    JsonParser parser5 = new JsonParser();
                    JsonArray localTimes5 = parser5.parse(newstr5).getAsJsonArray();
                    String times1 = localTimes5.get(1).getAsString();
                    if (times1.substring(times1.length() - 4, times1.length()).contains("PM")) {
                        times1 = times1.replace(" PM", "");
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes6 = parser5.parse(times1).getAsJsonArray();

                        Date mTime = getTimeFmtNotAmPm(getCurrentTimeStr("hh:mm"));

                        if (mTime.after(CollectionsUtil.getTimeFmtNotAmPm(localTimes6.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmtNotAmPm(localTimes6.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    } else {
                        times1 = times1.replace(" – ", "\",\"");
                        times1 = "[\"" + times1 + "\"]";
                        JsonArray localTimes6 = parser5.parse(times1).getAsJsonArray();

                        Date mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                            return "open";
                        } else {
                            return "close";
                        }
                    }
                } else {
                    newstr5 = newstr5.replace(" – ", "\",\"");
                    newstr5 = "[\"" + newstr5 + "\"]";

                    JsonParser parser5 = new JsonParser();
                    JsonArray localTimes5 = parser5.parse(newstr5).getAsJsonArray();
                    return localTimes5.get(1).getAsString();
                }
            // Saturday uses index 5 and only the single-range parse, returning element 1.
            case Calendar.SATURDAY:
                String tempLocalTime6 = weekday_text.get(5).getAsString();
                String replacement6 = tempLocalTime6.replace("Saturday", "");
                if (replacement6.contains("lose")) {
                    return "close";
                }
                if (replacement6.contains("pen")) {
                    return "open";
                }

                int leng6 = replacement6.length();
                String newstr6 = replacement6.substring(2, leng6);

                newstr6 = newstr6.replace(" – ", "\",\"");
                newstr6 = "[\"" + newstr6 + "\"]";

                JsonParser parser6 = new JsonParser();
                JsonArray localTimes6 = parser6.parse(newstr6).getAsJsonArray();

                return localTimes6.get(1).getAsString();

            // Sunday uses index 6 and only the single-range parse, returning element 1.
            case Calendar.SUNDAY:
                String tempLocalTime7 = weekday_text.get(6).getAsString();
                String replacement7 = tempLocalTime7.replace("Sunday", "");
                if (replacement7.contains("lose")) {
                    return "close";
                }
                if (replacement7.contains("pen")) {
                    return "open";
                }
                int leng7 = replacement7.length();
                String newstr7 = replacement7.substring(2, leng7);

                newstr7 = newstr7.replace(" – ", "\",\"");
                newstr7 = "[\"" + newstr7 + "\"]";

                JsonParser parser7 = new JsonParser();
                JsonArray localTimes7 = parser7.parse(newstr7).getAsJsonArray();

                return localTimes7.get(1).getAsString();

            default:
                return "";
        }

    }

    /**
     * Answers "true", "false" or "" for whether the place is open now, for every weekday. It also
     * handles entries where only the end of a range carries AM or PM. Today's entry, at its
     * Monday-first index, is first checked for the closed and open markers, then cut into one or
     * more ranges. A range whose start has no marker borrows one from its end, and each range is
     * compared with the current "hh:mm aaa" time. Any exception, such as a short array or an
     * unparseable entry, is printed and ends in "".
     */
    public static String newOpenNow(JsonArray weekday_text) {
        Calendar cal = Calendar.getInstance();
        cal.setMinimalDaysInFirstWeek(1);
        int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        // One try covers every case, so JSON or parsing errors end in "" instead of reaching the
        // caller, unlike in getTimeOpenAm and getTimeOpenPm.
        try {
            switch (dayOfTheWeek) {

                case Calendar.MONDAY:
                    String tempLocalTime1 = weekday_text.get(0).getAsString();
                    String replacement1 = tempLocalTime1.replace("Monday", "");
                    // These are the same marker tests as in getTimeOpenAm, but answered directly:
                    // a closed marker gives "false" and an open-all-day marker gives "true". The
                    // closed test runs first.
                    if (replacement1.contains("lose")) {
                        return "false";
                    }
                    if (replacement1.contains("pen")) {
                        return "true";
                    }

                    int leng = replacement1.length();
                    // Drops the ": " left after the day name, as in getTimeOpenAm; a remainder
                    // shorter than two characters throws into the outer catch.
                    String newstr = replacement1.substring(2, leng);

                    // A ", " means several ranges, as in "9:00 – 11:30 AM, 1:00 – 5:00 PM". Each
                    // range is judged on its own, and the place counts as open if any one of them
                    // is.
                    if (newstr.contains(", ")) {
                        Log.d("cintanie", "contain");
                        newstr = newstr.replace(", ", "\",\"");
                        newstr = "[\"" + newstr + "\"]";
                        JsonParser parser1 = new JsonParser();
                        JsonArray localTimes1 = parser1.parse(newstr).getAsJsonArray();

                        // Collects an "open" or "close" word per check. At the end only the
                        // presence of "open" matters, so the order and count of the words carry no
                        // meaning.
                        StringBuilder sb = new StringBuilder();
                        for (JsonElement element : localTimes1) {
                            String elem = element.getAsString();
                            JsonParser parser = new JsonParser();
                            // Splits this range at " – " only to see whether its start already
                            // carries AM or PM.
                            JsonArray localTimes = parser.parse("[\"" + elem.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime;

                            // The start has no marker, so the last four characters of the range
                            // show which marker its end has, and the start gets that same marker.
                            // Replacing "– " (dash and space) keeps the space that came before the
                            // dash. "9:00 – 11:30 AM" therefore becomes a literal holding "9:00
                            // AM" and "11:30 AM".
                            if (!localTimes.get(0).getAsString().contains("PM") && !localTimes.get(0).getAsString().contains("AM")) {
                                if (elem.substring(elem.length() - 4, elem.length()).contains("AM")) {
                                    elem = elem.replace("– ", "AM\",\"");
                                    elem = "[\"" + elem + "\"]";
                                    JsonArray localTimes2 = parser.parse(elem).getAsJsonArray();
                                    mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                    // mTime is null only if the current-time string fails to
                                    // parse, and the range then counts as closed.
                                    if (mTime != null) {
                                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                            sb.append("open");
                                        }

                                        // This test is not chained to the one above, so a range
                                        // that passes the first test may also append "close" here.
                                        // The result is unaffected, because a single "open" is
                                        // enough.
                                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else {
                                            sb.append("close");
                                        }
                                    } else {
                                        sb.append("close");
                                    }
                                } else {
                                    // An end without AM in its last four characters, including one
                                    // ending in PM, gives the start PM: "1:00 – 5:00 PM" is
                                    // compared as 1:00 PM to 5:00 PM.
                                    elem = elem.replace("– ", "PM\",\"");
                                    elem = "[\"" + elem + "\"]";
                                    JsonArray localTimes2 = parser.parse(elem).getAsJsonArray();

                                    mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime != null) {
                                        if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else {
                                            sb.append("close");
                                        }
                                    } else {
                                        sb.append("close");
                                    }
                                }
                            } else {

                                // Both endpoints carry markers already, so they go straight to
                                // getTimeFmt without any rewriting.
                                mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime != null) {

                                    if (mTime.after(CollectionsUtil.getTimeFmt(localTimes.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes.get(1).getAsString()))) {
                                        sb.append("open");
                                    } else if (mTime.after(CollectionsUtil.getTimeFmt(localTimes.get(0).getAsString())) && mTime.after(CollectionsUtil.getTimeFmt(localTimes.get(1).getAsString()))) {
                                        sb.append("open");
                                    } else {
                                        sb.append("close");
                                    }
                                } else {
                                    sb.append("close");
                                }
                            }

                        }

                        // The ranges are OR-ed: one "open" anywhere in sb makes the day "true".
                        if (sb.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }


                    } else {
                        // A single range is split at the separator first, so the start can be
                        // checked for a marker.
                        String rangeStr = "[\"" + newstr.replace(" – ", "\",\"") + "\"]";

                        JsonParser parser = new JsonParser();
                        JsonArray localTimes = parser.parse(rangeStr).getAsJsonArray();

                        Date mTime;

                        // The start is already marked. Strictly between the endpoints, or past
                        // both of them, means "true"; anything else, including a null current
                        // time, falls to "false".
                        if (localTimes.get(0).getAsString().contains("PM") || localTimes.get(0).getAsString().contains("AM")) {
                            mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                            if (mTime != null) {
                                if (mTime.after(CollectionsUtil.getTimeFmt(localTimes.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime.after(CollectionsUtil.getTimeFmt(localTimes.get(0).getAsString())) && mTime.after(CollectionsUtil.getTimeFmt(localTimes.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            // An unmarked start borrows the end's marker as in the split case.
                            // "9:00 – 11:30 AM" is compared as 9:00 AM to 11:30 AM, so 10:15 AM
                            // gives "true" and 12:00 PM gives "false".
                            if (newstr.substring(newstr.length() - 4, newstr.length()).contains("AM")) {
                                newstr = newstr.replace("– ", "AM\",\"");
                                newstr = "[\"" + newstr + "\"]";
                                JsonArray localTimes2 = parser.parse(newstr).getAsJsonArray();

                                mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime != null) {
                                    if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            } else {
                                // Otherwise the start is taken as PM, matching what the
                                // split-range loop does for the same text.
                                newstr = newstr.replace("– ", "PM\",\"");
                                newstr = "[\"" + newstr + "\"]";
                                JsonArray localTimes2 = parser.parse(newstr).getAsJsonArray();

                                mTime = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime != null) {
                                    if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.before(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime.after(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }
                    }

                // Tuesday uses index 1. Every path of the Monday case returns, so control never
                // falls through into this case. Here the two tests per range are chained with else
                // if, so each range appends exactly one word.
                case Calendar.TUESDAY:
                    String tempLocalTime2 = weekday_text.get(1).getAsString();
                    String replacement2 = tempLocalTime2.replace("Tuesday", "");
                    if (replacement2.contains("lose")) {
                        return "false";
                    }
                    if (replacement2.contains("pen")) {
                        return "true";
                    }

                    int leng2 = replacement2.length();
                    String newstr2 = replacement2.substring(2, leng2);
                    if (newstr2.contains(", ")) {
                        Log.d("cintanie", "contain");
                        newstr2 = newstr2.replace(", ", "\",\"");
                        newstr2 = "[\"" + newstr2 + "\"]";
                        JsonParser parser4 = new JsonParser();
                        JsonArray localTimes4 = parser4.parse(newstr2).getAsJsonArray();

                        StringBuilder sb4 = new StringBuilder();
                        for (JsonElement element4 : localTimes4) {
                            String elem4 = element4.getAsString();
                            // The outer parser is reused for each range's literal; parse holds no
                            // state between calls.
                            JsonArray localTimes5 = parser4.parse("[\"" + elem4.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime4;
                            if (!localTimes5.get(0).getAsString().contains("PM") && !localTimes5.get(0).getAsString().contains("AM")) {
                                if (elem4.substring(elem4.length() - 4, elem4.length()).contains("AM")) {
                                    elem4 = elem4.replace("– ", "AM\",\"");
                                    elem4 = "[\"" + elem4 + "\"]";
                                    JsonArray localTimes7 = parser4.parse(elem4).getAsJsonArray();
                                    mTime4 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));
                                    if (mTime4 != null) {
                                        if (mTime4.after(getTimeFmt(localTimes7.get(0).getAsString())) && mTime4.before(getTimeFmt(localTimes7.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else if (mTime4.after(getTimeFmt(localTimes7.get(0).getAsString())) && mTime4.after(getTimeFmt(localTimes7.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else {
                                            sb4.append("close");
                                        }
                                    } else {
                                        sb4.append("close");
                                    }
                                } else {
                                    String setIn = "[\"" + elem4.replace("– ", "PM\",\"") + "\"]";
                                    JsonArray localTimes6 = parser4.parse(setIn).getAsJsonArray();
                                    Date mTime5 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime5 != null) {
                                        if (mTime5.after(getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.before(getTimeFmt(localTimes6.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else if (mTime5.after(getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.after(getTimeFmt(localTimes6.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else {
                                            sb4.append("close");
                                        }
                                    } else {
                                        sb4.append("close");
                                    }
                                }

                            } else {
                                mTime4 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime4 != null) {
                                    if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime4.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        sb4.append("open");
                                    } else if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        sb4.append("open");
                                    } else {
                                        sb4.append("close");
                                    }
                                } else {
                                    sb4.append("close");
                                }
                            }

                        }

                        if (sb4.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }

                    } else {
                        String rangeStr2 = "[\"" + newstr2.replace(" – ", "\",\"") + "\"]";

                        JsonParser parser2 = new JsonParser();
                        JsonArray localTimes2 = parser2.parse(rangeStr2).getAsJsonArray();

                        // The current time is parsed once before the marker check and reused by
                        // the marked-start branch. The unmarked branches read the clock again
                        // before comparing.
                        Date mTime2 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (localTimes2.get(0).getAsString().contains("PM") || localTimes2.get(0).getAsString().contains("AM")) {
                            if (mTime2 != null) {
                                if (mTime2.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime2.before(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime2.after(CollectionsUtil.getTimeFmt(localTimes2.get(0).getAsString())) && mTime2.after(CollectionsUtil.getTimeFmt(localTimes2.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            // Same AM borrowing as Monday: when the end's last four characters
                            // contain AM, the start gets AM too.
                            if (newstr2.substring(newstr2.length() - 4, newstr2.length()).contains("AM")) {
                                newstr2 = newstr2.replace("– ", "AM\",\"");
                                newstr2 = "[\"" + newstr2 + "\"]";
                                JsonArray localTimes4 = parser2.parse(newstr2).getAsJsonArray();

                                Date ble2 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                if (ble2 != null) {
                                    if (ble2.after(getTimeFmt(localTimes4.get(0).getAsString())) && ble2.before(getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (ble2.after(getTimeFmt(localTimes4.get(0).getAsString())) && ble2.after(getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }
                            } else {
                                newstr2 = newstr2.replace("– ", "PM\",\"");
                                newstr2 = "[\"" + newstr2 + "\"]";
                                JsonArray localTimes4 = parser2.parse(newstr2).getAsJsonArray();

                                mTime2 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime2 != null) {
                                    if (mTime2.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime2.before(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime2.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime2.after(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }

                    }

                // Wednesday uses index 2 with the same steps; its range tests are chained like
                // Tuesday's.
                case Calendar.WEDNESDAY:
                    String tempLocalTime3 = weekday_text.get(2).getAsString();
                    String replacement3 = tempLocalTime3.replace("Wednesday", "");
                    if (replacement3.contains("lose")) {
                        return "false";
                    }
                    if (replacement3.contains("pen")) {
                        return "true";
                    }

                    int leng3 = replacement3.length();
                    String newstr3 = replacement3.substring(2, leng3);

                    if (newstr3.contains(", ")) {
                        Log.d("cintanie", "contain");
                        newstr3 = newstr3.replace(", ", "\",\"");
                        newstr3 = "[\"" + newstr3 + "\"]";
                        JsonParser parser3 = new JsonParser();
                        JsonArray localTimes3 = parser3.parse(newstr3).getAsJsonArray();

                        StringBuilder sb = new StringBuilder();
                        for (JsonElement element3 : localTimes3) {
                            String elem3 = element3.getAsString();
                            JsonArray localTimes4 = parser3.parse("[\"" + elem3.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime3;
                            if (!localTimes4.get(0).getAsString().contains("PM") && !localTimes4.get(0).getAsString().contains("AM")) {

                                if (elem3.substring(elem3.length() - 4, elem3.length()).contains("AM")) {
                                    elem3 = elem3.replace("– ", "AM\",\"");
                                    elem3 = "[\"" + elem3 + "\"]";
                                    JsonArray localTimes5 = parser3.parse(elem3).getAsJsonArray();
                                    mTime3 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime3 != null) {
                                        if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime3.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime3.after(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else {
                                            sb.append("close");
                                        }
                                    } else {
                                        sb.append("close");
                                    }
                                } else {
                                    elem3 = elem3.replace("– ", "PM\",\"");
                                    elem3 = "[\"" + elem3 + "\"]";
                                    JsonArray localTimes5 = parser3.parse(elem3).getAsJsonArray();
                                    mTime3 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime3 != null) {
                                        if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime3.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime3.after(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                            sb.append("open");
                                        } else {
                                            sb.append("close");
                                        }
                                    } else {
                                        sb.append("close");
                                    }
                                }
                            } else {
                                mTime3 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime3 != null) {
                                    if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime3.before(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        sb.append("open");
                                    } else if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime3.after(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        sb.append("open");
                                    } else {
                                        sb.append("close");
                                    }
                                } else {
                                    sb.append("close");
                                }
                            }
                        }

                        if (sb.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }

                    } else {
                        String rangeStr3 = "[\"" + newstr3.replace(" – ", "\",\"") + "\"]";

                        JsonParser parser3 = new JsonParser();
                        JsonArray localTimes3 = parser3.parse(rangeStr3).getAsJsonArray();

                        Date mTime3 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (localTimes3.get(0).getAsString().contains("PM") || localTimes3.get(0).getAsString().contains("AM")) {
                            if (mTime3 != null) {
                                if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes3.get(0).getAsString())) && mTime3.before(CollectionsUtil.getTimeFmt(localTimes3.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes3.get(0).getAsString())) && mTime3.after(CollectionsUtil.getTimeFmt(localTimes3.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            if (newstr3.substring(newstr3.length() - 4, newstr3.length()).contains("AM")) {
                                newstr3 = newstr3.replace("– ", "AM\",\"");
                                newstr3 = "[\"" + newstr3 + "\"]";
                                JsonArray localTimes4 = parser3.parse(newstr3).getAsJsonArray();

                                Date ble3 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));
                                if (ble3 != null) {
                                    if (ble3.after(getTimeFmt(localTimes4.get(0).getAsString())) && ble3.before(getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (ble3.after(getTimeFmt(localTimes4.get(0).getAsString())) && ble3.after(getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            } else {
                                newstr3 = newstr3.replace("– ", "PM\",\"");
                                newstr3 = "[\"" + newstr3 + "\"]";
                                JsonArray localTimes4 = parser3.parse(newstr3).getAsJsonArray();
                                mTime3 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime3 != null) {
                                    if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime3.before(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime3.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime3.after(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }

                    }

                // Thursday uses index 3 with the same steps as Tuesday.
                case Calendar.THURSDAY:
                    String tempLocalTime4 = weekday_text.get(3).getAsString();
                    String replacement4 = tempLocalTime4.replace("Thursday", "");
                    if (replacement4.contains("lose")) {
                        return "false";
                    }
                    if (replacement4.contains("pen")) {
                        return "true";
                    }

                    int leng4 = replacement4.length();
                    String newstr4 = replacement4.substring(2, leng4);

                    if (newstr4.contains(", ")) {
                        Log.d("cintanie", "contain");
                        newstr4 = newstr4.replace(", ", "\",\"");
                        newstr4 = "[\"" + newstr4 + "\"]";
                        JsonParser parser4 = new JsonParser();
                        JsonArray localTimes4 = parser4.parse(newstr4).getAsJsonArray();

                        StringBuilder sb4 = new StringBuilder();
                        for (JsonElement element4 : localTimes4) {
                            String elem4 = element4.getAsString();
                            JsonArray localTimes5 = parser4.parse("[\"" + elem4.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime4;

                            if (!localTimes5.get(0).getAsString().contains("PM") && !localTimes5.get(0).getAsString().contains("AM")) {
                                if (elem4.substring(elem4.length() - 4, elem4.length()).contains("AM")) {
                                    elem4 = elem4.replace("– ", "AM\",\"");
                                    elem4 = "[\"" + elem4 + "\"]";
                                    JsonArray localTimes7 = parser4.parse(elem4).getAsJsonArray();
                                    mTime4 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime4 != null) {
                                        if (mTime4.after(getTimeFmt(localTimes7.get(0).getAsString())) && mTime4.before(getTimeFmt(localTimes7.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else if (mTime4.after(getTimeFmt(localTimes7.get(0).getAsString())) && mTime4.after(getTimeFmt(localTimes7.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else {
                                            sb4.append("close");
                                        }
                                    } else {
                                        sb4.append("close");
                                    }
                                } else {
                                    String setIn = "[\"" + elem4.replace("– ", "PM\",\"") + "\"]";
                                    JsonArray localTimes6 = parser4.parse(setIn).getAsJsonArray();
                                    Date mTime5 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime5 != null) {
                                        if (mTime5.after(getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.before(getTimeFmt(localTimes6.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else if (mTime5.after(getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.after(getTimeFmt(localTimes6.get(1).getAsString()))) {
                                            sb4.append("open");
                                        } else {
                                            sb4.append("close");
                                        }
                                    } else {
                                        sb4.append("close");
                                    }
                                }
                            } else {
                                mTime4 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime4 != null) {
                                    if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime4.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        sb4.append("open");
                                    } else if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        sb4.append("open");
                                    } else {
                                        sb4.append("close");
                                    }
                                } else {
                                    sb4.append("close");
                                }
                            }

                        }

                        if (sb4.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }

                    } else {
                        String rangeStr4 = "[\"" + newstr4.replace(" – ", "\",\"") + "\"]";

                        JsonParser parser4 = new JsonParser();
                        JsonArray localTimes4 = parser4.parse(rangeStr4).getAsJsonArray();

                        Date mTime4 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (localTimes4.get(0).getAsString().contains("PM") || localTimes4.get(0).getAsString().contains("AM")) {
                            if (mTime4 != null) {
                                if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime4.before(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes4.get(0).getAsString())) && mTime4.after(CollectionsUtil.getTimeFmt(localTimes4.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            if (newstr4.substring(newstr4.length() - 4, newstr4.length()).contains("AM")) {
                                newstr4 = newstr4.replace("– ", "AM\",\"");
                                newstr4 = "[\"" + newstr4 + "\"]";
                                JsonArray localTimes5 = parser4.parse(newstr4).getAsJsonArray();

                                Date ble4 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));
                                if (ble4 != null) {
                                    if (ble4.after(getTimeFmt(localTimes5.get(0).getAsString())) && ble4.before(getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (ble4.after(getTimeFmt(localTimes5.get(0).getAsString())) && ble4.after(getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            } else {
                                newstr4 = newstr4.replace("– ", "PM\",\"");
                                newstr4 = "[\"" + newstr4 + "\"]";
                                JsonArray localTimes5 = parser4.parse(newstr4).getAsJsonArray();
                                mTime4 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime4 != null) {
                                    if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime4.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime4.after(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }

                    }

                // Friday uses index 4 with the same steps as Tuesday.
                case Calendar.FRIDAY:
                    String tempLocalTime5 = weekday_text.get(4).getAsString();
                    String replacement5 = tempLocalTime5.replace("Friday", "");
                    if (replacement5.contains("lose")) {
                        return "false";
                    }
                    if (replacement5.contains("pen")) {
                        return "true";
                    }

                    int leng5 = replacement5.length();
                    String newstr5 = replacement5.substring(2, leng5);

                    if (newstr5.contains(", ")) {
                        Log.d("cintanie", "contain");
                        newstr5 = newstr5.replace(", ", "\",\"");
                        newstr5 = "[\"" + newstr5 + "\"]";
                        JsonParser parser5 = new JsonParser();
                        JsonArray localTimes5 = parser5.parse(newstr5).getAsJsonArray();

                        StringBuilder sb5 = new StringBuilder();
                        for (JsonElement element5 : localTimes5) {
                            String elem5 = element5.getAsString();
                            JsonArray localTimes6 = parser5.parse("[\"" + elem5.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime5;

                            if (!localTimes6.get(0).getAsString().contains("PM") && !localTimes6.get(0).getAsString().contains("AM")) {
                                if (elem5.substring(elem5.length() - 4, elem5.length()).contains("AM")) {
                                    elem5 = elem5.replace("– ", "AM\",\"");
                                    elem5 = "[\"" + elem5 + "\"]";
                                    JsonArray localTimes8 = parser5.parse(elem5).getAsJsonArray();

                                    mTime5 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));
                                    if (mTime5 != null) {
                                        if (mTime5.after(getTimeFmt(localTimes8.get(0).getAsString())) && mTime5.before(getTimeFmt(localTimes8.get(1).getAsString()))) {
                                            sb5.append("open");
                                        } else if (mTime5.after(getTimeFmt(localTimes8.get(0).getAsString())) && mTime5.after(getTimeFmt(localTimes8.get(1).getAsString()))) {
                                            sb5.append("open");
                                        } else {
                                            sb5.append("close");
                                        }
                                    } else {
                                        sb5.append("close");
                                    }
                                } else {
                                    String setIn = "[\"" + elem5.replace("– ", "PM\",\"") + "\"]";
                                    JsonArray localTimes7 = parser5.parse(setIn).getAsJsonArray();
                                    Date mTime6 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime6 != null) {
                                        if (mTime6.after(getTimeFmt(localTimes7.get(0).getAsString())) && mTime6.before(getTimeFmt(localTimes7.get(1).getAsString()))) {
                                            sb5.append("open");
                                        } else if (mTime6.after(getTimeFmt(localTimes7.get(0).getAsString())) && mTime6.after(getTimeFmt(localTimes7.get(1).getAsString()))) {
                                            sb5.append("open");
                                        } else {
                                            sb5.append("close");
                                        }
                                    } else {
                                        sb5.append("close");
                                    }
                                }
                            } else {

                                mTime5 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));
                                if (mTime5 != null) {
                                    if (mTime5.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.before(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                        sb5.append("open");
                                    } else if (mTime5.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.after(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                        sb5.append("open");
                                    } else {
                                        sb5.append("close");
                                    }
                                } else {
                                    sb5.append("close");
                                }
                            }

                        }

                        if (sb5.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }

                    } else {
                        String rangeStr5 = "[\"" + newstr5.replace(" – ", "\",\"") + "\"]";

                        JsonParser parser5 = new JsonParser();
                        JsonArray localTimes5 = parser5.parse(rangeStr5).getAsJsonArray();

                        Date mTime5 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (localTimes5.get(0).getAsString().contains("PM") || localTimes5.get(0).getAsString().contains("AM")) {
                            if (mTime5 != null) {
                                if (mTime5.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime5.before(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime5.after(CollectionsUtil.getTimeFmt(localTimes5.get(0).getAsString())) && mTime5.after(CollectionsUtil.getTimeFmt(localTimes5.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            if (newstr5.substring(newstr5.length() - 4, newstr5.length()).contains("AM")) {
                                newstr5 = newstr5.replace("– ", "AM\",\"");
                                newstr5 = "[\"" + newstr5 + "\"]";
                                JsonArray localTimes6 = parser5.parse(newstr5).getAsJsonArray();

                                Date ble5 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (ble5 != null) {
                                    if (ble5.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && ble5.before(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (ble5.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && ble5.after(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            } else {
                                newstr5 = newstr5.replace("– ", "PM\",\"");
                                newstr5 = "[\"" + newstr5 + "\"]";
                                JsonArray localTimes6 = parser5.parse(newstr5).getAsJsonArray();

                                mTime5 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime5 != null) {
                                    if (mTime5.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.before(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime5.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime5.after(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }

                    }

                // Saturday uses index 5 with the same steps; it writes no log line before
                // splitting.
                case Calendar.SATURDAY:
                    String tempLocalTime6 = weekday_text.get(5).getAsString();
                    String replacement6 = tempLocalTime6.replace("Saturday", "");
                    if (replacement6.contains("lose")) {
                        return "false";
                    }
                    if (replacement6.contains("pen")) {
                        return "true";
                    }

                    int leng6 = replacement6.length();
                    String newstr6 = replacement6.substring(2, leng6);

                    if (newstr6.contains(", ")) {
                        newstr6 = newstr6.replace(", ", "\",\"");
                        newstr6 = "[\"" + newstr6 + "\"]";
                        JsonParser parser6 = new JsonParser();
                        JsonArray localTimes6 = parser6.parse(newstr6).getAsJsonArray();

                        StringBuilder sb6 = new StringBuilder();
                        for (JsonElement element6 : localTimes6) {
                            String elem6 = element6.getAsString();
                            JsonArray localTimes7 = parser6.parse("[\"" + elem6.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime6;
                            if (!localTimes7.get(0).getAsString().contains("PM") && !localTimes7.get(0).getAsString().contains("AM")) {
                                if (elem6.substring(elem6.length() - 4, elem6.length()).contains("AM")) {
                                    elem6 = elem6.replace("– ", "AM\",\"");
                                    elem6 = "[\"" + elem6 + "\"]";
                                    JsonArray localTimes9 = parser6.parse(elem6).getAsJsonArray();
                                    mTime6 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime6 != null) {
                                        if (mTime6.after(getTimeFmt(localTimes9.get(0).getAsString())) && mTime6.before(getTimeFmt(localTimes9.get(1).getAsString()))) {
                                            sb6.append("open");
                                        } else if (mTime6.after(getTimeFmt(localTimes9.get(0).getAsString())) && mTime6.after(getTimeFmt(localTimes9.get(1).getAsString()))) {
                                            sb6.append("open");
                                        } else {
                                            sb6.append("close");
                                        }
                                    } else {
                                        sb6.append("close");
                                    }
                                } else {
                                    String setIn = "[\"" + elem6.replace("– ", "PM\",\"") + "\"]";
                                    JsonArray localTimes8 = parser6.parse(setIn).getAsJsonArray();
                                    Date mTime7 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime7 != null) {
                                        if (mTime7.after(getTimeFmt(localTimes8.get(0).getAsString())) && mTime7.before(getTimeFmt(localTimes8.get(1).getAsString()))) {
                                            sb6.append("open");
                                        } else if (mTime7.after(getTimeFmt(localTimes8.get(0).getAsString())) && mTime7.after(getTimeFmt(localTimes8.get(1).getAsString()))) {
                                            sb6.append("open");
                                        } else {
                                            sb6.append("close");
                                        }
                                    } else {
                                        sb6.append("close");
                                    }
                                }
                            } else {
                                mTime6 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime6 != null) {
                                    if (mTime6.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && mTime6.before(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                        sb6.append("open");
                                    } else if (mTime6.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && mTime6.after(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                        sb6.append("open");
                                    } else {
                                        sb6.append("close");
                                    }
                                } else {
                                    sb6.append("close");
                                }
                            }

                        }

                        if (sb6.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }

                    } else {
                        String rangeStr6 = "[\"" + newstr6.replace(" – ", "\",\"") + "\"]";


                        JsonParser parser6 = new JsonParser();
                        JsonArray localTimes6 = parser6.parse(rangeStr6).getAsJsonArray();

                        Date mTime6 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (localTimes6.get(0).getAsString().contains("PM") || localTimes6.get(0).getAsString().contains("AM")) {

                            if (mTime6 != null) {
                                if (mTime6.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime6.before(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime6.after(CollectionsUtil.getTimeFmt(localTimes6.get(0).getAsString())) && mTime6.after(CollectionsUtil.getTimeFmt(localTimes6.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            if (newstr6.substring(newstr6.length() - 4, newstr6.length()).contains("AM")) {
                                newstr6 = newstr6.replace("– ", "AM\",\"");
                                newstr6 = "[\"" + newstr6 + "\"]";
                                JsonArray localTimes7 = parser6.parse(newstr6).getAsJsonArray();

                                Date ble6 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (ble6 != null) {
                                    if (ble6.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && ble6.before(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (ble6.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && ble6.after(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            } else {
                                newstr6 = newstr6.replace("– ", "PM\",\"");
                                newstr6 = "[\"" + newstr6 + "\"]";
                                JsonArray localTimes7 = parser6.parse(newstr6).getAsJsonArray();

                                mTime6 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime6 != null) {
                                    if (mTime6.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && mTime6.before(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime6.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && mTime6.after(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }

                    }

                // Sunday uses index 6, the last slot of the Monday-first array, and follows the
                // Monday layout.
                case Calendar.SUNDAY:
                    String tempLocalTime7 = weekday_text.get(6).getAsString();
                    String replacement7 = tempLocalTime7.replace("Sunday", "");
                    if (replacement7.contains("lose")) {
                        return "false";
                    }
                    if (replacement7.contains("pen")) {
                        return "true";
                    }

                    int leng7 = replacement7.length();
                    String newstr7 = replacement7.substring(2, leng7);


                    if (newstr7.contains(", ")) {
                        Log.d("cintanie", "contain");
                        newstr7 = newstr7.replace(", ", "\",\"");
                        newstr7 = "[\"" + newstr7 + "\"]";
                        JsonParser parser7 = new JsonParser();
                        JsonArray localTimes7 = parser7.parse(newstr7).getAsJsonArray();

                        StringBuilder sb7 = new StringBuilder();
                        for (JsonElement element7 : localTimes7) {
                            String elem7 = element7.getAsString();
                            JsonArray localTimes8 = parser7.parse("[\"" + elem7.replace(" – ", "\",\"") + "\"]").getAsJsonArray();
                            Date mTime7;
                            if (!localTimes8.get(0).getAsString().contains("PM") && !localTimes8.get(0).getAsString().contains("AM")) {
                                if (elem7.substring(elem7.length() - 4, elem7.length()).contains("AM")) {
                                    elem7 = elem7.replace("– ", "AM\",\"");
                                    elem7 = "[\"" + elem7 + "\"]";
                                    JsonArray localTimes10 = parser7.parse(elem7).getAsJsonArray();
                                    mTime7 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime7 != null) {
                                        if (mTime7.after(getTimeFmt(localTimes10.get(0).getAsString())) && mTime7.before(getTimeFmt(localTimes10.get(1).getAsString()))) {
                                            sb7.append("open");
                                        }

                                        // As on Monday, this test stands apart from the one above,
                                        // so a range can add both "open" and "close"; only the
                                        // presence of "open" counts.
                                        if (mTime7.after(getTimeFmt(localTimes10.get(0).getAsString())) && mTime7.after(getTimeFmt(localTimes10.get(1).getAsString()))) {
                                            sb7.append("open");
                                        } else {
                                            sb7.append("close");
                                        }
                                    } else {
                                        sb7.append("close");
                                    }
                                } else {
                                    String setIn = "[\"" + elem7.replace("– ", "PM\",\"") + "\"]";
                                    JsonArray localTimes9 = parser7.parse(setIn).getAsJsonArray();
                                    Date mTime8 = getTimeFmt(getCurrentTimeStr("hh:mm aaa"));

                                    if (mTime8 != null) {
                                        if (mTime8.after(getTimeFmt(localTimes9.get(0).getAsString())) && mTime8.before(getTimeFmt(localTimes9.get(1).getAsString()))) {
                                            sb7.append("open");
                                        } else if (mTime8.after(getTimeFmt(localTimes9.get(0).getAsString())) && mTime8.after(getTimeFmt(localTimes9.get(1).getAsString()))) {
                                            sb7.append("open");
                                        } else {
                                            sb7.append("close");
                                        }
                                    } else {
                                        sb7.append("close");
                                    }
                                }
                            } else {
                                mTime7 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime7 != null) {
                                    if (mTime7.after(CollectionsUtil.getTimeFmt(localTimes8.get(0).getAsString())) && mTime7.before(CollectionsUtil.getTimeFmt(localTimes8.get(1).getAsString()))) {
                                        sb7.append("open");
                                    } else if (mTime7.after(CollectionsUtil.getTimeFmt(localTimes8.get(0).getAsString())) && mTime7.after(CollectionsUtil.getTimeFmt(localTimes8.get(1).getAsString()))) {
                                        sb7.append("open");
                                    } else {
                                        sb7.append("close");
                                    }
                                } else {
                                    sb7.append("close");
                                }
                            }

                        }

                        if (sb7.toString().contains("open")) {
                            return "true";
                        } else {
                            return "false";
                        }

                    } else {
                        String rangeStr7 = "[\"" + newstr7.replace(" – ", "\",\"") + "\"]";

                        JsonParser parser7 = new JsonParser();
                        JsonArray localTimes7 = parser7.parse(rangeStr7).getAsJsonArray();

                        Date mTime7 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                        if (localTimes7.get(0).getAsString().contains("PM") || localTimes7.get(0).getAsString().contains("AM")) {
                            if (mTime7 != null) {
                                if (mTime7.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && mTime7.before(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                    return "true";
                                }

                                if (mTime7.after(CollectionsUtil.getTimeFmt(localTimes7.get(0).getAsString())) && mTime7.after(CollectionsUtil.getTimeFmt(localTimes7.get(1).getAsString()))) {
                                    return "true";
                                }
                            }
                            return "false";
                        } else {
                            if (newstr7.substring(newstr7.length() - 4, newstr7.length()).contains("AM")) {
                                newstr7 = newstr7.replace("– ", "AM\",\"");
                                newstr7 = "[\"" + newstr7 + "\"]";
                                JsonArray localTimes8 = parser7.parse(newstr7).getAsJsonArray();

                                Date ble7 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (ble7 != null) {
                                    if (ble7.after(CollectionsUtil.getTimeFmt(localTimes8.get(0).getAsString())) && ble7.before(CollectionsUtil.getTimeFmt(localTimes8.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (ble7.after(CollectionsUtil.getTimeFmt(localTimes8.get(0).getAsString())) && ble7.after(CollectionsUtil.getTimeFmt(localTimes8.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            } else {
                                newstr7 = newstr7.replace("– ", "PM\",\"");
                                newstr7 = "[\"" + newstr7 + "\"]";
                                JsonArray localTimes8 = parser7.parse(newstr7).getAsJsonArray();

                                mTime7 = CollectionsUtil.getTimeFmt(CollectionsUtil.getCurrentTimeStr("hh:mm aaa"));

                                if (mTime7 != null) {
                                    if (mTime7.after(CollectionsUtil.getTimeFmt(localTimes8.get(0).getAsString())) && mTime7.before(CollectionsUtil.getTimeFmt(localTimes8.get(1).getAsString()))) {
                                        return "true";
                                    }

                                    if (mTime7.after(CollectionsUtil.getTimeFmt(localTimes8.get(0).getAsString())) && mTime7.after(CollectionsUtil.getTimeFmt(localTimes8.get(1).getAsString()))) {
                                        return "true";
                                    } else {
                                        return "false";
                                    }
                                } else {
                                    return "false";
                                }

                            }
                        }

                    }

                // Gives the switch a return on every path; DAY_OF_WEEK never leaves 1 to 7.
                default:
                    return "";

            }
        } catch (Exception e) {
            // Any failure in the day cases prints its stack trace, and the method then falls
            // through to the "" below.
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Formats the current moment with any SimpleDateFormat pattern, in the default locale and time
     * zone; "hh:mm aaa" at 14:05 gives "02:05 PM" under an English locale. A pattern with no
     * letters is copied through unchanged, since SimpleDateFormat prints non-letters literally, so
     * getEatTextQuistions gets "23:59:59" back as is. An invalid pattern letter makes the
     * constructor throw IllegalArgumentException.
     */
    public static String getCurrentTimeStr(String type) {
        DateFormat dateFormat = new SimpleDateFormat(type, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Formats the current moment with the pattern and parses it back, so only the fields in the
     * pattern survive and the rest fall back to the epoch day. The result is seconds since the
     * epoch, shifted by the default time zone. For example, "HH:mm" at 10:30 in a UTC+7 zone
     * parses to 03:30 UTC on the epoch day and gives 12600. A parse failure or a null Date gives
     * 0.
     */
    public static int getCurrentTimeInt(String type) {
        String current = CollectionsUtil.getCurrentTimeStr(type);
        SimpleDateFormat dateFormat = new SimpleDateFormat(type, Locale.getDefault());
        try {
            Date date = dateFormat.parse(current);
            if (date != null) {
                // Milliseconds are divided by 1000 before the int cast, so sub-second parts are
                // dropped.
                return (int) (date.getTime() / 1000);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Parses a 12-hour time such as "9:00 AM" onto the epoch day, so two results compare as times
     * of day. The AM/PM marker is read in the default locale. Text that does not match, including
     * the "open" and "close" markers, prints a stack trace and returns null.
     */
    public static Date getTimeFmt(String timestr) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aaa", Locale.getDefault());
        try {
            return formatter.parse(timestr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Re-formats a "yyyy-MM-dd" date as a two-digit day and a short month name; day 5 of March
     * gives "05 Mar" under an English default locale. The month abbreviation follows the default
     * locale. Unparseable input prints a stack trace and returns "".
     */
    public static String getDateFmted(String alarmDate, Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat formatter1;
        try {
            Date date = formatter.parse(alarmDate);
            formatter1 = new SimpleDateFormat("dd MMM", Locale.getDefault());
            return formatter1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Turns a "yyyy-MM-dd" date into the R.string sort_* text for its weekday. The weekday name is
     * produced in the default locale but matched against English names, so a match needs a default
     * locale that writes weekdays in English. Otherwise, and on a parse failure, the result is "".
     */
    public static String getDaySort(String alarmDate, Context context) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = formatter.parse(alarmDate);
            SimpleDateFormat formatter1 = new SimpleDateFormat("EEEE", Locale.getDefault());
            switch (formatter1.format(date)) {
                case "Sunday":
                    return context.getString(R.string.sort_sunday);
                case "Monday":
                    return context.getString(R.string.sort_monday);
                case "Tuesday":
                    return context.getString(R.string.sort_tuesday);
                case "Wednesday":
                    return context.getString(R.string.sort_wednesday);
                case "Thursday":
                    return context.getString(R.string.sort_thursday);
                case "Friday":
                    return context.getString(R.string.sort_friday);
                case "Saturday":
                    return context.getString(R.string.sort_saturday);
                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * array is Monday-first like weekday_text. Each element is an object with "is_open",
     * "start_hour" and "end_hour". A short array or missing field falls into the catch and returns "".
     */
    public static String isOpenSortByDate(JsonArray array, Context context) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setMinimalDaysInFirstWeek(1);
            int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
            switch (dayOfTheWeek) {

                case Calendar.MONDAY:
                    // is_open is compared as text. A JSON true and the string "true" both match,
                    // while any other value, including "True", takes the closed branch.
                    if (array.get(0).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        // For an open day the text reads: the R.string open word, " : ",
                        // start_hour, " - ", end_hour, then the day_monday text in parentheses.
                        // For example, "<open> : 08:00 - 17:00 (<day_monday>)".
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(0).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(0).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_monday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        // A closed day still shows the hours, after the closed word and the open
                        // word: "<closed> : <open> 08:00 - 17:00 (<day_monday>)".
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(0).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(0).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_monday));
                        builder.append(")");
                        return builder.toString();
                    }

                // Tuesday through Sunday repeat the Monday layout with indices 1 to 6 and their
                // own day_* strings. Sunday therefore reads the last element, as in weekday_text.
                case Calendar.TUESDAY:
                    if (array.get(1).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(1).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(1).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_tuesday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(1).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(1).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_tuesday));
                        builder.append(")");
                        return builder.toString();
                    }

                case Calendar.WEDNESDAY:
                    if (array.get(2).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(2).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(2).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_wednesday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(2).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(2).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_wednesday));
                        builder.append(")");
                        return builder.toString();
                    }

                case Calendar.THURSDAY:
                    if (array.get(3).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(3).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(3).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_thursday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(3).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(3).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_thursday));
                        builder.append(")");
                        return builder.toString();
                    }

                case Calendar.FRIDAY:
                    if (array.get(4).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(4).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(4).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_friday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(4).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(4).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_friday));
                        builder.append(")");
                        return builder.toString();
                    }

                case Calendar.SATURDAY:
                    if (array.get(5).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(5).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(5).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_saturday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(5).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(5).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_saturday));
                        builder.append(")");
                        return builder.toString();
                    }

                case Calendar.SUNDAY:
                    if (array.get(6).getAsJsonObject().get("is_open").getAsString().equals("true")) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.open));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(array.get(6).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(6).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_sunday));
                        builder.append(")");
                        return builder.toString();
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable rating = new SpannableString(context.getString(R.string.closed));
                        rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        builder.append(rating);
                        builder.append(" : ");
                        builder.append(context.getString(R.string.open));
                        builder.append(" ");
                        builder.append(array.get(6).getAsJsonObject().get("start_hour").getAsString());
                        builder.append(" - ");
                        builder.append(array.get(6).getAsJsonObject().get("end_hour").getAsString());
                        builder.append(" (");
                        builder.append(context.getString(R.string.day_sunday));
                        builder.append(")");
                        return builder.toString();
                    }

                // Gives the switch a return on every path; DAY_OF_WEEK never leaves 1 to 7.
                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses "hh:mm" without an AM/PM marker onto the epoch day. The split-hours branches of
     * getTimeOpenAm and getTimeOpenPm read both the current time and the endpoints this way. Text
     * that does not match returns null.
     */
    public static Date getTimeFmtNotAmPm(String timestr) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", Locale.getDefault());
        try {
            return formatter.parse(timestr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rewrites an English administrative-area name into a local prefix form when the country name
     * contains "indonesia" in any letter case. "Bandung City" becomes "Kota Bandung", and "Bogor
     * Regency" becomes "Kabupaten Bogor". The suffixes are tested in the order City, District,
     * Regency, Province, Island, and only the first match is rewritten. Other countries, and names
     * with none of these words, come back unchanged. A null country throws.
     */
    public static String convertAddress(String admin, String country) {
        if (country.toLowerCase(Locale.ROOT).contains("indonesia")) {
            if (admin.contains("City")) {
                // The spaced form is removed first, so the name loses the space before the word.
                // The bare form then removes the word where no space precedes it.
                admin = admin.replace(" City", "");
                admin = admin.replace("City", "");
                admin = "Kota " + admin;
                return admin;
            } else if (admin.contains("District")) {
                admin = admin.replace(" District", "");
                admin = admin.replace("District", "");
                admin = "Kabupaten " + admin;
                return admin;
            } else if (admin.contains("Regency")) {
                admin = admin.replace(" Regency", "");
                admin = admin.replace("Regency", "");
                admin = "Kabupaten " + admin;
                return admin;
            } else if (admin.contains("Province")) {
                admin = admin.replace(" Province", "");
                admin = admin.replace("Province", "");
                admin = "Provinsi " + admin;
                return admin;
            } else if (admin.contains("Island")) {
                admin = admin.replace(" Island", "");
                admin = admin.replace("Island", "");
                admin = "Pulau " + admin;
                return admin;
            }
        }

        return admin;
    }

    /**
     * Builds a "day month-name year" string from a Joda LocalDate, mapping month numbers 1 to 12
     * to R.string month names. Day 5 of month 9 in year 1445 gives "05 ", then the ramadhan text,
     * then " 1445". The month number is used as given, so the chronology the caller built the date
     * with decides which calendar it belongs to. A month outside 1 to 12 returns "".
     */
    public static String getDateHijri(LocalDate todayHijri, Context context) {
        try {
            switch (todayHijri.getMonthOfYear()) {
                case 1:
                    return todayHijri.toString("dd ") + context.getString(R.string.muharram) + todayHijri.toString(" yyyy");
                case 2:
                    return todayHijri.toString("dd ") + context.getString(R.string.safar) + todayHijri.toString(" yyyy");
                case 3:
                    return todayHijri.toString("dd ") + context.getString(R.string.rabiulawal) + todayHijri.toString(" yyyy");
                case 4:
                    return todayHijri.toString("dd ") + context.getString(R.string.rabiulakhir) + todayHijri.toString(" yyyy");
                case 5:
                    return todayHijri.toString("dd ") + context.getString(R.string.jumadilawal) + todayHijri.toString(" yyyy");
                case 6:
                    return todayHijri.toString("dd ") + context.getString(R.string.jumadilakhir) + todayHijri.toString(" yyyy");
                case 7:
                    return todayHijri.toString("dd ") + context.getString(R.string.rajab) + todayHijri.toString(" yyyy");
                case 8:
                    return todayHijri.toString("dd ") + context.getString(R.string.syaban) + todayHijri.toString(" yyyy");
                case 9:
                    return todayHijri.toString("dd ") + context.getString(R.string.ramadhan) + todayHijri.toString(" yyyy");
                case 10:
                    return todayHijri.toString("dd ") + context.getString(R.string.syawal) + todayHijri.toString(" yyyy");
                case 11:
                    return todayHijri.toString("dd ") + context.getString(R.string.dzulkojah) + todayHijri.toString(" yyyy");
                case 12:
                    return todayHijri.toString("dd ") + context.getString(R.string.dzulhijjah) + todayHijri.toString(" yyyy");
                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Finds which gap between the day's prayer times the current time falls in. It returns the
     * R.string prayer_ongoing text, the name of the next time and, after a newline and "± ", the
     * time left until it. The Imsak, Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha fields are read
     * as "kk:mm" strings and parsed onto the epoch day, like the current time, so the checks
     * compare times of day. After Isha, the last branch counts down across midnight to the next
     * Imsak.
     */
    public static String timeBefore(JsonObject timings, Context context) {
        // "kk" is the 1-to-24 hour field, so the current time is written and read back in 24-hour
        // form whatever the device's 12/24-hour setting.
        SimpleDateFormat format = new SimpleDateFormat("kk:mm", Locale.getDefault());
        try {

            Date timeImsak = get24HourFormats(timings.get("Imsak").getAsString());
            Date timeFajr = get24HourFormats(timings.get("Fajr").getAsString());
            Date timeSunrise = get24HourFormats(timings.get("Sunrise").getAsString());
            Date timeDhuhr = get24HourFormats(timings.get("Dhuhr").getAsString());
            Date timeAsr = get24HourFormats(timings.get("Asr").getAsString());
            Date timeMaghrib = get24HourFormats(timings.get("Maghrib").getAsString());
            Date timeIsha = get24HourFormats(timings.get("Isha").getAsString());
            // timeEnd is midnight on the epoch day, the lower bound of the window that leads up to
            // Imsak.
            Date timeEnd = get24HourFormats("00:00");
            long sum1 = timeIsha.getTime() + timeImsak.getTime();
            Date timeEndIsha = new Date(sum1);
            // Formatting and re-parsing the current time drops its date, so it lines up with the
            // parsed prayer times on the epoch day.
            Date currentTime = format.parse(format.format(Calendar.getInstance().getTime()));
            // Kept as text because calculateDiffTime and calculateDiff2Time parse their own
            // "kk:mm" strings.
            String current = format.format(Calendar.getInstance().getTime());
            String minute;
            String nameString;
            String middle = "";
            String namePrayer = "";
            // All checks are strict, so a moment exactly equal to a prayer time matches no window
            // and ends in the last branch.
            if (currentTime.after(timeImsak) && currentTime.before(timeFajr)) {
                middle = timings.get("Fajr").getAsString();
                namePrayer = context.getString(R.string.subuh);
                // Example: at 04:25 with Fajr at 04:30 the gap is 5 minutes, so the line after "±
                // " reads "5" followed by the minutes text.
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else if (currentTime.after(timeFajr) && currentTime.before(timeSunrise)) {
                middle = timings.get("Sunrise").getAsString();
                namePrayer = context.getString(R.string.terbit);
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else if (currentTime.after(timeSunrise) && currentTime.before(timeDhuhr)) {
                middle = timings.get("Dhuhr").getAsString();
                namePrayer = context.getString(R.string.dzuhur);
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else if (currentTime.after(timeDhuhr) && currentTime.before(timeAsr)) {
                middle = timings.get("Asr").getAsString();
                namePrayer = context.getString(R.string.ashar);
                // Example: at 12:10 with Asr at 15:15 the gap is 3 hours 5 minutes, shown as "3
                // <hours> 5 <minutes>".
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else if (currentTime.after(timeAsr) && currentTime.before(timeMaghrib)) {
                middle = timings.get("Maghrib").getAsString();
                namePrayer = context.getString(R.string.maghrib);
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else if (currentTime.after(timeMaghrib) && currentTime.before(timeIsha)) {
                middle = timings.get("Isha").getAsString();
                namePrayer = context.getString(R.string.isya);
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else if (currentTime.after(timeEnd) && currentTime.before(timeImsak)) {
                middle = timings.get("Imsak").getAsString();
                namePrayer = context.getString(R.string.imsak);
                minute = CollectionsUtil.calculateDiffTime(current, middle, context, "kk:mm");
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            } else {
                middle = timings.get("Imsak").getAsString();
                namePrayer = context.getString(R.string.imsak);
                // After Isha the wait is split at midnight: from now to 23:59, plus from 00:00 to
                // Imsak. With now at 20:30 and Imsak at 04:20, that is 3 h 29 min + 4 h 20 min = 7
                // h 49 min. The minute from 23:59 to 00:00 is not added.
                minute = CollectionsUtil.calculateDiff2Time(current, "23:59", "00:00", middle, context);
                nameString = context.getString(R.string.prayer_ongoing) + " " + namePrayer + "\n± " + minute;
                return nameString;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses "kk:mm" (hours 1 to 24) onto the epoch day. Text that does not match prints a stack
     * trace and returns null.
     */
    private static Date get24HourFormats(String date) {
        SimpleDateFormat format = new SimpleDateFormat("kk:mm", Locale.getDefault());
        try {
            return format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the gap from startTime to endTime as hours and minutes with the R.string hours and
     * minutes words. Both values are parsed as LocalTime with the given pattern, so 12:10 to 15:15
     * gives "3 <hours> 5 <minutes>". Whole hours with no minutes show only the hours part, such as
     * "2 <hours>". A gap under an hour shows only minutes, including "0 <minutes>" when the times
     * are equal. A parse failure returns "".
     */
    private static String calculateDiffTime(String startTime, String endTime, Context context, String time_format) {
        try {
            String totalTime;
            // The formatter's locale is fixed to English, so any AM/PM or name text in the pattern
            // parses the same whatever the device language.
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern(time_format, Locale.ENGLISH);
            LocalTime startingTime = LocalTime.parse(startTime, timeFormatter);
            LocalTime endingTime = LocalTime.parse(endTime, timeFormatter);
            Duration tempTotalTime = Duration.between(startingTime, endingTime);
            // toHours truncates, and minusHours keeps the remainder, so a 185-minute gap splits
            // into 3 hours and 5 minutes.
            long startHour = tempTotalTime.toHours();
            Duration tempMinutes = tempTotalTime.minusHours(startHour);
            long startMinute = tempMinutes.toMinutes();
            String hours = startHour + " " + context.getString(R.string.hours);
            String minutes = startMinute + " " + context.getString(R.string.minutes);
            if (startHour != 0 && startMinute == 0) {
                totalTime = hours;
            } else if (startHour == 0) {
                totalTime = minutes;
            } else {
                if (startMinute != 0)
                    totalTime = hours + " " + minutes;
                else
                    totalTime = minutes;
            }
            System.out.println("TotalTime in Hours and Mins Format is " + totalTime);
            return totalTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats a gap as days, hours and minutes with R.string unit words. Hours and minutes come
     * from the time-of-day parts of both strings, and days from their date parts. The pattern must
     * therefore carry both a date and a time for all four parses to succeed; otherwise the catch
     * returns "".
     */
    public static String calculateDiffTimeWithDays(String startTime, String endTime, Context context, String time_format) {
        try {
            String totalTime;
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern(time_format, Locale.ENGLISH);
            LocalTime startingTime = LocalTime.parse(startTime, timeFormatter);
            LocalTime endingTime = LocalTime.parse(endTime, timeFormatter);

            org.threeten.bp.LocalDate startingDate = org.threeten.bp.LocalDate.parse(startTime, timeFormatter);
            org.threeten.bp.LocalDate endingDate = org.threeten.bp.LocalDate.parse(endTime, timeFormatter);
            Duration tempTotalTime = Duration.between(startingTime, endingTime);
            long startHour = tempTotalTime.toHours();
            long days = ChronoUnit.DAYS.between(startingDate, endingDate);
            Duration tempMinutes = tempTotalTime.minusHours(startHour);
            long startMinute = tempMinutes.toMinutes();
            String allDays = days + " " + context.getString(R.string.days);
            String hours = startHour + " " + context.getString(R.string.hours);
            String minutes = startMinute + " " + context.getString(R.string.minutes);

            Log.d("kaokoakoa", allDays);
            Log.d("kaokoakoa", startTime);
            Log.d("kaokoakoa", endTime);

            // With at least one day, the day count comes first, followed by whichever of hours and
            // minutes is positive. For example, 1 day, 2 hours and 0 minutes gives "1 <days> 2
            // <hours>".
            if (days > 0) {
                if (startHour > 0 && startMinute <= 0) {
                    totalTime = allDays + " " + hours;
                } else if (startHour <= 0 && startMinute > 0) {
                    totalTime = allDays + " " + minutes;
                } else if (startHour > 0 || startMinute > 0) {
                    totalTime = allDays + " " + hours + " " + minutes;
                } else {
                    totalTime = allDays;
                }
            } else {
                if (startHour > 0 && startMinute <= 0) {
                    totalTime = hours;
                } else if (startHour <= 0 && startMinute > 0) {
                    totalTime = minutes;
                } else if (startHour > 0 || startMinute > 0) {
                    totalTime = hours + " " + minutes;
                } else {
                    totalTime = minutes;
                }
            }


            System.out.println("TotalTime in Hours and Mins Format is " + totalTime);
            return totalTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the total minutes between the two "yyyy-MM-dd HH:mm:ss" times, date included:
     * "2024-01-01 10:00:00" to "2024-01-01 12:45:00" gives 165. A parse failure returns 20.
     */
    public static long calculateDiffTime(String startTime, String endTime) {
        try {
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern ("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            LocalDateTime startingTime = LocalDateTime.parse(startTime, timeFormatter);
            LocalDateTime endingTime = LocalDateTime.parse(endTime, timeFormatter);
            // toMinutes drops leftover seconds and goes negative when endTime is earlier; a
            // 30-second gap such as 10:00:30 to 10:01:00 on the same day gives 0.
            return Duration.between(startingTime, endingTime).toMinutes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 20;
    }

    /**
     * Adds two same-day spans, startTime1→endTime1 and startTime2→endTime2, all in "kk:mm", and
     * formats the total the way calculateDiffTime does. timeBefore uses it to count across
     * midnight as now→23:59 plus 00:00→Imsak. The formatter uses the default locale rather than
     * English. Any parse failure returns "".
     */
    private static String calculateDiff2Time(String startTime1, String endTime1, String startTime2, String endTime2, Context context) {
        try {
            Duration durationTotal;
            String totalTime;
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("kk:mm", Locale.getDefault());
            LocalTime start1 = LocalTime.parse(startTime1, timeFormatter);
            LocalTime end1 = LocalTime.parse(endTime1, timeFormatter);

            LocalTime start2 = LocalTime.parse(startTime2, timeFormatter);
            LocalTime end2 = LocalTime.parse(endTime2, timeFormatter);
            Duration timeSpent1 = Duration.between(start1, end1);
            Duration timeSpent2 = Duration.between(start2, end2);
            // Summing the two Durations before splitting lets minutes from both spans carry into
            // hours: 29 + 20 minutes plus 3 + 4 hours gives 7 hours 49 minutes.
            durationTotal = timeSpent1.plus(timeSpent2);
            long startHour = durationTotal.toHours();
            Duration tempMinutes = durationTotal.minusHours(startHour);
            long startMinute = tempMinutes.toMinutes();
            String hours = startHour + " " + context.getString(R.string.hours);
            String minutes = startMinute + " " + context.getString(R.string.minutes);
            if (startHour != 0 && startMinute == 0) {
                totalTime = hours;
            } else if (startHour == 0) {
                totalTime = minutes;
            } else {
                if (startMinute != 0) {
                    totalTime = hours + " " + minutes;
                } else {
                    totalTime = minutes;
                }
            }
            System.out.println("TotalTime in Hours and Mins Format is " + totalTime);
            return totalTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverse-geocodes the coordinates through Android's Geocoder in the default locale and
     * returns the first of at most one result. The call blocks until the lookup finishes. An empty
     * result list makes get(0) throw; that exception, like a geocoder I/O failure, is caught and
     * gives null.
     */
    public static Address getAddress(Context context, double latitude, double longitude) {
        Address location;
        try {
            Geocoder geocoder;
            List<Address> addresses;
            Locale locale = Locale.getDefault();
            geocoder = new Geocoder(context, locale);
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            location = addresses.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return location;
    }

    /**
     * Starts a HERE reverse search for the coordinates, limited to one result. The language is US
     * English when LocaleHelper reports "en" and useSetLang is true, and Indonesian otherwise.
     * Failing to create the SearchEngine returns null.
     */
    public static com.here.sdk.search.Address getAddressHere(double latitude, double longitude, Context context, boolean useSetLang) {
        try {
            SearchEngine searchEngine = new SearchEngine();
            SearchOptions searchOptions = new SearchOptions();
            searchOptions.languageCode = "en".equalsIgnoreCase(LocaleHelper.getLanguage(context)) && useSetLang ? LanguageCode.EN_US : LanguageCode.ID_ID;
            searchOptions.maxItems = 1;
            // A one-element array is used because the anonymous callback cannot reassign a
            // captured local but can write into an array element.
            final com.here.sdk.search.Address[] address = new com.here.sdk.search.Address[1];
            searchEngine.search(new GeoCoordinates(latitude, longitude), searchOptions, new SearchCallback() {
                @Override
                public void onSearchCompleted(SearchError searchError, List<Place> list) {
                    if (searchError == null) {
                        address[0] = list.get(0).getAddress();
                    }
                }
            });

            return address[0];
        } catch (InstantiationErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reports whether the default SIM is in the ready state; it throws if the telephony service is
     * unavailable and getSystemService returns null.
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Returns the ICC IDs of all active subscriptions, joined with no separator, on API 22 and
     * later, or the SIM serial number on older releases, and only when READ_PHONE_STATE is
     * granted. Without the permission the result is "". An exception in the outer block, such as
     * from an absent subscription list, gives "0". A failure reading the older serial is printed
     * and leaves "".
     */
    public static String getIccId(Context context) {
        try {
            StringBuilder iccId = new StringBuilder();
            // checkCallingOrSelfPermission passes when either this app or a process calling into
            // it through IPC holds the permission.
            int permissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    List<SubscriptionInfo> subscriptionInfo = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                    for (int i = 0; i < subscriptionInfo.size(); i++) {
                        SubscriptionInfo info = subscriptionInfo.get(i);
                        iccId.append(info.getIccId());
                    }
                } else {
                    try {
                        iccId.append(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return iccId.toString();
        } catch (Exception e) {
            return "0";
        }
    }


    /**
     * Parses a "dd-MM-yyyy HH:mm:ss" string, adds the minutes through Calendar and formats the
     * result back in the same pattern. Hours, days, months and years roll over, so 23:50:00 plus
     * 15 becomes 00:05:00 with the date moved to the next day. Negative values subtract.
     * Unparseable text returns null. The formatter uses the default locale.
     */
    public static String addMinute(String date, int minute) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date d = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, minute);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as addMinute but adds hours; Calendar.add on HOUR shifts the time by that many hours,
     * so 22:30:00 plus 3 gives 01:30:00 of the next day. Unparseable text returns null.
     */
    public static String addHour(String date, int hour) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date d = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.HOUR, hour);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns whole hours from startTime's time of day to endTime's. Both are parsed with a
     * "dd-MM-yyyy HH:mm:ss" pattern but kept only as LocalTime, so the dates play no part:
     * 08:00:00 to 11:45:00 gives "3". toHours truncates toward zero, so only an end at least one
     * hour earlier than the start yields negative hours and triggers the recount. Any parse error
     * returns "".
     */
    public static String calculateDiffHoursForVerifikasi(String startTime, String endTime, String endRow) {
        try {
            long startHour;
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            LocalTime startingTime = LocalTime.parse(startTime, timeFormatter);
            LocalTime endingTime = LocalTime.parse(endTime, timeFormatter);
            Duration tempTotalTime = Duration.between(startingTime, endingTime);
            startHour = tempTotalTime.toHours();
            // For negative hours, the count is redone as the time from the value
            // LDate.currentDate("HH:mm:ss") yields up to 23:59:59, plus midnight to endRow. With
            // 22:00:00 and an endRow of 03:00:00, that is 1:59:59 + 3:00:00 = 4:59:59, so the
            // result is "4". endRow must be a bare "HH:mm:ss" time.
            if (startHour < 0) {
                DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault());
                LocalTime local1 = LocalTime.parse(LDate.currentDate("HH:mm:ss"), dateFormatter);
                LocalTime head = LocalTime.parse("23:59:59", dateFormatter);
                Duration tempTotalTimeOld = Duration.between(local1, head);
                LocalTime legOne = LocalTime.parse("00:00:00", dateFormatter);
                LocalTime legTwo = LocalTime.parse(endRow, dateFormatter);
                Duration currTempTotalTime = Duration.between(legOne, legTwo);
                Duration totalTimeTemp = tempTotalTimeOld.plus(currTempTotalTime);
                startHour = totalTimeTemp.toHours();
            }
            return String.valueOf(startHour);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the minutes left after whole hours are removed from the same start-to-end gap:
     * 08:00:00 to 11:45:00 is 3 h 45 min, so the result is "45". The remainder carries the sign of
     * the gap. An end earlier by a non-whole number of hours therefore gives negative minutes and
     * triggers the endRow recount. A gap of exactly -2 h leaves 0 and no recount.
     */
    public static String calculateDiffMinutesForVerifikasi(String startTime, String endTime, String endRow) {
        try {
            long startMinute;
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            LocalTime startingTime = LocalTime.parse(startTime, timeFormatter);
            LocalTime endingTime = LocalTime.parse(endTime, timeFormatter);
            Duration tempTotalTime = Duration.between(startingTime, endingTime);
            long startHour = tempTotalTime.toHours();
            // Subtracting the truncated hours leaves a Duration under one hour, with the gap's
            // sign, whose toMinutes is the minute part.
            tempTotalTime = tempTotalTime.minusHours(startHour);
            startMinute = tempTotalTime.toMinutes();
            if (startMinute < 0) {
                DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault());
                LocalTime local1 = LocalTime.parse(LDate.currentDate("HH:mm:ss"), dateFormatter);
                LocalTime head = LocalTime.parse("23:59:59", dateFormatter);
                Duration tempTotalTimeOld = Duration.between(local1, head);
                LocalTime legOne = LocalTime.parse("00:00:00", dateFormatter);
                LocalTime legTwo = LocalTime.parse(endRow, dateFormatter);
                Duration currTempTotalTime = Duration.between(legOne, legTwo);
                Duration totalTimeTemp = tempTotalTimeOld.plus(currTempTotalTime);
                startHour = totalTimeTemp.toHours();
                // After the recount the hours are removed again, so only the minute part is
                // returned; with the 4:59:59 total above, that is "59".
                tempTotalTime = totalTimeTemp.minusHours(startHour);
                startMinute = tempTotalTime.toMinutes();
            }
            return String.valueOf(startMinute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the seconds left after whole hours and minutes are removed: 08:00:00 to 11:45:30
     * gives "30". A negative remainder, from an end earlier than the start with leftover seconds,
     * triggers the same endRow recount. The seconds part of that total is returned, "59" in the
     * 4:59:59 example.
     */
    public static String calculateDiffSecondsForVerifikasi(String startTime, String endTime, String endRow) {
        try {
            long startSecond;
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            LocalTime startingTime = LocalTime.parse(startTime, timeFormatter);
            LocalTime endingTime = LocalTime.parse(endTime, timeFormatter);
            Duration tempTotalTime = Duration.between(startingTime, endingTime);
            long startHour = tempTotalTime.toHours();
            tempTotalTime = tempTotalTime.minusHours(startHour);
            long startMinute = tempTotalTime.toMinutes();
            tempTotalTime = tempTotalTime.minusMinutes(startMinute);
            // getSeconds on a Duration already stripped of hours and minutes is the seconds part,
            // between -59 and 59.
            startSecond = tempTotalTime.getSeconds();
            if (startSecond < 0) {
                DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault());
                LocalTime local1 = LocalTime.parse(LDate.currentDate("HH:mm:ss"), dateFormatter);
                LocalTime head = LocalTime.parse("23:59:59", dateFormatter);
                Duration tempTotalTimeOld = Duration.between(local1, head);
                LocalTime legOne = LocalTime.parse("00:00:00", dateFormatter);
                LocalTime legTwo = LocalTime.parse(endRow, dateFormatter);
                Duration currTempTotalTime = Duration.between(legOne, legTwo);
                Duration totalTimeTemp = tempTotalTimeOld.plus(currTempTotalTime);
                startHour = totalTimeTemp.toHours();
                startMinute = totalTimeTemp.minusHours(startHour).toMinutes();
                startSecond = totalTimeTemp.minusHours(startHour).minusMinutes(startMinute).getSeconds();
            }
            return String.valueOf(startSecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Multiplies dp by the display density without rounding: 16 dp at density 2.75 gives 44.0,
     * boxed as a Float.
     */
    public static Float convertDpToPixels(Context context, int option) {
        return option * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Picks one of three R.string texts from the current time of day. Morning is strictly between
     * 00:00:00 and 11:00:00, afternoon strictly between 11:00:01 and 15:00:00, and night strictly
     * between 15:00:01 and 23:59:59. Every value is parsed as "HH:mm:ss" onto the epoch day. A
     * time equal to any of these six bounds matches no window and returns null, as does a parse
     * failure.
     */
    public static String getEatTextQuistions (Context context) {
        try {
            String current = getCurrentTimeStr("HH:mm:ss");
            Date mTimeNow = getClockFormat(current);
            Date mTime1 = getClockFormat("00:00:00");
            Date mTime2 = getClockFormat("11:00:00");
            Date mTime3 = getClockFormat("11:00:01");
            Date mTime4 = getClockFormat("15:00:00");
            Date mTime5 = getClockFormat("15:00:01");
            // The pattern holds no letters, so getCurrentTimeStr returns "23:59:59" unchanged and
            // this bound is fixed.
            Date mTime6 = getClockFormat(getCurrentTimeStr("23:59:59"));

            if (mTimeNow != null) {
                if (mTimeNow.after(mTime1) && mTimeNow.before(mTime2)) {
                    return context.getString(R.string.eat_text_quistions_morning);
                } else if (mTimeNow.after(mTime3) && mTimeNow.before(mTime4)) {
                    return context.getString(R.string.eat_text_quistions_afternoon);
                } else if (mTimeNow.after(mTime5) && mTimeNow.before(mTime6)) {
                    return context.getString(R.string.eat_text_quistions_night);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses "HH:mm:ss" with the US locale onto the epoch day; text that does not match prints a
     * stack trace and returns null.
     */
    private static Date getClockFormat(String date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses text with any pattern the caller supplies, in the default locale, and returns null
     * when the text does not match. The formatter is built before the try, so an invalid pattern's
     * IllegalArgumentException is not caught here.
     */
    public static Date getDateFromStrDate(String time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return formatter.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the UTF-8 bytes of the text with MD5 and returns the 16-byte digest as 32 lowercase
     * hex digits. A missing algorithm or charset is printed and gives null.
     */
    private static String generateMD5(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing in 0x100 makes every byte print as three hex digits, and substring(1,3)
                // keeps the two low ones with any leading zero. 0x0A gives "10a" and then "0a"; a
                // byte of -1 masks to 0xFF, giving "1ff" and then "ff".
                sb.append(Integer.toHexString((b &0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Public, static and not final, so any class can reassign it and every later reader sees the
     * new value; 10000 is only the starting value.
     */
    public static int getSettingRadius = 10000;
}
