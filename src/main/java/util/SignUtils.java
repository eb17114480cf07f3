/*
 * Signs text by hashing the key, a colon and the text with SHA-256 and returning lowercase hex.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtils {
    private SignUtils() {
    }

    /** The text signed with the key: SHA-256 of key and text, as hex; null where SHA-256 is missing. */
    public static String sign(String text, String key) {
        try {
            StringBuilder hex = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((key + ":" + text).getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers must handle null here, unlike SaltUtils.encode, which throws.
            return null;
        }
    }
}
