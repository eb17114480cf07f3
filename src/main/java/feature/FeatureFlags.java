/*
 * Answers feature questions by looking up SDK classes in package sdk by name and reading
 * AppContext switches.
 */
package feature;

import core.AppContext;

/** Which analytics SDKs the app holds, and the switches that go with them. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isAnalyticsEnabled() {
        // canInitEvent defaults to true, so analytics is on unless the settings asset turns it
        // off.
        return AppContext.getConfig().canInitEvent();
    }

    public static boolean hasUmeng() {
        return ClassAvailability.exists("sdk.UmengSdk");
    }

    public static boolean hasAdjust() {
        return ClassAvailability.exists("sdk.AdjustSdk");
    }

    /** OAID is the advertising id of Chinese devices. */
    public static boolean hasAdjustOaid() {
        // isChina defaults to true, so with the Adjust class present and no china setting this
        // answers true.
        return hasAdjust() && AppContext.isChina();
    }

    public static boolean hasAdjustImei() {
        return false;
    }

    public static boolean hasAppsFlyer() {
        return ClassAvailability.exists("sdk.AppsFlyerSdk");
    }

    public static boolean hasFirebase() {
        return ClassAvailability.exists("sdk.FirebaseSdk");
    }

    public static boolean canSetUserProperty() {
        return hasFirebase();
    }
}
