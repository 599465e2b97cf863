/*
 * Produces a device identifier that stays fixed once chosen. getDeviceId first checks a static
 * cache, then the value saved under SP_KEY_DEVICE_ID, and only then derives a new ID and stores it
 * in both places. Derivation prefers ANDROID_ID, falls back to the wlan0 hardware MAC and finally
 * to a random UUID, then passes the chosen value through MD5Util. The IMEI and Android ID readers
 * catch exceptions and return empty strings, and getMacAddress returns a placeholder, so callers
 * test the results for validity instead of handling errors.
 */
package com.teldavex.core.utils;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.teldavex.core.constants.Constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import timber.log.Timber;

public class DeviceIdUtil {

    /**
     * Caches the hashed ID for the life of the process; it stays empty until getDeviceId fills it.
     */
    private static String sDeviceId;

    /**
     * Synchronized on the class, so concurrent first calls cannot each derive and store a
     * different ID, which the random UUID fallback would otherwise allow.
     */
    public synchronized static String getDeviceId() {
        // 已经获取，返回
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        // 之前获取过，并存入SP
        String deviceId = SPUtil.getString(Constants.SP_KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(deviceId)) {
            sDeviceId = deviceId;
            return deviceId;
        }
        // 新获取，并存入SP
        deviceId = getDeviceId(getAppContext());
        // Persisting keeps a UUID-based ID stable; without it, each new process could derive a
        // different random value.
        SPUtil.put(Constants.SP_KEY_DEVICE_ID, deviceId);
        sDeviceId = deviceId;
        return deviceId;
    }

    private static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    private static String getDeviceId(Context context) {
        String deviceId;

        // ANDROID_ID: 不需要持有任何权限，所以优先获取它做为deviceId
        deviceId = getAndroidId(context);
        // 如果android Id为空或者是空字符串，则获取mac地址
        if (TextUtils.isEmpty(deviceId)) {
            // Reached only when ANDROID_ID is null or empty. The MAC is kept when it is non-empty
            // and differs from DEFAULT_MAC.
            deviceId = getMacAddress(context);
            // 如果mac地址取的为无效地址，则使用UUID做为deviceId
            if (isInvalidMac(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        Timber.d("Finally deviceId: %s", deviceId);
        // 做一次MD5加密
        deviceId = MD5Util.stringToMD5(deviceId);
        Timber.d("Encrypt result: %s", deviceId);

        return deviceId;
    }

    /**
     * The fallback order depends on the API level. On API 29 and up it is MAC, then ANDROID_ID,
     * IMEI and UUID; below that it is IMEI, then MAC, ANDROID_ID and UUID.
     */
    @Deprecated
    private static String getDeviceIdOld(Context context) {
        String deviceId;
        // android 10，获取不到IMEI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 优先获取mac地址作为deviceId
            deviceId = getMacAddress(context);
            // 如果mac地址取的为无效地址，则使用android Id做为deviceId
            if (isInvalidMac(deviceId)) {
                deviceId = getAndroidId(context);
                // 如果android Id为空或者是空字符串，则获取IMEI，IMEI无效时使用UUID做为deviceId
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getIMEI(context);
                    if (isInvalidImei(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                    }
                }
            }
        } else {
            // 优先获取IMEI作为deviceId
            deviceId = getIMEI(context);
            // 如果IMEI取的为无效值，则使用mac地址做为deviceId
            if (isInvalidImei(deviceId)) {
                deviceId = getMacAddress(context);
                // 如果mac地址取的为无效地址，则使用android Id做为deviceId
                if (isInvalidMac(deviceId)) {
                    deviceId = getAndroidId(context);
                    // 如果android Id为空或者是空字符串，则使用UUID做为deviceId
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                    }
                }
            }
        }
        Timber.d("Finally deviceId: %s", deviceId);
        // 做一次MD5加密
        deviceId = MD5Util.stringToMD5(deviceId);
        Timber.d("Encrypt result: %s", deviceId);

        return deviceId;
    }

    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE the lookup is skipped and an empty string is returned.
            // getImei is used from API 26 and getDeviceId below it, and any exception also ends in
            // an empty string.
            if (PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return manager.getImei();
                }
                return manager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        try {
            // Settings.Secure.getString returns null when the setting is absent; callers treat
            // that like an empty value through TextUtils.isEmpty.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        // Only the network-interface lookup is used. A null or empty result becomes DEFAULT_MAC,
        // which isInvalidMac then rejects.
        String macAddress = getMacFromHardware();
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        return DEFAULT_MAC;
    }

    /**
     * Reads the MAC of the current Wi-Fi connection and upper-cases it with the English locale to
     * match the hardware-derived format. It returns an empty string on failure.
     */
    private static String getMacFromManager(Context context) {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    macAddress = macAddress.toUpperCase(Locale.ENGLISH);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Timber.d("getMacFromManager, mac: %s", macAddress);
        return macAddress;
    }

    /**
     * Takes the first output line as the MAC, trimmed and upper-cased, and returns null when the
     * read fails or yields nothing.
     */
    private static String getMacFromCommand() {
        String macAddress = null;
        try {
            Process process = Runtime.getRuntime().exec("cat/sys/class/net/wlan0/address");
            InputStreamReader input = new InputStreamReader(process.getInputStream());
            LineNumberReader lineReader = new LineNumberReader(input);
            macAddress = lineReader.readLine();
            if (!TextUtils.isEmpty(macAddress)) {
                macAddress = macAddress.trim().toUpperCase(Locale.ENGLISH);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Timber.d("getMacFromCommand, mac: %s", macAddress);
        return macAddress;
    }

    private static String getMacFromHardware() {
        String macAddress = null;
        StringBuilder builder = new StringBuilder();
        try {
            Enumeration<NetworkInterface> networkInterface = NetworkInterface.getNetworkInterfaces();
            if (networkInterface == null) {
                return null;
            }
            while (networkInterface.hasMoreElements()) {
                NetworkInterface nif = networkInterface.nextElement();
                // wlan0表示WiFi网络，eth0表示以太网，lo表示本地回环
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    // Only an interface named wlan0, in any letter case, is considered.
                    continue;
                }
                // 直接返回mac地址（mac地址数组中每个字节占一个位置）
                byte[] hardwareAddress = nif.getHardwareAddress();
                if (hardwareAddress == null) {
                    continue;
                }
                // 将mac地址数组中的字节全部拼接成字符串
                for (byte b : hardwareAddress) {
                    // Each byte becomes two upper-case hex digits and a colon. %X treats a Byte as
                    // unsigned, so (byte) 0xAB prints AB, and six bytes give 17 characters once
                    // the trailing colon is removed.
                    builder.append(String.format("%02X:", b));
                }
                // An empty address array leaves the builder empty, so macAddress becomes "" and
                // getMacAddress substitutes DEFAULT_MAC.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                macAddress = builder.toString();
                break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        Timber.d("getMacFromHardware, mac: %s", macAddress);

        return macAddress;
    }

    /**
     * This placeholder counts as no MAC; getMacAddress returns it whenever the lookup finds
     * nothing.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private static boolean isInvalidMac(String macAddress) {
        return TextUtils.isEmpty(macAddress) || DEFAULT_MAC.equals(macAddress);
    }

    private static boolean isInvalidImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return true;
        }
        // The pattern accepts only all-digit strings with at least one nonzero digit. So "0000" is
        // invalid, "0120" is valid, and any letter or separator makes the value invalid.
        Pattern numeral = Pattern.compile("^\\d*[1-9]+\\d*$");
        if (!numeral.matcher(imei).matches()) {
            return true;
        }
        return false;
    }
}
