// Stand-in for the AppsFlyer attribution SDK: it logs the events it is given.
package sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerSdk {
    private AppsFlyerSdk() {
    }

    public static void init(Application application, String key) {
    }

    public static void logEvent(Context context, String event, Map<String, Object> params) {
        Log.i("AppsFlyer", event + " " + params);
    }
}
