/*
 * Formats and parses times as local-time strings with SimpleDateFormat. Instance methods are
 * reached through one shared instance from instance(); the static helpers build strings for the
 * current moment in several patterns, some made only of hyphens or underscores for use in file
 * names.
 */
package com.brivoza.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeWrapper {
    private static DateTimeWrapper wrapper = new DateTimeWrapper();

   public static DateTimeWrapper instance() {
        return wrapper;
    }

    public String getStringTime(long longTime) {
        // A new formatter is made on every call because SimpleDateFormat holds mutable state,
        // which keeps the method usable from several threads.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // format accepts the long as a Number of milliseconds since the epoch.
        return formatter.format(longTime);
    }



    public String getStringTime(Date dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        return formatter.format(dateTime);
    }
    public String getCurrentStringTime() {
        return getStringTime(System.currentTimeMillis());
    }

    public static long getCurrentDateDayNumber()
    {
        // Whole days since the epoch, by integer division of milliseconds by 86,400,000; for
        // example, 172,800,000 ms gives day 2. Days roll over at UTC midnight, not at local
        // midnight.
        return System.currentTimeMillis()/(3600*24*1000);
    }

    public static String getCurrentDateHHFile()
    {
        // Hour precision with hyphens only, so the result can be used in a file name.
        SimpleDateFormat  format1 = new SimpleDateFormat("yyyy-MM-dd-HH");
        String date1 = format1.format(new Date(System.currentTimeMillis()));

        return date1;
    }

    public static String getCurrentDateMMFile()
    {
        SimpleDateFormat  format1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String date1 = format1.format(new Date(System.currentTimeMillis()));

        return date1;
    }
    public static String getCurrentDate()
    {
        SimpleDateFormat  format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date1 = format1.format(new Date(System.currentTimeMillis()));

        return date1;
    }


    public static String getCurrentDateHH()
    {
        SimpleDateFormat  format1 = new SimpleDateFormat("yyyy-MM-dd HH");
        String date1 = format1.format(new Date(System.currentTimeMillis()));
        return  date1;
    }

    public static String getCurrentDateDay()
    {
        // Underscores separate the parts and there is no time part, so every call on the same
        // local day returns the same string.
        SimpleDateFormat  format1 = new SimpleDateFormat("yyyy_MM_dd");
        String date1 = format1.format(new Date(System.currentTimeMillis()));
        return  date1;
    }

    /**
     * Throws ParseException when the text does not start with the full pattern; the default
     * lenient parsing accepts out-of-range fields such as month 13 by rolling them over.
     */
    public Date getJavaDateTime(String dateTime) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.parse(dateTime);
    }


    /**
     * Same pattern and behaviour as getJavaDateTime.
     */
    public Date getJavaDate(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(date);
    }
}
