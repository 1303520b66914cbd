/*
 * Hashes text into a fixed-width hex string with MessageDigest.
 */
package webapp.xinlianpu.com.xinlianpu.http.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string, as 32 lower-case hex digits (UTF-8 bytes).
 */
public class MD5Utils {

    public static String encode(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // The mask gives 0–255, so each byte makes exactly two digits: -1 becomes 255,
                // written "ff", and 10 is written "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
