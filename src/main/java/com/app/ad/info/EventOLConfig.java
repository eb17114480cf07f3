/*
 * Holds one switch per ad event and fills them from remote config the first time get() runs after
 * that config has loaded.
 */
package com.app.ad.info;

import org.json.JSONObject;

import config.RemoteConfig;

/** Which ad events are tracked, from the remote-config object "adEvent"; each is off by default. */
public class EventOLConfig {
    public boolean onAdCallBanner;
    public boolean onAdCallVideo;
    public boolean onAdCallInterstitial;
    public boolean onAdCallSplash;
    public boolean onAdError;
    public boolean onAdLoad;
    public boolean onAdLoadFail;
    public boolean onAdLoadStart;

    private boolean loaded;

    /**
     * Synchronized, so two threads cannot both run the one-time read.
     */
    public synchronized EventOLConfig get() {
        // Until RemoteConfig reports loaded, each call returns the all-false defaults and tries
        // again next time. After one read the flags never refresh, and a missing "adEvent" object
        // still marks them loaded with every flag false.
        if (!loaded && RemoteConfig.isLoaded()) {
            loaded = true;
            JSONObject json = RemoteConfig.getConfigJson().optJSONObject("adEvent");
            if (json != null) {
                onAdCallBanner = json.optBoolean("onAdCallBanner");
                onAdCallVideo = json.optBoolean("onAdCallVideo");
                onAdCallInterstitial = json.optBoolean("onAdCallInterstitial");
                onAdCallSplash = json.optBoolean("onAdCallSplash");
                onAdError = json.optBoolean("onAdError");
                onAdLoad = json.optBoolean("onAdLoad");
                onAdLoadFail = json.optBoolean("onAdLoadFail");
                onAdLoadStart = json.optBoolean("onAdLoadStart");
            }
        }
        return this;
    }
}
