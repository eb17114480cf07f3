/*
 * Builds random keys from a 32-character alphabet using a shared SecureRandom.
 */
package util;

import java.security.SecureRandom;

public final class RandomKeyUtils {
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom random = new SecureRandom();

    private RandomKeyUtils() {
    }

    /** A random key of letters and digits that cannot be mistaken for one another. */
    public static String randomKey(int length) {
        StringBuilder key = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position picks one of 32 characters evenly, so a key of length 8 has 32^8,
            // about 1.1 trillion, possible values.
            key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return key.toString();
    }
}
