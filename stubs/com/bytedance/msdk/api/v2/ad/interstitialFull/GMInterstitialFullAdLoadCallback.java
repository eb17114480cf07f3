// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();

    void onInterstitialFullLoadFail(AdError adError);
}
