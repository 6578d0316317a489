/*
 * Computes an installed package's signing-certificate fingerprint as colon-separated uppercase hex
 * through one shared instance that holds no state. The caller names the digest algorithm, and SHA1
 * is the constant offered for that.
 */
package demo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名信息
 */
public class AppInfoUtils {
    public static final String SHA1 = "SHA1";

    private static final AppInfoUtils instance = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return instance;
    }

    /**
     * 签名指纹，如 "AB:01:..."；读不到时为 null
     */
    public String getSignInfo(Context context, String packageName, String type) {
        try {
            // Only the first signature is hashed. Any failure is caught and gives null after a
            // stack trace, such as an unknown package, an algorithm name MessageDigest does not
            // know, or an empty or null signature array.
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance(type).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // For a Byte argument, %02X prints the unsigned value padded to two digits, so
                // (byte) 0x82 gives "82" and 0x0A gives "0A". A 20-byte SHA-1 digest therefore
                // becomes 40 hex digits plus 19 colons.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
