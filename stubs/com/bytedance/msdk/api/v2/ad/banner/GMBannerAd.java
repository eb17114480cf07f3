// Stand-in for the GroMore ad SDK (com.bytedance.msdk, v2 API): loads always succeed, shows play a
// placeholder in the order the SDK reports them; no ad network is reached.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /** The banner's view once loaded; it reports its show when it is attached to a window. */
    public View getBannerView() {
        return bannerView;
    }

    /**
     * The slot and the unit id are ignored, and every load succeeds with a text placeholder,
     * whereas the SDK fetches a banner and may fail.
     */
    public void loadAd(GMAdSlot slot, GMBannerAdLoadCallback callback) {
        post(() -> {
            bannerView = placeholder("AD");
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            ready = true;
            callback.onAdLoaded();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
    }
}
