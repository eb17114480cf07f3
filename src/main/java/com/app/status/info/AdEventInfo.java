/*
 * Describes one ad analytics event: a name fixed at construction plus optional string attributes,
 * set directly or through Builder. toBundle flattens the set attributes into an Android Bundle
 * under mostly snake_case keys, leaving out any that are null or empty. AdEventName groups the
 * event-name constants.
 */
package com.app.status.info;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.AppContext;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class AdEventInfo {

    @Nullable
    public String sceneId;

    @Nullable
    public String adId;

    @Nullable
    public String adType;

    @Nullable
    public String adProvider;
    @Nullable
    public String adUnit;

    /**
     * 广告事件附加信息 - 是否包含广告
     */
    @Nullable
    public String flags;

    /**
     * Read from AppContext once per instance at construction. A later setAdMediation with null or
     * empty drops the key from the bundle.
     */
    @Nullable
    public String adMediation = AppContext.getAdMediation();

    @NonNull
    @AdEventName
    public final String eventName;

    public AdEventInfo(@NonNull @AdEventName String eventName) {
        this.eventName = eventName;
    }

    /**
     * Example: adId "42", adType "" and an empty mediation produce a bundle holding only ad_id.
     * sceneId is the one key written in camelCase.
     */
    public Bundle toBundle() {
        Bundle res = new Bundle();
        if (sceneId != null && !sceneId.isEmpty()) res.putString("sceneId", sceneId);
        if (adId != null && !adId.isEmpty()) res.putString("ad_id", adId);
        if (adType != null && !adType.isEmpty()) res.putString("ad_type", adType);
        if (adProvider != null && !adProvider.isEmpty()) res.putString("ad_provider", adProvider);
        if (adUnit != null && !adUnit.isEmpty()) res.putString("ad_unit", adUnit);
        if (flags != null && !flags.isEmpty()) res.putString("flags", flags);
        if (adMediation != null && !adMediation.isEmpty()) res.putString("ad_mediation", adMediation);
        return res;
    }

    /**
     * Kept in class files only, not at runtime; its constants are the event names this code
     * defines.
     */
    @Documented
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
    public @interface AdEventName {
        String LOAD_START = "ad_load_start";
        /**
         * 表示广告加载成功
         */
        String LOAD = "ad_load";
        /**
         * 表示广告错误
         */
        String ERROR = "ad_error";
        /**
         * 表示广告加载错误
         */
        String LOAD_FAIL = "ad_load_fail";
        String SHOW = "ad_show";
        String CLICK = "ad_click";

        String BTN_SHOW = "ad_btnshow";
        String CLOSE_TRUE = "ad_ok";
        String CLOSE_FALSE = "ad_cancel";
        String CALL = "ad_call";
    }

    /**
     * Mutates a single AdEventInfo, and build returns that same object, so setters called after
     * build still change it.
     */
    public static class Builder {
        private final AdEventInfo adEventInfo;

        /**
         * Unlike the AdEventInfo constructor, the name parameter here is not tagged with
         * AdEventName.
         */
        public Builder(@NonNull String eventName) {
            adEventInfo = new AdEventInfo(eventName);
        }

        public Builder setAdId(String adId) {
            adEventInfo.adId = adId;
            return this;
        }

        public Builder setAdMediation(String adMediation) {
            adEventInfo.adMediation = adMediation;
            return this;
        }

        public Builder setAdProvider(String adProvider) {
            adEventInfo.adProvider = adProvider;
            return this;
        }

        public Builder setAdType(String adType) {
            adEventInfo.adType = adType;
            return this;
        }

        public Builder setAdUnit(String adUnit) {
            adEventInfo.adUnit = adUnit;
            return this;
        }

        public Builder setFlags(String flags) {
            adEventInfo.flags = flags;
            return this;
        }

        /**
         * 是否有广告
         *
         * @param hasAd true 有广告，false 无广告
         * @return Builder
         */
        public Builder setHasAd(boolean hasAd) {
            // Shares the flags field with setFlags, so whichever of the two is called last decides
            // its value.
            setFlags(hasAd ? "has_ad" : "no_ad");
            return this;
        }

        public Builder setSceneId(String sceneId) {
            adEventInfo.sceneId = sceneId;
            return this;
        }

        public AdEventInfo build() {
            return adEventInfo;
        }
    }
}
