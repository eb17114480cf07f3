/*
 * A mutable holder for one ad's type, platform, code, scene and revenue, filled through setters
 * and handed to IAdController's onAdShow and onAdClose.
 */
package com.app.ad.info;

/** One ad as the ad events report it. */
public class AdInfo {
    /**
     * The three strings start empty rather than null, but the setters store whatever they get,
     * null included.
     */
    private String type = "";
    private String platform = "";
    private String code = "";
    /**
     * sceneInfo stays null and revenuePrice stays 0.0 until they are set.
     */
    private SceneInfo sceneInfo;
    private double revenuePrice;

    public AdInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public double getRevenuePrice() {
        return revenuePrice;
    }

    public void setRevenuePrice(double revenuePrice) {
        this.revenuePrice = revenuePrice;
    }
}
