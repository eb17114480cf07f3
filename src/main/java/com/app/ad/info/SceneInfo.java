/*
 * Describes an ad request by scene id, ad id and the mustBe flag. The class has no setters, so
 * instances come from the nested Builder.
 */
package com.app.ad.info;

/** Where an ad is asked for; mustBe skips the ad controller's policy. */
public class SceneInfo {
    private String sceneId;
    private String adId;
    private boolean mustBe;

    public SceneInfo() {
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isMustBe() {
        return mustBe;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build() returns it. Two build() calls
         * therefore give the same object, and a setter called later changes it.
         */
        private final SceneInfo info = new SceneInfo();

        public Builder setSceneId(String sceneId) {
            info.sceneId = sceneId;
            return this;
        }

        public Builder setAdId(String adId) {
            info.adId = adId;
            return this;
        }

        public Builder setMustBe(boolean mustBe) {
            info.mustBe = mustBe;
            return this;
        }

        public SceneInfo build() {
            return info;
        }
    }
}
