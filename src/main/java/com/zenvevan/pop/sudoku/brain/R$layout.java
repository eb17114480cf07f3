/*
 * Maps forty-one layout names to identifiers that rise by one from 2131427421 to 2131427461, the
 * values used when a layout is inflated or set as content. Orientation variants such as landscape
 * and portrait are separate layouts with their own numbers, so the caller must choose the one that
 * matches. The values are compile-time constants inlined into users and must match the packaged
 * resource table.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$layout {
    public static final int mbridge_bt_container = 2131427421;
    public static final int mbridge_cm_alertview = 2131427422;
    public static final int mbridge_cm_feedbackview = 2131427423;
    public static final int mbridge_download_notify_layout = 2131427424;
    public static final int mbridge_interstitial_activity = 2131427425;
    public static final int mbridge_jscommon_authoritylayout = 2131427426;
    public static final int mbridge_more_offer_activity = 2131427427;
    public static final int mbridge_nativex_fullbasescreen = 2131427428;
    public static final int mbridge_nativex_fullscreen_top = 2131427429;
    public static final int mbridge_nativex_mbmediaview = 2131427430;
    public static final int mbridge_nativex_playerview = 2131427431;
    /**
     * The order layout has one item layout at 2131427432 and list layouts for landscape and
     * portrait at 2131427433 and 2131427434.
     */
    public static final int mbridge_order_layout_item = 2131427432;
    public static final int mbridge_order_layout_list_landscape = 2131427433;
    public static final int mbridge_order_layout_list_portrait = 2131427434;
    public static final int mbridge_playercommon_player_view = 2131427435;
    public static final int mbridge_reward_activity_video_templete = 2131427436;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131427437;
    public static final int mbridge_reward_clickable_cta = 2131427438;
    /**
     * The end card comes in landscape and portrait forms, 2131427439 and 2131427440, and the half
     * native end card comes in the same two forms at 2131427443 and 2131427444.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131427439;
    public static final int mbridge_reward_end_card_layout_portrait = 2131427440;
    public static final int mbridge_reward_end_card_more_offer_item = 2131427441;
    public static final int mbridge_reward_endcard_h5 = 2131427442;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131427443;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131427444;
    public static final int mbridge_reward_endcard_native_hor = 2131427445;
    public static final int mbridge_reward_endcard_native_land = 2131427446;
    public static final int mbridge_reward_endcard_vast = 2131427447;
    /**
     * The layer_floor layouts are a base, three numeric-suffix variants and a bottom variant,
     * 2131427448 to 2131427452; their identifiers follow the listing order, not the digits in the
     * names.
     */
    public static final int mbridge_reward_layer_floor = 2131427448;
    public static final int mbridge_reward_layer_floor_302 = 2131427449;
    public static final int mbridge_reward_layer_floor_802 = 2131427450;
    public static final int mbridge_reward_layer_floor_904 = 2131427451;
    public static final int mbridge_reward_layer_floor_bottom = 2131427452;
    public static final int mbridge_reward_more_offer_view = 2131427453;
    public static final int mbridge_reward_videoend_cover = 2131427454;
    public static final int mbridge_reward_videoview_item = 2131427455;
    public static final int mbridge_reward_view_tag_item = 2131427456;
    /**
     * The choice_one layout is split into landscape and portrait at 2131427457 and 2131427458.
     */
    public static final int mbridge_same_choice_one_layout_landscape = 2131427457;
    public static final int mbridge_same_choice_one_layout_portrait = 2131427458;
    public static final int mbridge_same_download_progress_bar_layout = 2131427459;
    /**
     * The splash layouts close the list as a landscape and portrait pair, 2131427460 and
     * 2131427461.
     */
    public static final int mbridge_splash_landscape = 2131427460;
    public static final int mbridge_splash_portrait = 2131427461;
}
