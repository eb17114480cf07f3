// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.tjbaobao.framework.base.BaseApplication;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static int getScreenWidth() {
        return BaseApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersion() {
        try {
            return BaseApplication.context.getPackageManager()
                    .getPackageInfo(BaseApplication.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneType() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
