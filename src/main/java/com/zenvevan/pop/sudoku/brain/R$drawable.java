/*
 * Assigns 156 drawable resource names their int identifiers, rising by one per line from
 * 2131165481 to 2131165636, a span of 155. The constants are compile-time values that javac
 * inlines, so a changed number reaches callers only after they are recompiled, and it must still
 * match the packaged resource table, or a lookup returns a different drawable or none. Many names
 * come in families that differ only by a suffix such as nor, pressed, selected, disabled, land or
 * por, and each member has its own identifier. A few names also appear in other holders with
 * different numbers, so the holder class named in a reference decides which resource it means.
 */
package com.zenvevan.pop.sudoku.brain;

/**
 * Holds only constant variables, so reading any field needs no instance and does not run class
 * initialization.
 */
public final class R$drawable {
    public static final int mbridge_banner_close = 2131165481;
    public static final int mbridge_bottom_media_control = 2131165482;
    public static final int mbridge_cm_alertview_bg = 2131165483;
    /**
     * The cancel background has a base entry plus nor and pressed entries at 2131165484,
     * 2131165485 and 2131165486; each is a separate resource, so swapping them compiles but shows
     * a different image.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131165484;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131165485;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131165486;
    public static final int mbridge_cm_alertview_confirm_bg = 2131165487;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131165488;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131165489;
    /**
     * Backward has four entries, base, disabled, nor and selected, at 2131165490 to 2131165493;
     * forward repeats the same four suffixes at 2131165505 to 2131165508.
     */
    public static final int mbridge_cm_backward = 2131165490;
    public static final int mbridge_cm_backward_disabled = 2131165491;
    public static final int mbridge_cm_backward_nor = 2131165492;
    public static final int mbridge_cm_backward_selected = 2131165493;
    public static final int mbridge_cm_circle_50black = 2131165494;
    public static final int mbridge_cm_end_animation = 2131165495;
    public static final int mbridge_cm_exits = 2131165496;
    public static final int mbridge_cm_exits_nor = 2131165497;
    public static final int mbridge_cm_exits_selected = 2131165498;
    public static final int mbridge_cm_feedback_btn_bg = 2131165499;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131165500;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131165501;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131165502;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131165503;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131165504;
    public static final int mbridge_cm_forward = 2131165505;
    public static final int mbridge_cm_forward_disabled = 2131165506;
    public static final int mbridge_cm_forward_nor = 2131165507;
    public static final int mbridge_cm_forward_selected = 2131165508;
    public static final int mbridge_cm_head = 2131165509;
    public static final int mbridge_cm_highlight = 2131165510;
    public static final int mbridge_cm_progress = 2131165511;
    public static final int mbridge_cm_progress_drawable = 2131165512;
    public static final int mbridge_cm_progress_icon = 2131165513;
    /**
     * Refresh has base, nor and selected entries at 2131165514 to 2131165516, matching the pattern
     * used for exits at 2131165496 to 2131165498.
     */
    public static final int mbridge_cm_refresh = 2131165514;
    public static final int mbridge_cm_refresh_nor = 2131165515;
    public static final int mbridge_cm_refresh_selected = 2131165516;
    public static final int mbridge_cm_tail = 2131165517;
    public static final int mbridge_cpb_background = 2131165518;
    /**
     * Here nor (2131165519) comes before sel (2131165520), while the download message dialog pair
     * further down has sel at 2131165526 before nor at 2131165527, so suffix order gives no fixed
     * offset between the two states.
     */
    public static final int mbridge_demo_star_nor = 2131165519;
    public static final int mbridge_demo_star_sel = 2131165520;
    public static final int mbridge_download_message_dialog_button_shape = 2131165521;
    public static final int mbridge_download_message_dialog_close = 2131165522;
    public static final int mbridge_download_message_dialog_expand = 2131165523;
    public static final int mbridge_download_message_dialog_hide = 2131165524;
    public static final int mbridge_download_message_dialog_line_shape = 2131165525;
    public static final int mbridge_download_message_dialog_star_sel = 2131165526;
    public static final int mbridge_download_message_dilaog_star_nor = 2131165527;
    public static final int mbridge_download_notice_content_icon_download = 2131165528;
    public static final int mbridge_download_progress_drawable = 2131165529;
    public static final int mbridge_downlod_diaolog_background = 2131165530;
    public static final int mbridge_finger_media_control = 2131165531;
    public static final int mbridge_ic_action_accept = 2131165532;
    public static final int mbridge_ic_action_cancel = 2131165533;
    public static final int mbridge_icon_click_circle = 2131165534;
    public static final int mbridge_icon_click_hand = 2131165535;
    public static final int mbridge_icon_play_bg = 2131165536;
    public static final int mbridge_interstitial_close = 2131165537;
    public static final int mbridge_interstitial_over = 2131165538;
    public static final int mbridge_native_advanced_close_icon = 2131165539;
    public static final int mbridge_native_bg_loading_camera = 2131165540;
    public static final int mbridge_nativex_close = 2131165541;
    /**
     * The cta entries form a two-by-two set, land and por each with nor and pre, numbered
     * 2131165542 to 2131165545.
     */
    public static final int mbridge_nativex_cta_land_nor = 2131165542;
    public static final int mbridge_nativex_cta_land_pre = 2131165543;
    public static final int mbridge_nativex_cta_por_nor = 2131165544;
    public static final int mbridge_nativex_cta_por_pre = 2131165545;
    public static final int mbridge_nativex_full_land_close = 2131165546;
    public static final int mbridge_nativex_full_protial_close = 2131165547;
    public static final int mbridge_nativex_fullview_background = 2131165548;
    public static final int mbridge_nativex_pause = 2131165549;
    public static final int mbridge_nativex_play = 2131165550;
    public static final int mbridge_nativex_play_bg = 2131165551;
    public static final int mbridge_nativex_play_progress = 2131165552;
    /**
     * The eight numbered sound entries are consecutive, so sound n equals 2131165552 plus n; for
     * example, sound3 is 2131165552 + 3 = 2131165555.
     */
    public static final int mbridge_nativex_sound1 = 2131165553;
    public static final int mbridge_nativex_sound2 = 2131165554;
    public static final int mbridge_nativex_sound3 = 2131165555;
    public static final int mbridge_nativex_sound4 = 2131165556;
    public static final int mbridge_nativex_sound5 = 2131165557;
    public static final int mbridge_nativex_sound6 = 2131165558;
    public static final int mbridge_nativex_sound7 = 2131165559;
    public static final int mbridge_nativex_sound8 = 2131165560;
    public static final int mbridge_nativex_sound_animation = 2131165561;
    /**
     * The same name exists in the color holder as 2131034307; here it is 2131165562, so color and
     * drawable references to it reach two different resources.
     */
    public static final int mbridge_nativex_sound_bg = 2131165562;
    /**
     * Close and open are listed in that order for both sound pairs, 2131165563 and 2131165564 here
     * and 2131165586 and 2131165587 for the reward pair.
     */
    public static final int mbridge_nativex_sound_close = 2131165563;
    public static final int mbridge_nativex_sound_open = 2131165564;
    public static final int mbridge_order_layout_list_bg = 2131165565;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131165566;
    public static final int mbridge_reward_close = 2131165567;
    public static final int mbridge_reward_close_ec = 2131165568;
    public static final int mbridge_reward_end_close_shape_oval = 2131165569;
    public static final int mbridge_reward_end_land_shape = 2131165570;
    public static final int mbridge_reward_end_pager_logo = 2131165571;
    public static final int mbridge_reward_end_shape_oval = 2131165572;
    public static final int mbridge_reward_flag_cn = 2131165573;
    public static final int mbridge_reward_flag_en = 2131165574;
    public static final int mbridge_reward_notice = 2131165575;
    public static final int mbridge_reward_shape_choice = 2131165576;
    public static final int mbridge_reward_shape_choice_rl = 2131165577;
    public static final int mbridge_reward_shape_end_pager = 2131165578;
    public static final int mbridge_reward_shape_mf_selector = 2131165579;
    public static final int mbridge_reward_shape_mof_like_normal = 2131165580;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131165581;
    public static final int mbridge_reward_shape_order = 2131165582;
    public static final int mbridge_reward_shape_order_history = 2131165583;
    public static final int mbridge_reward_shape_progress = 2131165584;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131165585;
    public static final int mbridge_reward_sound_close = 2131165586;
    public static final int mbridge_reward_sound_open = 2131165587;
    /**
     * Seven languages each have a land and a por entry, fourteen identifiers from 2131165588 to
     * 2131165601, with land always directly before por.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131165588;
    public static final int mbridge_reward_two_title_arabia_por = 2131165589;
    public static final int mbridge_reward_two_title_en_land = 2131165590;
    public static final int mbridge_reward_two_title_en_por = 2131165591;
    public static final int mbridge_reward_two_title_france_land = 2131165592;
    public static final int mbridge_reward_two_title_france_por = 2131165593;
    public static final int mbridge_reward_two_title_germany_land = 2131165594;
    public static final int mbridge_reward_two_title_germany_por = 2131165595;
    public static final int mbridge_reward_two_title_japan_land = 2131165596;
    public static final int mbridge_reward_two_title_japan_por = 2131165597;
    public static final int mbridge_reward_two_title_korea_land = 2131165598;
    public static final int mbridge_reward_two_title_korea_por = 2131165599;
    public static final int mbridge_reward_two_title_russian_land = 2131165600;
    public static final int mbridge_reward_two_title_russian_por = 2131165601;
    /**
     * zh and zh_trad have one entry each, 2131165602 and 2131165603, with no land and por split
     * like the languages above.
     */
    public static final int mbridge_reward_two_title_zh = 2131165602;
    public static final int mbridge_reward_two_title_zh_trad = 2131165603;
    public static final int mbridge_reward_user = 2131165604;
    public static final int mbridge_reward_vast_end_close = 2131165605;
    public static final int mbridge_reward_vast_end_ok = 2131165606;
    public static final int mbridge_reward_video_icon = 2131165607;
    public static final int mbridge_reward_video_progress_bg = 2131165608;
    public static final int mbridge_reward_video_progressbar_bg = 2131165609;
    public static final int mbridge_reward_video_time_count_num_bg = 2131165610;
    public static final int mbridge_shape_btn = 2131165611;
    public static final int mbridge_shape_corners_bg = 2131165612;
    public static final int mbridge_shape_line = 2131165613;
    public static final int mbridge_shape_splash_circle_14 = 2131165614;
    public static final int mbridge_shape_splash_corners_14 = 2131165615;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131165616;
    /**
     * The right_bottom_corner images come as an en and zh pair at 2131165617 and 2131165618.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131165617;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131165618;
    public static final int mbridge_splash_adchoice = 2131165619;
    public static final int mbridge_splash_btn_arrow_right = 2131165620;
    public static final int mbridge_splash_btn_circle = 2131165621;
    public static final int mbridge_splash_btn_finger = 2131165622;
    public static final int mbridge_splash_btn_go = 2131165623;
    public static final int mbridge_splash_btn_light = 2131165624;
    public static final int mbridge_splash_btn_shake = 2131165625;
    /**
     * gray, gray_55 and green are three distinct button backgrounds at 2131165626 to 2131165628,
     * even though the first two share a stem.
     */
    public static final int mbridge_splash_button_bg_gray = 2131165626;
    public static final int mbridge_splash_button_bg_gray_55 = 2131165627;
    public static final int mbridge_splash_button_bg_green = 2131165628;
    public static final int mbridge_splash_close_bg = 2131165629;
    public static final int mbridge_splash_m_circle = 2131165630;
    public static final int mbridge_splash_notice = 2131165631;
    public static final int mbridge_splash_popview_close = 2131165632;
    public static final int mbridge_splash_popview_default = 2131165633;
    /**
     * The three star images, full, full_while and half, close the list at 2131165634 to
     * 2131165636; the id holder starts its own run above them at 2131231193.
     */
    public static final int mbridge_video_common_full_star = 2131165634;
    public static final int mbridge_video_common_full_while_star = 2131165635;
    public static final int mbridge_video_common_half_star = 2131165636;
}
