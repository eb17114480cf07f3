/*
 * Robolectric tests of AdManager through MainActivity. After AppSdk.agreePrivacy, the GroMore
 * adapter serves a rewarded video, a splash and a banner; before consent, every show call returns
 * false. Each test resets shared statics, builds the activity, and advances the main looper with
 * NoWarRobot.idle so posted ad callbacks run before the assertions. Listeners are AdListener
 * lambdas or dynamic proxies that record what they receive.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.weltalia.app.no.war.MainActivity;
import cn.weltalia.app.no.war.NoWarRobot;
import com.app.ad.adapter.gro.more.GroMoreAdapter;
import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;
import com.app.sdk.AppSdk;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Statics survive between tests, so the adapter and its init flag must be reset before the
        // activity is built.
        NoWarRobot.resetStatics();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void rewardedVideoPaysOutAfterConsent() {
        AppSdk.agreePrivacy(activity);
        NoWarRobot.idle(1000);
        assertTrue(AdManager.getAdapter() instanceof GroMoreAdapter);
        assertTrue(AdManager.hasVideo(activity));
        List<Boolean> results = new ArrayList<>();
        assertTrue(AdManager.showVideoForAdId(activity, "test", (AdInfo info, boolean done) -> results.add(done)));
        NoWarRobot.idle(1000);
        // Exactly one close callback with done true is expected; a false or a second call would
        // change the list.
        assertEquals(List.of(true), results);
    }

    @Test
    public void splashEndsWithItsListenerAndBannerFillsItsContainer() {
        AppSdk.agreePrivacy(activity);
        NoWarRobot.idle(1000);
        FrameLayout splash = new FrameLayout(activity);
        List<Boolean> closed = new ArrayList<>();
        assertTrue(AdManager.showSplash(activity, splash, (AdInfo info, boolean done) -> closed.add(done)));
        // Five simulated seconds let the splash run to its end, and its listener must have fired
        // exactly once.
        NoWarRobot.idle(5000);
        assertEquals(1, closed.size());

        List<String> bannerScenes = new ArrayList<>();
        // A dynamic proxy stands in for AdListener. Object methods such as equals and hashCode are
        // answered by the list, so the manager can store and compare the listener. Only onAdShow
        // of type banner records the scene id, or null when the ad has no scene.
        AdManager.addListener((AdListener<AdInfo>) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(bannerScenes, args);
                    }
                    AdInfo info = (AdInfo) args[0];
                    if (method.getName().equals("onAdShow") && "banner".equals(info.getType())) {
                        bannerScenes.add(info.getSceneInfo() == null ? null : info.getSceneInfo().getSceneId());
                    }
                    return null;
                }));
        ViewGroup banner = activity.findViewById(cn.weltalia.app.no.war.R.id.a);
        assertTrue(AdManager.showBanner(activity, new SceneInfo.Builder().setSceneId("test").build(), banner));
        NoWarRobot.idle(1000);
        assertEquals(1, banner.getChildCount());
        // the banner's events carry the scene it was shown for
        assertEquals(List.of("test"), bannerScenes);
        AdManager.hideBanner(activity);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void beforeConsentNothingCanBeShown() {
        // This test never calls agreePrivacy, and setUp left the manager uninitialized, so each
        // query must refuse.
        assertFalse(AdManager.hasVideo(activity));
        assertFalse(AdManager.showVideoForAdId(activity, "test", (info, done) -> { }));
        assertFalse(AdManager.showSplash(activity, new FrameLayout(activity), (info, done) -> { }));
    }
}
