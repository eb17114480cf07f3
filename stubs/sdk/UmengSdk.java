// Stand-in for the Umeng analytics SDK: it keeps and logs the events it is given.
package sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UmengSdk {
    /** Names of the events given to onEvent, oldest first. */
    public static final List<String> events = new ArrayList<>();

    private UmengSdk() {
    }

    public static void preInit(Context context, String key, String channel) {
    }

    public static void init(Context context, String key, String channel, String pushSecret) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static synchronized void onEvent(Context context, String event, Map<String, Object> params) {
        events.add(event);
        Log.i("Umeng", event + " " + params);
    }
}
