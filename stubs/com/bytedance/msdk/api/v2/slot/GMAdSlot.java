// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

/** A request's settings; each ad kind's Builder takes the ones the app sets. */
public class GMAdSlot {
    public final Map<String, Object> values;

    GMAdSlot(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Settings are only kept in the values map, which the ad classes here never read, whereas the
     * SDK's builders shape the ad request from them.
     */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setBannerSize(int size) { return set("bannerSize", size); }
        public Builder setImageAdSize(int width, int height) { return set("imageAdSize", width + "x" + height); }
        public Builder setAllowShowCloseBtn(boolean allow) { return set("allowShowCloseBtn", allow); }
        public Builder setSplashPreLoad(boolean preload) { return set("splashPreLoad", preload); }
        public Builder setMuted(boolean muted) { return set("muted", muted); }
        public Builder setVolume(float volume) { return set("volume", volume); }
        public Builder setTimeOut(int timeOut) { return set("timeOut", timeOut); }
        public Builder setSplashButtonType(int type) { return set("splashButtonType", type); }
        public Builder setDownloadType(int type) { return set("downloadType", type); }
        public Builder setGMAdSlotGDTOption(Object option) { return set("gdtOption", option); }
        public Builder setGMAdSlotBaiduOption(Object option) { return set("baiduOption", option); }
        public Builder setUserID(String userId) { return set("userId", userId); }
        public Builder setUseSurfaceView(boolean use) { return set("useSurfaceView", use); }
        public Builder setOrientation(int orientation) { return set("orientation", orientation); }
        public Builder setBidNotify(boolean notify) { return set("bidNotify", notify); }

        public GMAdSlot build() {
            return new GMAdSlot(values);
        }
    }
}
