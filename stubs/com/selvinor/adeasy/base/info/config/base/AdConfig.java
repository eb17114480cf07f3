// Stand-in for the ad mediation SDK com.selvinor.adeasy: no ads are served; it only lets the app's code run.
package com.selvinor.adeasy.base.info.config.base;

public final class AdConfig {
    private AdConfig() {
    }

    public static PlatformConfig createByteDance(String appId) {
        return new PlatformConfig("byteDance", appId);
    }

    public static PlatformConfig createOMSdk(String appKey) {
        return new PlatformConfig("omSdk", appKey);
    }
}
