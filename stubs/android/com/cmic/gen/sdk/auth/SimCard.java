// Part of the carrier sign-in stand-ins: the phone's SIM, as the carriers see it.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class SimCard {
    private SimCard() {
    }

    /** The SIM's number, or "" without one. */
    public static String number(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = manager == null ? null : manager.getLine1Number();
        if (number == null) {
            return "";
        }
        number = number.replaceAll("[^0-9]", "");
        return number.length() > 11 ? number.substring(number.length() - 11) : number;
    }

    public static String masked(String number) {
        return number.length() < 11 ? number : number.substring(0, 3) + "****" + number.substring(7);
    }

    /** The carrier's word for the number it vouches for, which the app's server checks. */
    public static String token(String number) {
        return Base64.encodeToString(("mobile=" + number).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
