/*
 * Implements AdAdapter with no ad behind it. Listeners are dropped, not stored, every availability
 * check answers false, and every show returns false without touching the container or calling the
 * listener. Lifecycle calls do nothing, so it can sit in any activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

import ads.AdListener;

/** No ads: what AdManager holds before init, or when no SDK is chosen. Every show returns false. */
public class EmptyAdapter implements AdAdapter<AdInfo> {
    @Override
    public void addListener(AdListener<AdInfo> listener) {
    }

    @Override
    public void removeListener(AdListener<AdInfo> listener) {
    }

    @Override
    public boolean hasBanner(Context context) {
        // With the inherited hasSplash and canShowSplash also false, every availability check
        // fails, so callers that check before showing never reach a show.
        return false;
    }

    @Override
    public boolean hasInterstitialVideo(Context context) {
        return false;
    }

    @Override
    public boolean hasVideo(Context context) {
        return false;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void hideBanner(Context context) {
    }

    @Override
    public boolean showBanner(Context context, ViewGroup container, SceneInfo sceneInfo) {
        return false;
    }

    @Override
    public boolean showSplash(Context context, ViewGroup container, SceneInfo sceneInfo, AdListener<AdInfo> listener) {
        return false;
    }

    @Override
    public boolean showInterstitialVideo(Context context, SceneInfo sceneInfo, AdListener<AdInfo> listener) {
        return false;
    }

    @Override
    public boolean showVideo(Context context, SceneInfo sceneInfo, AdListener<AdInfo> listener) {
        return false;
    }
}
