/*
 * Reads network facts through system services obtained from the application context: whether a
 * network is active, the device IP address, the Wi-Fi MAC address, and operator names and codes.
 * getIpAddress tries mobile data first, taking addresses from a scan of all network interfaces. It
 * then tries Wi-Fi through WifiManager and finally falls back to the loopback string. MAC lookups
 * read the wlan0 interface, and getMacAddress returns a fixed string when that yields nothing.
 */
package com.teldavex.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 网络工具类
 * <p>
 * 判断网络连接状态
 * 获取ip地址，mac地址，运营商信息
 * <p>
 */
public class NetworkUtil {

    private static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    // --------------------------- 网络状态 --------------------------------
    private ConnectivityManager getConnectivityManager() {
        // Looked up afresh on each call; isNetworkConnected calls it twice.
        return (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    public boolean isNetworkConnected() {
        if (getConnectivityManager() != null) {
            NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
            // Requires both an active network and isAvailable. With no active network,
            // getActiveNetworkInfo returns null and the result is false.
            return info != null && info.isAvailable();
        }
        return false;
    }

    // ------------------------------ 获取网络IP ----------------------------------

    /**
     * 获取客户端 IP 地址
     * @return String
     */
    public static String getIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo dataNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile data is checked before Wi-Fi, so with both connected the interface scan decides.
        // IPv4 is preferred and IPv6 is used only when no IPv4 was found. If both are empty, the
        // Wi-Fi check still runs.
        if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            String[] ips = getLocalIpAddress();
            if (!TextUtils.isEmpty(ips[0])) {
                return ips[0];
            } else if (!TextUtils.isEmpty(ips[1])) {
                return ips[1];
            }
        }
        NetworkInfo wifiNetworkInfo = connectivityManager.
                getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            String wifiAddress = getWifiAddress();
            if (!TextUtils.isEmpty(wifiAddress)) {
                return wifiAddress;
            }
        }
        // Returned when neither connection yields an address, so callers always get a non-null
        // string.
        return "127.0.0.1";
    }

    public static String[] getLocalIpAddress() {
        // Slot 0 holds an IPv4 address and slot 1 an IPv6 address; either stays null when none is
        // found.
        String[] ips = new String[2];
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // Loopback and link-local addresses are skipped. Each remaining match
                    // overwrites its slot, so the last IPv4 and last IPv6 address in enumeration
                    // order win.
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        if (addr instanceof Inet4Address) {
                            ips[0] = addr.getHostAddress();
                        } else if (addr instanceof Inet6Address) {
                            ips[1] = addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // On a SocketException the array is returned with whatever was collected so far,
            // possibly both null.
            ex.printStackTrace();
        }
        return ips;
    }

    /**
     * 获取WiFi地址
     * @return String
     */
    public static String getWifiAddress() {
        WifiManager wifiManager = (WifiManager) getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Returns null when Wi-Fi is off or there is no connection info; getIpAddress then falls
        // back to the loopback string.
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        int address = wifiInfo.getIpAddress();
        return intIpToStrIp(address);
    }

    public static String intIpToStrIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }


    // ------------------------------ 获取网络mac地址 ------------------------------
    /**
     * 获取客户端 Mac 地址
     *
     * @return String
     */
    public static String getMacAddress() {
        // Only the hardware interface is consulted; a null or empty result falls back to the fixed
        // string below.
        String macAddress = getMacFromHardware();
        if (!TextUtils.isEmpty(macAddress)) return macAddress;

        return "02:00:00:00:00:00";
    }

    public static String getMacFromManager() {
        WifiManager wifiManager = (WifiManager) getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            // An exception from getConnectionInfo is caught and treated like missing info, so the
            // method returns null.
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            return null;
        }
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    public static String getMacFromCommand() {
        String mac = null;
        try {
            // Runs cat on the wlan0 address file; only the first line of output is kept, trimmed.
            Process iFCmd = Runtime.getRuntime().exec(new String[]{"cat", "/sys/class/net/wlan0/address"});
            InputStreamReader iFAny = new InputStreamReader(iFCmd.getInputStream());
            LineNumberReader input = new LineNumberReader(iFAny);

            String line = "";

            // Stops at the first line read. With no output, readLine returns null and mac stays
            // null.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mac;
    }

    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared ignoring case, is considered; unnamed
                // and other interfaces are skipped.
                if (nif == null ||  nif.getName() == null || !"wlan0".equalsIgnoreCase(nif.getName()))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                // Interfaces without a readable hardware address are skipped instead of ending the
                // search.
                if (macBytes == null) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits plus a colon. %X on a Byte
                    // prints its unsigned value, so (byte)0xAB gives "AB". For bytes 1A 2B the
                    // builder holds "1A:2B:" before the trailing colon is removed.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Guarded because an empty address array leaves nothing to trim and yields an
                    // empty string, which getMacAddress treats as no result.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // --------------------------- 获取运营商信息 ---------------------------
    public static String getNetworkOperatorName() {
        TelephonyManager manager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Each operator getter fetches a TelephonyManager from the app context and returns its
        // value unchanged, with no caching.
        return manager.getNetworkOperatorName();
    }

    public static String getNetworkOperator() {
        TelephonyManager manager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperator();
    }

    public static String getSimOperatorName() {
        TelephonyManager manager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperatorName();
    }

    public static String getSimOperator() {
        TelephonyManager manager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperator();
    }

}
