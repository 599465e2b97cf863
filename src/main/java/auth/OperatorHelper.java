/*
 * Maps the SIM operator string from TelephonyManager to the label that LoginAuth,
 * MobileAuthRequest and PhoneInfoCollector use to choose a carrier SDK and page.
 */
package auth;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator, by its network code: "CMCC", "CUCC", "CTCC" or "UNKNOWN".
 */
public class OperatorHelper {
    public static volatile OperatorHelper instance;

    public static OperatorHelper getInstance() {
        if (instance == null) {
            synchronized (OperatorHelper.class) {
                if (instance == null) {
                    instance = new OperatorHelper();
                }
            }
        }
        return instance;
    }

    public String getOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null operator both give UNKNOWN.
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return "UNKNOWN";
        }
        // Matching is exact on the whole string, so an empty or unlisted code falls to UNKNOWN.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "UNKNOWN";
        }
    }
}
