/*
 * Sets the contract every ad SDK wrapper meets: whether each ad kind is ready, how to show it into
 * a container or full screen, and which activity lifecycle calls it hears. Each show returns a
 * boolean. Splash, interstitial and video shows take a listener for that call, while addListener
 * registers standing listeners. An adapter that overrides only the abstract members still has a
 * name, a splash answer and lifecycle hooks from the defaults.
 */
package adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.ad.info.SceneInfo;

import ads.AdListener;

/**
 * One ad SDK behind AdManager. The defaults stand for what an adapter may leave out: it has no
 * splash, no banner view and nothing to do on init, pause and resume.
 */
public interface AdAdapter<T> {
    void addListener(AdListener<T> listener);

    void removeListener(AdListener<T> listener);

    default String getAdapterName() {
        // The default name is the implementing class's simple name, so EmptyAdapter reports
        // "EmptyAdapter".
        return getClass().getSimpleName();
    }

    default void init(Application application) {
    }

    default boolean hasSplash(Context context) {
        return false;
    }

    default boolean canShowSplash(Context context) {
        // An adapter that overrides only hasSplash gets the same answer here, so both checks agree
        // unless both are overridden.
        return hasSplash(context);
    }

    boolean hasBanner(Context context);

    boolean hasInterstitialVideo(Context context);

    boolean hasVideo(Context context);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    default void onPause(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    void hideBanner(Context context);

    default View getBannerView(Context context, Activity owner) {
        return null;
    }

    boolean showBanner(Context context, ViewGroup container, SceneInfo sceneInfo);

    boolean showSplash(Context context, ViewGroup container, SceneInfo sceneInfo, AdListener<T> listener);

    boolean showInterstitialVideo(Context context, SceneInfo sceneInfo, AdListener<T> listener);

    boolean showVideo(Context context, SceneInfo sceneInfo, AdListener<T> listener);
}
