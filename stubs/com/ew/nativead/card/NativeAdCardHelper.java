// Stand-in for the native ad card service com.ew.nativead.card: there is no native ad to show.
package com.ew.nativead.card;

import android.content.Context;

public final class NativeAdCardHelper {
    private static String config;

    private NativeAdCardHelper() {
    }

    public static void initConfig(String json) {
        config = json;
    }

    public static boolean hasAd(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}
