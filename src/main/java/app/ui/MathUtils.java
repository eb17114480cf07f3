/*
 * Euclidean distance through Math.hypot, which avoids squaring by hand; (0,0) to (3,4) gives 5.
 */
package app.ui;

final class MathUtils {
    private MathUtils() {
    }

    /** The distance between (x1, y1) and (x2, y2). */
    static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
