/*
 * Each canShow method gets the scene of an ad request and answers whether that format may appear.
 * onAdShow and onAdClose receive the ad's AdInfo.
 */
package com.app.ad.controller;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

/** An optional ad policy that AdManager asks before it shows an ad. */
public interface IAdController {
    boolean canShowBanner(SceneInfo sceneInfo);

    boolean canShowInterstitialVideo(SceneInfo sceneInfo);

    boolean canShowSplash(SceneInfo sceneInfo);

    boolean canShowVideo(SceneInfo sceneInfo);

    boolean canCloseBanner();

    void onAdClose(AdInfo adInfo);

    void onAdShow(AdInfo adInfo);
}
