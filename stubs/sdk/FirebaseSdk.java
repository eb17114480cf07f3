// Stand-in for the Firebase analytics SDK: it logs the events it is given.
package sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseSdk {
    private FirebaseSdk() {
    }

    public static void setUserProperty(Context context, String key, String value) {
        Log.i("Firebase", key + "=" + value);
    }

    public static void logEvent(Context context, String event, Bundle params) {
        Log.i("Firebase", event + " " + params);
    }
}
