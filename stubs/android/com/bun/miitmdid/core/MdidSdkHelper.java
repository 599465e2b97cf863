// Stand-in for the MSA OAID SDK (a device service, not rebuilt): it checks the app's certificate
// as the SDK does before it answers, then gives the device's OAID, made from its Android id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

public final class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;
    private static boolean sCertValid;

    private MdidSdkHelper() {
    }

    /** True for a PEM certificate that is valid today and issued for this app's package. */
    public static boolean InitCert(Context context, String pem) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            certificate.checkValidity();
            sCertValid = certificate.getSubjectX500Principal().getName().contains("CN=" + context.getPackageName());
        } catch (CertificateException | RuntimeException e) {
            sCertValid = false;
        }
        return sCertValid;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean getOaid, boolean getVaid, boolean getAaid,
                              IIdentifierListener listener) {
        if (!sCertValid) {
            return INIT_ERROR_CERT_ERROR;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = androidId == null ? ""
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return !oaid.isEmpty();
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return getOaid ? oaid : "";
            }

            // The VAID and AAID are always empty in this stub, and the getVaid and getAaid
            // arguments are ignored; the real SDK can supply these ids.
            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return INIT_INFO_RESULT_OK;
    }
}
