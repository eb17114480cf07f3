/*
 * Static helper that copies a whole stream into memory in 8192-byte chunks and decodes the
 * collected bytes as UTF-8.
 */
package utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** The stream as UTF-8 text, or null when it cannot be read. */
    public static String readToString(InputStream input) {
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of stream and may fill less than the buffer, so only n
            // bytes are copied each time; a 20000-byte stream arrives as 8192, 8192 and 3616.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }
}
