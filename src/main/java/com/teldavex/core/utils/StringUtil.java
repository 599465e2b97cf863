/*
 * Static string helpers that work independently of each other: locale-aware formatting, regex
 * checks for phone numbers, codes, emails and passwords, phone masking and cleanup, and formatting
 * of money, sizes, counts and durations. One more helper appends encoded query parameters to a
 * URL. Resource strings are read through UIUtil.
 */
package com.teldavex.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.StringRes;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import timber.log.Timber;

public class StringUtil {

    /**
     * Reads the resource string, then formats it with the device's default locale, which also
     * decides how digits and decimal marks are written.
     */
    public static String format(@StringRes int stringRes, Object... args) {
        return format(UIUtil.getString(stringRes), args);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. Spaces, dashes
        // or a leading plus sign make it fail, and resizePhone removes those.
        return phone.matches("^1[3-9][0-9]{9}$");
    }

    public static boolean isVerifyCodeValid(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            return false;
        }
        return verifyCode.matches("^[0-9]{6}$");
    }

    public static boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    }

    public static boolean isPasswordValid(String password) {
        if (password == null || password.isEmpty() || password.trim().isEmpty()) {
            return false;
        }
        // Accepts 6 to 16 ASCII letters or digits; any symbol or space fails.
        return Pattern.matches("^[0-9a-zA-Z]{6,16}$", password);
    }

    public static boolean isApkMd5SignValid(String apkMd5Sign) {
        // Accepts sixteen hex byte pairs, each with an optional colon after it, so both the plain
        // 32-character form and the colon-separated form pass.
        return apkMd5Sign.matches("^([0-9a-fA-F]{2}[:]?){16}$");
    }

    public static String formatPhone(String phone) {
        if (!isPhoneValid(phone)) {
            return null;
        }
        // Keeps the first four and last two characters around four asterisks, so 13812345678
        // becomes 1381****78. Input that fails isPhoneValid gives null.
        return phone.substring(0, 4)
                .concat("****")
                .concat(phone.substring(phone.length() - 2));
    }

    /**
     * 格式化手机号：去掉空格、横线及国际区号前缀
     *
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    public static String resizePhone(String phone) {
        if (phone == null || phone.isEmpty() || phone.trim().isEmpty()) {
            return phone;
        }
        // After spaces and dashes are removed, a value made of a plus sign and only digits loses
        // its first three characters. For example, +86 138-1234-5678 becomes +8613812345678 and
        // then 13812345678.
        phone = phone.trim().replaceAll(" ", "").replaceAll("-", "");
        if (phone.matches("^\\+[0-9]{2,}$")) {
            phone = phone.substring(3);
        }
        return phone;
    }

    public static String moneyFormat(@IntRange(from = 0) int amount) {
        if (amount == 0) {
            return "0";
        }
        // Groups thousands with the default locale's separator; in an English locale 1234567
        // becomes 1,234,567.
        DecimalFormat formatter = new DecimalFormat("###,##0");
        return formatter.format(amount);
    }

    public static String amountFormat(@IntRange(from = 0) int amount) {
        String symbol = "\u20B9";
        return amountFormat(symbol, amount);
    }

    public static String amountFormat(String symbol, @IntRange(from = 0) int amount) {
        if (symbol == null || symbol.isEmpty()) {
            symbol = "\u20B9";
        }
        return symbol.concat(" ").concat(moneyFormat(amount));
    }

    public static String timeFormat(@IntRange(from = 0) int time) {
        if (time == 0) {
            return "0";
        }
        // Pads to at least two digits, so 5 becomes 05 and 125 stays 125. Zero comes back as a
        // single 0.
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(time);
    }

    /**
     * 通过拼接参数生成url地址
     * @param url 网址
     * @param maps LinkedHashMap类型参数键值对
     * @return 参数拼接的url
     */
    public static String additionalParamToBaseUrl(String url, LinkedHashMap<String, String> maps) {
        if (!TextUtils.isEmpty(url) && !CollectionUtil.isEmpty(maps)) {
            // Keys that are null or empty are skipped, null values become empty, and the rest are
            // percent-encoded. For example, {a=1, b=null, c=x y} gives url?a=1&b=&c=x%20y.
            StringBuilder stringBuffer = new StringBuilder(url);
            stringBuffer.append("?");
            for (String key : maps.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                stringBuffer.append(Uri.encode(key) + "=").append(TextUtils.isEmpty(maps.get(key)) ? "" : Uri.encode(maps.get(key))).append("&");
            }
            // Removes the last character: the & after the final pair, or the ? itself when every
            // key was skipped, which gives back the original url.
            url = stringBuffer.substring(0, stringBuffer.length() - 1);
            Timber.d("new url: %s", url);
        }
        return url;
    }

    public static String formatSize(long size) {
        // Units are checked from largest to smallest and chosen only when the value is strictly
        // above 1. So 1536 gives 1.50 KB, but exactly 1024 gives 1024.00 B.
        double kBytes = (double) size / 1024;
        double mByte = kBytes / 1024;
        double gByte = mByte / 1024;
        double tByte = gByte / 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        if (tByte > 1) {
            return df.format(tByte).concat(" TB");
        }
        if (gByte > 1) {
            return df.format(gByte).concat(" GB");
        }
        if (mByte > 1) {
            return df.format(mByte).concat(" MB");
        }
        if (kBytes > 1) {
            return df.format(kBytes).concat(" KB");
        }
        return df.format((double) size).concat(" B");
    }

    /**
     * Zero or less gives an empty string. From 1000 to 9999 only the first digit is kept and 000+
     * follows, so 2345 becomes 2000+. Below 100000000 the last four digits are dropped and w+ is
     * added, so 123456 becomes 12w+. Larger values drop eight digits and add 亿+.
     */
    public static String formatCount(int count) {
        StringBuilder builder = new StringBuilder();
        if (count <= 0) {
            builder.append("");
        } else if (count < 1000) {
            builder.append(count);
        } else if (count < 10000) {
            builder.append(count).replace(1, builder.length(), "000").append("+");
        } else if (count < 100000000) {
            builder.append(count).delete(builder.length() - 4, builder.length()).append("w+");
        } else {
            builder.append(count).delete(builder.length() - 8, builder.length()).append("亿+");
        }
        builder.trimToSize();
        return builder.toString();
    }

    /**
     * time is read as milliseconds and shown in timeUnit. The factor is multiplied by 1000, 60, 60
     * and 24 as the unit goes from seconds up to days, which works because TimeUnit constants are
     * declared smallest first. Units below seconds keep a factor of 1 and the ms suffix. For
     * example, 90000 with MINUTES and scale 1 gives 1.5m.
     */
    public static String formatTime(long time, TimeUnit timeUnit, int scale) {
        BigDecimal duration = new BigDecimal(time);
        long factor = 1;
        String unit = "ms";
        if (timeUnit.ordinal() >= TimeUnit.SECONDS.ordinal()) {
            factor *= 1000;
            unit = "s";
        }
        if (timeUnit.ordinal() >= TimeUnit.MINUTES.ordinal()) {
            factor *= 60;
            unit = "m";
        }
        if (timeUnit.ordinal() >= TimeUnit.HOURS.ordinal()) {
            factor *= 60;
            unit = "h";
        }
        if (timeUnit.ordinal() >= TimeUnit.DAYS.ordinal()) {
            factor *= 24;
            unit = "d";
        }
        return format("%s%s", duration.divide(new BigDecimal(factor), scale,
                RoundingMode.HALF_UP).toString(), unit);
    }
}
