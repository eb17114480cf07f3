/*
 * Holds the parameter names used in ad events; each constant maps to the snake_case key that is
 * sent, so adId becomes ad_id and sceneId becomes scene_id.
 */
package tracking;

/** Parameter names of the ad events. */
public final class EventParamKeys {
    public static final String sceneId = "scene_id";
    public static final String adId = "ad_id";
    public static final String adType = "ad_type";
    public static final String ready = "ready";
    public static final String source = "source";
    public static final String platform = "platform";
    public static final String code = "code";
    public static final String channel = "channel";
    public static final String revenue = "revenue";

    private EventParamKeys() {
    }
}
