// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** What every ad kind shares: its activity, its id, whether it is loaded and its price. */
public abstract class GMBaseAd {
    /** eCPM reported for every shown placeholder, in millionths. */
    public static final String PLACEHOLDER_ECPM = "0";

    protected final Activity activity;
    protected final String adUnitId;
    protected boolean ready;
    protected boolean destroyed;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /**
     * Always a fixed price in this stub, while the SDK reports the eCPM of the ad that was
     * actually shown.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(PLACEHOLDER_ECPM);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    /** Runs on the main thread after the current work, as the SDK's callbacks do. */
    protected void post(Runnable work) {
        postDelayed(work, 0L);
    }

    protected void postDelayed(Runnable work, long delayMillis) {
        GMMediationAdSdk.main.postDelayed(() -> {
            if (!destroyed) {
                work.run();
            }
        }, delayMillis);
    }

    /** The placeholder shown in place of an ad. */
    protected TextView placeholder(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        return view;
    }
}
