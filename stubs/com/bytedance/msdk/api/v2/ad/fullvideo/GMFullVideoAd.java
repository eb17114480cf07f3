// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlot slot, GMFullVideoAdLoadCallback callback) {
        post(() -> {
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    /** Plays a loaded ad through to its end; it can be shown once. */
    public void showFullAd(Activity activity) {
        if (!isReady()) {
            return;
        }
        ready = false;
        // Every show plays straight through to closed, whereas in the SDK the user can skip and
        // playback can fail.
        post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }
}
