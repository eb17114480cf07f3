/*
 * Holds the GroMore ad settings as public fields, with each ad placement listed in parameters as
 * an AdConfig.AdParameter.
 */
package com.app.ad.adapter.gro.more;

import com.app.ad.info.AdConfig;

import java.util.ArrayList;
import java.util.List;

/** The GroMore settings inside remote config's "groMore" object. */
public class GroMoreAdConfig {
    public String appId;
    public String appName;
    public String appKey;
    public String currentTest;
    public String customLocalConfig;
    public boolean isAutoQueryPermission;
    /** Seconds. */
    public int splashTimeOut = 3;
    public List<AdConfig.AdParameter> parameters = new ArrayList<>();

    /** The placement of the given ad type, or null. */
    public AdConfig.AdParameter getParameter(String adType) {
        // A linear scan returns the first placement whose adType equals the argument, so with
        // duplicates the earlier entry wins. The argument must not be null.
        for (AdConfig.AdParameter parameter : parameters) {
            if (adType.equals(parameter.adType)) {
                return parameter;
            }
        }
        return null;
    }
}
