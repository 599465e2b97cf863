/*
 * Reads identity details of the running app from PackageManager: the uppercase hex MD5 of the
 * app's first signing certificate, and the app's package name. Both methods return the string "-1"
 * when the context is null or the package lookup fails, so callers get a marker string instead of
 * null.
 */
package auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageUtils {

    public static String getAppSignatureMd5(Context context) {
        String str = "-1";
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Only the first signature is hashed. A package with no signatures keeps the "-1"
            // result.
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                byte[] rawcert = signature.toByteArray();
                StringBuffer buffer = new StringBuffer();
                try {
                    // 拿到Md5实例
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.reset();
                    digest.update(rawcert);
                    byte[] digestBytes = digest.digest();
                    for (int i = 0, length = digestBytes.length; i < length; i++) {
                        // Masking with 0xff turns a negative byte such as -1 into 255, so
                        // toHexString gives "ff" instead of "ffffffff".
                        int digestByte = digestBytes[i] & 0xff;
                        // A value below 16, such as 10 ("a"), gets a leading zero, so every byte
                        // becomes exactly two characters. A 16-byte MD5 digest therefore yields 32
                        // characters.
                        if (Integer.toHexString(digestByte).length() == 1) {
                            buffer.append("0").append(Integer.toHexString(digestByte));
                        } else {
                            buffer.append(Integer.toHexString(digestByte));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If getting the MD5 instance throws, the buffer stays empty and the result is an
                // empty string, not "-1".
                str = buffer.toString().toUpperCase();
            }
        }
        return str;
    }

    /**
     * Looks the package up by the context's own package name and returns the name recorded in
     * PackageInfo. A lookup failure is swallowed and yields "-1".
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return "-1";
        }
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return "-1";
    }
}
