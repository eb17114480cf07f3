// Stand-in for the ad mediation SDK com.selvinor.adeasy: no ads are served; it only lets the app's code run.
package com.selvinor.adeasy;

import android.app.Application;
import android.util.Log;

import com.selvinor.adeasy.imp.ADEasyApplicationImp;

public final class ADEasy {
    private static final ConfigManager configManager = new ConfigManager();
    private static String channel;
    private static boolean logOpen;

    private ADEasy() {
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }

    /** Asks the app for its platform configs, then reports the end of init. */
    public static void init(Application application, ADEasyApplicationImp imp) {
        imp.createAdPlatformConfig("byteDance");
        imp.createAdPlatformConfig("omSdk");
        imp.onInitAfter();
    }

    public static void openLog() {
        logOpen = true;
        Log.i("ADEasy", "log open, channel " + channel);
    }

    /** No online parameters are served: each one gives the caller's default back. */
    public static OLParameter getOLParameter(String key) {
        return new OLParameter(key);
    }

    public static final class OLParameter {
        public final String key;

        OLParameter(String key) {
            this.key = key;
        }

        public String getString(String def) {
            return def;
        }

        public float getFloat(float def) {
            return def;
        }
    }

    public static final class ConfigManager {
        public final CtrlManager bannerCtrlManager = new CtrlManager();
        public final CtrlManager insCtrlManager = new CtrlManager();

        public CtrlManager getBannerCtrlManager() {
            return bannerCtrlManager;
        }

        public CtrlManager getInsCtrlManager() {
            return insCtrlManager;
        }
    }

    public static final class CtrlManager {
        private boolean autoShow;
        private int offset;
        private long intervalTime;
        private int step;

        public boolean isAutoShow() {
            return autoShow;
        }

        public void setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }
}
