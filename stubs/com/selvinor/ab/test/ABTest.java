// Stand-in for the A/B test and event service com.selvinor.ab.test: it logs the events it is given.
package com.selvinor.ab.test;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class ABTest {
    private static final ABTest instance = new ABTest();
    private static boolean isNewUser;

    private ABTest() {
    }

    public static void init(Application application, boolean isNew) {
        isNewUser = isNew;
    }

    public static ABTest getInstance(Context context) {
        return instance;
    }

    public void event(String key, String value) {
        Log.i("ABTest", key + "=" + value);
    }

    public void event(String key, int value) {
        Log.i("ABTest", key + "=" + value);
    }

    public void event(String key, Map<String, String> values) {
        Log.i("ABTest", key + "=" + values);
    }
}
