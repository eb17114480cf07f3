// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/** Application base that keeps the application context for the framework helpers. */
public class BaseApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
