/*
 * Runs setup once the ad SDK has started. AppContext is set up first because AppSettings reads its
 * preferences through AppContext.getContext().
 */
package app.lib.common.core.base.helper;

import android.app.Application;

import com.app.union.core.UnionConfig;
import com.tjbaobao.framework.base.BaseApplication;

import app.analytics.AnalyticsManager;
import core.AppContext;

/** The shared layer's setup, run once the ad SDK has started: context, analytics and channel config. */
public final class AppInitHelper {
    public static final AppInitHelper instance = new AppInitHelper();

    private AppInitHelper() {
    }

    public void init() {
        // The cast requires BaseApplication.context to be the Application itself; any other
        // Context throws ClassCastException here.
        Application application = (Application) BaseApplication.context;
        AppContext.init(application);
        AnalyticsManager.init(application);
        UnionConfig.Companion.init(application);
    }
}
