// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
