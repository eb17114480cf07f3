// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

public class GMSplashAd extends GMBaseAd {
    /** How long the placeholder splash stays before it is dismissed. */
    public static final long SHOW_MILLIS = 3000L;

    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlot slot, GMSplashAdLoadCallback callback) {
        post(() -> {
            ready = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    /** Shows the splash in the container: show now, dismiss after SHOW_MILLIS. */
    public void showAd(ViewGroup container) {
        if (!isReady()) {
            return;
        }
        ready = false;
        container.addView(placeholder("AD"));
        post(() -> listener.onAdShow());
        // Dismissal always comes after the fixed SHOW_MILLIS, whereas the SDK dismisses when the
        // ad ends or the user skips it.
        postDelayed(() -> listener.onAdDismiss(), SHOW_MILLIS);
    }
}
