// Stand-in for the Adjust attribution SDK: it logs the events it is given.
package sdk;

import android.content.Context;
import android.util.Log;

public final class AdjustSdk {
    private AdjustSdk() {
    }

    public static void init(Context context, String key, boolean debug) {
    }

    public static void readOaid() {
    }

    public static void readImei() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(String event) {
        Log.i("Adjust", event);
    }
}
