/*
 * Maps fifty-two color resource names to int identifiers that rise by one per line from 2131034282
 * to 2131034333, a span of 51. Each field is a static final int with a literal initializer, so
 * javac copies the number into every class that reads it, and a changed value reaches callers only
 * after they are recompiled. The numbers must agree with the identifiers in the packaged resource
 * table, because a platform color lookup resolves exactly the integer it is given. The whole range
 * lies above the animation and attribute holders and below the dimension holder, so no number here
 * repeats there.
 */
package com.zenvevan.pop.sudoku.brain;

/**
 * Carries only constant variables, so reading a field does not initialize the class and needs no
 * instance.
 */
public final class R$color {
    public static final int mbridge_black_alpha_50 = 2131034282;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131034283;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131034284;
    public static final int mbridge_color_999999 = 2131034285;
    public static final int mbridge_color_cc000000 = 2131034286;
    public static final int mbridge_common_white = 2131034287;
    public static final int mbridge_cpb_blue = 2131034288;
    public static final int mbridge_cpb_blue_dark = 2131034289;
    public static final int mbridge_cpb_complete_state_selector = 2131034290;
    public static final int mbridge_cpb_error_state_selector = 2131034291;
    public static final int mbridge_cpb_green = 2131034292;
    public static final int mbridge_cpb_green_dark = 2131034293;
    public static final int mbridge_cpb_grey = 2131034294;
    public static final int mbridge_cpb_idle_state_selector = 2131034295;
    public static final int mbridge_cpb_red = 2131034296;
    public static final int mbridge_cpb_red_dark = 2131034297;
    public static final int mbridge_cpb_white = 2131034298;
    public static final int mbridge_interstitial_black = 2131034299;
    public static final int mbridge_interstitial_white = 2131034300;
    public static final int mbridge_more_offer_list_bg = 2131034301;
    public static final int mbridge_nativex_cta_txt_nor = 2131034302;
    public static final int mbridge_nativex_cta_txt_pre = 2131034303;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131034304;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131034305;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131034306;
    public static final int mbridge_nativex_sound_bg = 2131034307;
    public static final int mbridge_reward_black = 2131034308;
    public static final int mbridge_reward_cta_bg = 2131034309;
    public static final int mbridge_reward_desc_textcolor = 2131034310;
    public static final int mbridge_reward_endcard_hor_bg = 2131034311;
    public static final int mbridge_reward_endcard_land_bg = 2131034312;
    public static final int mbridge_reward_endcard_line_bg = 2131034313;
    public static final int mbridge_reward_endcard_vast_bg = 2131034314;
    public static final int mbridge_reward_kiloo_background = 2131034315;
    public static final int mbridge_reward_layer_text_bg = 2131034316;
    public static final int mbridge_reward_minicard_bg = 2131034317;
    /**
     * The three six_black_transparent names differ only by their suffix and hold three separate
     * identifiers, 2131034318 to 2131034320, so each must be referenced by its exact name.
     */
    public static final int mbridge_reward_six_black_transparent = 2131034318;
    public static final int mbridge_reward_six_black_transparent1 = 2131034319;
    public static final int mbridge_reward_six_black_transparent2 = 2131034320;
    public static final int mbridge_reward_title_textcolor = 2131034321;
    public static final int mbridge_reward_white = 2131034322;
    public static final int mbridge_splash_count_time_skip_text_color = 2131034323;
    public static final int mbridge_video_common_alertview_bg = 2131034324;
    /**
     * The cancel and confirm button entries come as default and pressed pairs, 2131034325 and
     * 2131034326 for cancel and 2131034328 and 2131034329 for confirm, with the textcolor entry of
     * each pair directly after it.
     */
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131034325;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131034326;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131034327;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131034328;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131034329;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131034330;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131034331;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131034332;
    /**
     * Last color identifier, 2131034333; the dimension holder starts its own run far above it, at
     * 2131099906.
     */
    public static final int mbridge_video_common_alertview_title_textcolor = 2131034333;
}
