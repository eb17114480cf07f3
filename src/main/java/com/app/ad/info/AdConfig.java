/*
 * Declares one placement record and its loosely typed parameter map.
 */
package com.app.ad.info;

import java.util.HashMap;

/** Ad settings that come with remote config. */
public class AdConfig {
    /** One ad placement: its id, its type and extra values such as sizes. */
    public static class AdParameter {
        public String adId;
        public String adType;
        public Param param = new Param();
    }

    public static class Param extends HashMap<String, Object> {
        public int getParameterInt(String key, int def) {
            Object value = get(key);
            // Any Number is truncated, so 320.7 gives 320. A missing key, null or the string "320"
            // gives def.
            return value instanceof Number ? ((Number) value).intValue() : def;
        }
    }
}
