/*
 * Converts between the current time, Date objects, epoch-millisecond timestamps and formatted
 * strings, using SimpleDateFormat with the default locale. Each one-argument overload delegates to
 * its two-argument form with the yyyy-MM-dd HH:mm:ss pattern. string2Timestamp and string2String
 * build on string2Date, while timestamp2String builds on timestamp2Date and date2String. Parse
 * problems are reported as null or 0 rather than thrown: string2Date catches ParseException, and
 * the String timestamp overload catches every exception.
 */
package com.teldavex.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DateUtil {

    public static final String YYYY_MM_DD_FORMAT = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_FORMAT_1 = "yyyy.MM.dd";
    public static final String YYYY_MM_DD_FORMAT_2 = "yyyy/MM/dd";
    public static final String YYYY_MM_DD_FORMAT_3 = "yyyyMMdd";
    public static final String YYYY_MM_DD_HH_MM_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM_SS_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Milliseconds follow a colon rather than a dot, for example 13:05:09:042.
     */
    public static final String YYYY_MM_DD_HH_MM_SS_SSS_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";


    /**
     * 以指定格式，返回当前时间
     */
    public static String getCurTime(String format) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date());
    }

    public static String getCurTime() {
        return getCurTime(YYYY_MM_DD_HH_MM_SS_FORMAT);
    }

    public static long getCurTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 返回结束时间和起始时间的时间差
     */
    public static long getCurInterval(long startTime, long endTime, TimeUnit timeUnit) {
        // A start time of zero or below is returned unchanged rather than as an interval, so the
        // caller gets back 0 or the negative input.
        if (startTime <= 0) {
            return startTime;
        }
        long interval = endTime - startTime;
        Timber.d("start: %d, end: %d, duration: %d", startTime, endTime, interval);
        // Conversions truncate, so 5,400,000 ms gives 1 for HOURS and 90 for MINUTES. MILLISECONDS
        // and unlisted units such as MICROSECONDS fall through to the raw millisecond difference.
        switch (timeUnit) {
            case DAYS:
                return TimeUnit.MILLISECONDS.toDays(interval);
            case HOURS:
                return TimeUnit.MILLISECONDS.toHours(interval);
            case MINUTES:
                return TimeUnit.MILLISECONDS.toMinutes(interval);
            case SECONDS:
                return TimeUnit.MILLISECONDS.toSeconds(interval);
        }
        return interval;
    }

    /**
     * 以指定格式，日期转字符串
     */
    public static String date2String(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    public static String date2String(Date date) {
        return date2String(date, YYYY_MM_DD_HH_MM_SS_FORMAT);
    }

    /**
     * 以指定格式，字符串转日期
     */
    public static Date string2Date(String dateString, String format) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            // Only ParseException is caught, and it leaves date null. SimpleDateFormat is lenient
            // by default, so out-of-range fields such as month 13 roll over instead of failing.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date string2Date(String dateString) {
        return string2Date(dateString, YYYY_MM_DD_HH_MM_SS_FORMAT);
    }

    /**
     * 以指定格式，时间戳转字符串
     */
    public static String timestamp2String(long timestamp, String format) {
        Date date = timestamp2Date(timestamp);
        return date2String(date, format);
    }

    public static String timestamp2String(long timestamp) {
        return timestamp2String(timestamp, YYYY_MM_DD_HH_MM_SS_FORMAT);
    }

    /**
     * 以指定格式，字符串转时间戳
     */
    public static long string2Timestamp(String dateString, String format) {
        Date date = string2Date(dateString, format);
        // A string that does not parse gives 0 instead of a timestamp.
        return date != null ? date2Timestamp(date) : 0;
    }

    public static long string2Timestamp(String dateString) {
        return string2Timestamp(dateString, YYYY_MM_DD_HH_MM_SS_FORMAT);
    }

    /**
     * 以指定格式，时间戳字符串转日期字符串（不足13位按秒处理）
     */
    public static String timestamp2String(String milliseconds, String format) {
        try {
            long timestamp = Long.parseLong(milliseconds);
            // The digit count decides the unit: "1234567890" has 10 characters and is multiplied
            // by 1000 as seconds, while a 13-character value is used as milliseconds. A minus sign
            // or leading zeros count toward the length.
            if (milliseconds.length() < 13) {
                timestamp = timestamp * 1000;
            }
            return timestamp2String(timestamp, format);
        } catch (Exception e) {
            return null;
        }
    }

    public static String timestamp2String(String milliseconds) {
        return timestamp2String(milliseconds, YYYY_MM_DD_HH_MM_SS_FORMAT);
    }

    /**
     * 时间戳转日期
     */
    public static Date timestamp2Date(long timestamp) {
        return new Date(timestamp);
    }

    /**
     * 日期转时间戳
     */
    public static long date2Timestamp(Date date) {
        return date.getTime();
    }

    /**
     * 将时间字符串fromPattern格式  ---》  toPattern格式
     */
    public static String string2String(String datetime, String fromPattern, String toPattern) {
        String result = null;
        Date date = string2Date(datetime, fromPattern);
        // A string that does not parse with fromPattern yields null rather than a reformatted
        // value.
        if (date != null) {
            result = date2String(date, toPattern);
        }
        return result;
    }
}
