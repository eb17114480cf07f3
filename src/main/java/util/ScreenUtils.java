/*
 * Reads display sizes from the metrics of the system Resources rather than from any app context.
 */
package util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes, in pixels unless the name says dp. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenWidthDp() {
        // Example: 1080 pixels at density 3.0 gives 360 dp.
        return metrics().widthPixels / metrics().density;
    }

    /** The status bar's height, or 0 where the system has none. */
    public static int statusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no status_bar_height dimension, which
        // gives 0 here.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
