// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {
    private GMAdOptionUtil() {
    }

    public static OptionBuilder getGMAdSlotGDTOption() {
        return new OptionBuilder("gdt");
    }

    public static OptionBuilder getGMAdSlotBaiduOption() {
        return new OptionBuilder("baidu");
    }

    public static final class OptionBuilder {
        private final String network;

        OptionBuilder(String network) {
            this.network = network;
        }

        public String build() {
            return network;
        }
    }
}
