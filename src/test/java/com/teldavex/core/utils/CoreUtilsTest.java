/*
 * Checks core utilities under Robolectric: DeviceIdUtil's id derived from ANDROID_ID and kept in
 * SPUtil, SPUtil's typed storage, StringUtil's validation and formatting, and DateUtil's
 * conversions. Each assertion pairs a fixed input with its exact output, so they double as
 * examples of each method's format.
 */
package com.teldavex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.FreshProcess;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void deviceIdIsAStableHashOfTheAndroidId() {
        // A new process: no id kept from a test that ran before.
        FreshProcess.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The id is the 32-character hex MD5 of ANDROID_ID, stored under "device_id" on first use.
        String id = DeviceIdUtil.getDeviceId();
        assertEquals(MD5Util.stringToMD5("a1b2c3d4e5f60718"), id);
        assertEquals(32, id.length());
        // Kept: a later change of the source does not change the id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "ffffffffffffffff");
        assertEquals(id, DeviceIdUtil.getDeviceId());
        assertEquals(id, SPUtil.getString("device_id", ""));
    }

    @Test
    public void spUtilStoresEachTypeAndRemoves() {
        SPUtil.put("flag", true);
        SPUtil.put("count", 3);
        SPUtil.put("time", 1700000000000L);
        SPUtil.put("name", "扫描");
        assertTrue(SPUtil.getBoolean("flag", false));
        assertEquals(3, SPUtil.getInteger("count", 0));
        assertEquals(1700000000000L, SPUtil.getLong("time", 0));
        assertEquals("扫描", SPUtil.getString("name", ""));
        // A missing key returns the given default.
        assertEquals("none", SPUtil.getString("absent", "none"));
        SPUtil.remove("name");
        assertFalse(SPUtil.contains("name"));
        // clear empties the whole store, so keys put earlier are gone too.
        SPUtil.clear();
        assertFalse(SPUtil.contains("flag"));
    }

    @Test
    public void stringUtilValidatesAndFormats() {
        assertTrue(StringUtil.isPhoneValid("13812345678"));
        // A second digit of 2 or a ten-digit number is refused, while an eleven-digit number
        // starting 138 passes.
        assertFalse(StringUtil.isPhoneValid("12812345678"));
        assertFalse(StringUtil.isPhoneValid("1381234567"));
        assertTrue(StringUtil.isVerifyCodeValid("123456"));
        assertFalse(StringUtil.isVerifyCodeValid("12345a"));
        // The first four and last two digits are kept with four stars between; a number too short
        // to mask gives null.
        assertEquals("1381****78", StringUtil.formatPhone("13812345678"));
        assertNull(StringUtil.formatPhone("123"));
        // The +86 prefix, spaces and dashes are stripped, leaving the eleven digits.
        assertEquals("13812345678", StringUtil.resizePhone("+86 138-1234-5678"));
        assertEquals("1,234,567", StringUtil.moneyFormat(1234567));
        // 1024 still shows in bytes, so KB starts only above 1024; 1536 / 1024 gives 1.50 KB.
        assertEquals("1024.00 B", StringUtil.formatSize(1024));
        assertEquals("1.50 KB", StringUtil.formatSize(1536));
        // 1234 is capped as "1000+", while 123456 is shown in units of ten thousand, as 123456 /
        // 10000 gives 12w+.
        assertEquals("1000+", StringUtil.formatCount(1234));
        assertEquals("12w+", StringUtil.formatCount(123456));
        assertEquals("1.5m", StringUtil.formatTime(90000, TimeUnit.MINUTES, 1));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", null);
        // A null value becomes an empty one, keys keep insertion order, and the space, & and = in
        // a value are percent-encoded, the space as %20 rather than +.
        params.put("q", "a b&c=d");
        assertEquals("https://x.example/p?a=1&b=&q=a%20b%26c%3Dd",
                StringUtil.additionalParamToBaseUrl("https://x.example/p", params));
    }

    @Test
    public void dateUtilConvertsBetweenTextAndTimestamps() {
        long ts = DateUtil.string2Timestamp("2026-01-02 03:04:05", DateUtil.YYYY_MM_DD_HH_MM_SS_FORMAT);
        assertEquals("2026.01.02", DateUtil.timestamp2String(ts, DateUtil.YYYY_MM_DD_FORMAT_1));
        assertEquals("20260102", DateUtil.string2String("2026-01-02", DateUtil.YYYY_MM_DD_FORMAT,
                DateUtil.YYYY_MM_DD_FORMAT_3));
        // ts plus 90 × 60,000 ms is 90 minutes later, so the interval in MINUTES is 90.
        assertEquals(90, DateUtil.getCurInterval(ts, ts + 90 * 60_000L, TimeUnit.MINUTES));
    }
}
