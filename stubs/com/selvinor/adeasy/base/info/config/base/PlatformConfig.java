// Stand-in for the ad mediation SDK com.selvinor.adeasy: no ads are served; it only lets the app's code run.
package com.selvinor.adeasy.base.info.config.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformConfig {
    public final String platform;
    public final String key;
    /** Ad id to ad type. */
    public final Map<String, String> parameters = new LinkedHashMap<>();

    public PlatformConfig(String platform, String key) {
        this.platform = platform;
        this.key = key;
    }

    public PlatformConfig addParameter(String adId, String type) {
        parameters.put(adId, type);
        return this;
    }
}
