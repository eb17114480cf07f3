// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "TJFramework";

    private LogUtil() {
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
