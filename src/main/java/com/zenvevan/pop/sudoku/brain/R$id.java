/*
 * Gives 186 view identifiers int values that rise by one from 2131231193 to 2131231378, a span of
 * 185, of the kind passed to findViewById to pick a child view. Each field is a constant variable,
 * so javac embeds its literal in every user, and renumbering needs every dependent class to be
 * recompiled. The numbers must match the ids compiled into the packaged layouts, or a lookup
 * returns no view or the wrong one. Names with a common prefix, such as full_, lv_, reward_ or
 * splash_, sit next to each other, so each group covers an unbroken run of values. A few names
 * also exist in the layout and string holders with unrelated numbers.
 */
package com.zenvevan.pop.sudoku.brain;

/**
 * Holds only constant variables, so code that reads these ids never triggers initialization of
 * this class.
 */
public final class R$id {
    public static final int mbridge_animation_click_view = 2131231193;
    /**
     * The seven bottom_ ids, 2131231194 to 2131231200, use the same suffixes as the seven top_ ids
     * further down, and each top_ value is its bottom_ partner plus 143; for example, bottom_iv
     * 2131231197 + 143 = top_iv 2131231340. The offset holds only while both runs keep their
     * current positions.
     */
    public static final int mbridge_bottom_finger_bg = 2131231194;
    public static final int mbridge_bottom_icon_iv = 2131231195;
    public static final int mbridge_bottom_item_rl = 2131231196;
    public static final int mbridge_bottom_iv = 2131231197;
    public static final int mbridge_bottom_play_bg = 2131231198;
    public static final int mbridge_bottom_ration = 2131231199;
    public static final int mbridge_bottom_title_tv = 2131231200;
    /**
     * The same name is a layout in the layout holder at 2131427421; this view id is 2131231201, so
     * the holder chosen decides whether a view or a layout is meant.
     */
    public static final int mbridge_bt_container = 2131231201;
    public static final int mbridge_bt_container_root = 2131231202;
    public static final int mbridge_center_view = 2131231203;
    public static final int mbridge_choice_frl = 2131231204;
    public static final int mbridge_choice_one_countdown_tv = 2131231205;
    public static final int mbridge_cta_layout = 2131231206;
    /**
     * The string holder also has a download_notify_continue entry, at 2131689641, and a
     * download_notify_pause entry, at 2131689651; here they are view ids 2131231207 and
     * 2131231210.
     */
    public static final int mbridge_download_notify_continue = 2131231207;
    public static final int mbridge_download_notify_download_icon = 2131231208;
    public static final int mbridge_download_notify_parent_view = 2131231209;
    public static final int mbridge_download_notify_pause = 2131231210;
    /**
     * progress, progress_progess and progress_status are three separate ids, 2131231211 to
     * 2131231213, despite the shared stem.
     */
    public static final int mbridge_download_notify_progress = 2131231211;
    public static final int mbridge_download_notify_progress_progess = 2131231212;
    public static final int mbridge_download_notify_progress_status = 2131231213;
    public static final int mbridge_download_notify_target_icon = 2131231214;
    public static final int mbridge_download_notify_target_name = 2131231215;
    public static final int mbridge_ec_layout_center = 2131231216;
    public static final int mbridge_ec_layout_top = 2131231217;
    public static final int mbridge_fb_mediaview_layout = 2131231218;
    /**
     * The thirteen full_ ids run without gaps from 2131231219 to 2131231231, from
     * animation_content to tv_install.
     */
    public static final int mbridge_full_animation_content = 2131231219;
    public static final int mbridge_full_animation_player = 2131231220;
    public static final int mbridge_full_iv_close = 2131231221;
    public static final int mbridge_full_pb_loading = 2131231222;
    public static final int mbridge_full_player_parent = 2131231223;
    public static final int mbridge_full_rl_close = 2131231224;
    public static final int mbridge_full_rl_playcontainer = 2131231225;
    public static final int mbridge_full_tv_display_content = 2131231226;
    public static final int mbridge_full_tv_display_description = 2131231227;
    public static final int mbridge_full_tv_display_icon = 2131231228;
    public static final int mbridge_full_tv_display_title = 2131231229;
    public static final int mbridge_full_tv_feeds_star = 2131231230;
    public static final int mbridge_full_tv_install = 2131231231;
    /**
     * The interstitial group is three ids, iv_close, pb and wv, at 2131231232 to 2131231234.
     */
    public static final int mbridge_interstitial_iv_close = 2131231232;
    public static final int mbridge_interstitial_pb = 2131231233;
    public static final int mbridge_interstitial_wv = 2131231234;
    public static final int mbridge_iv_adbanner = 2131231235;
    public static final int mbridge_iv_adbanner_bg = 2131231236;
    public static final int mbridge_iv_appicon = 2131231237;
    public static final int mbridge_iv_close = 2131231238;
    public static final int mbridge_iv_flag = 2131231239;
    public static final int mbridge_iv_icon = 2131231240;
    public static final int mbridge_iv_iconbg = 2131231241;
    public static final int mbridge_iv_link = 2131231242;
    public static final int mbridge_iv_logo = 2131231243;
    public static final int mbridge_iv_pause = 2131231244;
    public static final int mbridge_iv_play = 2131231245;
    public static final int mbridge_iv_playend_pic = 2131231246;
    public static final int mbridge_iv_sound = 2131231247;
    public static final int mbridge_iv_sound_animation = 2131231248;
    public static final int mbridge_iv_vastclose = 2131231249;
    public static final int mbridge_iv_vastok = 2131231250;
    /**
     * The three jscommon ids, checkBox, okbutton and webcontent, are 2131231251 to 2131231253.
     */
    public static final int mbridge_jscommon_checkBox = 2131231251;
    public static final int mbridge_jscommon_okbutton = 2131231252;
    public static final int mbridge_jscommon_webcontent = 2131231253;
    public static final int mbridge_layout_bottomLayout = 2131231254;
    public static final int mbridge_ll_loading = 2131231255;
    public static final int mbridge_ll_playerview_container = 2131231256;
    /**
     * The ten lv_ ids run from 2131231257 to 2131231266.
     */
    public static final int mbridge_lv_desc_tv = 2131231257;
    public static final int mbridge_lv_icon_iv = 2131231258;
    public static final int mbridge_lv_item_rl = 2131231259;
    public static final int mbridge_lv_iv = 2131231260;
    public static final int mbridge_lv_iv_bg = 2131231261;
    public static final int mbridge_lv_iv_burl = 2131231262;
    public static final int mbridge_lv_iv_cover = 2131231263;
    /**
     * lv_sv_starlevel (2131231264) and sv_starlevel (2131231329) are two distinct ids, so dropping
     * the lv_ prefix selects another view.
     */
    public static final int mbridge_lv_sv_starlevel = 2131231264;
    public static final int mbridge_lv_title_tv = 2131231265;
    public static final int mbridge_lv_tv_install = 2131231266;
    public static final int mbridge_more_offer_ll_item = 2131231267;
    public static final int mbridge_my_big_img = 2131231268;
    /**
     * The seven native_ ids, ec_controller to rl_root, occupy 2131231269 to 2131231275.
     */
    public static final int mbridge_native_ec_controller = 2131231269;
    public static final int mbridge_native_ec_layout = 2131231270;
    public static final int mbridge_native_endcard_feed_btn = 2131231271;
    public static final int mbridge_native_order_camp_controller = 2131231272;
    public static final int mbridge_native_order_camp_feed_btn = 2131231273;
    public static final int mbridge_native_pb = 2131231274;
    public static final int mbridge_native_rl_root = 2131231275;
    public static final int mbridge_nativex_webview_layout = 2131231276;
    public static final int mbridge_nativex_webview_layout_webview = 2131231277;
    public static final int mbridge_order_view_h_lv = 2131231278;
    public static final int mbridge_order_view_iv_close = 2131231279;
    public static final int mbridge_order_view_lv = 2131231280;
    public static final int mbridge_order_viewed_tv = 2131231281;
    public static final int mbridge_playercommon_ll_loading = 2131231282;
    public static final int mbridge_playercommon_ll_sur_container = 2131231283;
    public static final int mbridge_playercommon_rl_root = 2131231284;
    public static final int mbridge_progress = 2131231285;
    /**
     * The reward_ group spans seventeen ids, from reward_bottom_widget at 2131231286 to
     * reward_title_tv at 2131231302.
     */
    public static final int mbridge_reward_bottom_widget = 2131231286;
    public static final int mbridge_reward_choice_one_like_iv = 2131231287;
    public static final int mbridge_reward_click_tv = 2131231288;
    public static final int mbridge_reward_cta_layout = 2131231289;
    public static final int mbridge_reward_desc_tv = 2131231290;
    public static final int mbridge_reward_end_card_item_iv = 2131231291;
    public static final int mbridge_reward_end_card_item_title_tv = 2131231292;
    public static final int mbridge_reward_end_card_like_tv = 2131231293;
    public static final int mbridge_reward_end_card_list_rlv = 2131231294;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131231295;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131231296;
    public static final int mbridge_reward_icon_riv = 2131231297;
    public static final int mbridge_reward_logo_iv = 2131231298;
    public static final int mbridge_reward_root_container = 2131231299;
    public static final int mbridge_reward_segment_progressbar = 2131231300;
    public static final int mbridge_reward_stars_mllv = 2131231301;
    public static final int mbridge_reward_title_tv = 2131231302;
    public static final int mbridge_rl_content = 2131231303;
    public static final int mbridge_rl_mediaview_root = 2131231304;
    public static final int mbridge_rl_playing_close = 2131231305;
    /**
     * The four same_download_mbprogress ids are 2131231306 to 2131231309.
     */
    public static final int mbridge_same_download_mbprogress_progress = 2131231306;
    public static final int mbridge_same_download_mbprogress_status_desc = 2131231307;
    public static final int mbridge_same_download_mbprogress_status_icon = 2131231308;
    public static final int mbridge_same_download_mbprogress_status_layout = 2131231309;
    public static final int mbridge_sound_switch = 2131231310;
    /**
     * The eighteen splash_ ids run from splash_feedback at 2131231311 to splash_tv_title at
     * 2131231328.
     */
    public static final int mbridge_splash_feedback = 2131231311;
    public static final int mbridge_splash_iv_foregroundimage = 2131231312;
    public static final int mbridge_splash_iv_icon = 2131231313;
    public static final int mbridge_splash_iv_image = 2131231314;
    public static final int mbridge_splash_iv_image_bg = 2131231315;
    public static final int mbridge_splash_iv_link = 2131231316;
    public static final int mbridge_splash_landscape_foreground = 2131231317;
    public static final int mbridge_splash_layout_appinfo = 2131231318;
    public static final int mbridge_splash_layout_foreground = 2131231319;
    public static final int mbridge_splash_topcontroller = 2131231320;
    public static final int mbridge_splash_tv_adcircle = 2131231321;
    public static final int mbridge_splash_tv_adrect = 2131231322;
    public static final int mbridge_splash_tv_appinfo = 2131231323;
    public static final int mbridge_splash_tv_click = 2131231324;
    public static final int mbridge_splash_tv_permission = 2131231325;
    public static final int mbridge_splash_tv_privacy = 2131231326;
    public static final int mbridge_splash_tv_skip = 2131231327;
    public static final int mbridge_splash_tv_title = 2131231328;
    public static final int mbridge_sv_starlevel = 2131231329;
    public static final int mbridge_tag_icon = 2131231330;
    public static final int mbridge_tag_title = 2131231331;
    public static final int mbridge_temp_container = 2131231332;
    public static final int mbridge_text_layout = 2131231333;
    public static final int mbridge_textureview = 2131231334;
    public static final int mbridge_title_layout = 2131231335;
    public static final int mbridge_top_control = 2131231336;
    public static final int mbridge_top_finger_bg = 2131231337;
    public static final int mbridge_top_icon_iv = 2131231338;
    public static final int mbridge_top_item_rl = 2131231339;
    public static final int mbridge_top_iv = 2131231340;
    public static final int mbridge_top_play_bg = 2131231341;
    public static final int mbridge_top_ration = 2131231342;
    public static final int mbridge_top_title_tv = 2131231343;
    /**
     * The tv_ group covers twelve ids, 2131231344 to 2131231355; the two vast entries come last.
     */
    public static final int mbridge_tv_appdesc = 2131231344;
    public static final int mbridge_tv_apptitle = 2131231345;
    public static final int mbridge_tv_count = 2131231346;
    public static final int mbridge_tv_cta = 2131231347;
    public static final int mbridge_tv_desc = 2131231348;
    public static final int mbridge_tv_install = 2131231349;
    public static final int mbridge_tv_number = 2131231350;
    public static final int mbridge_tv_number_layout = 2131231351;
    public static final int mbridge_tv_reward_status = 2131231352;
    public static final int mbridge_tv_title = 2131231353;
    public static final int mbridge_tv_vasttag = 2131231354;
    public static final int mbridge_tv_vasttitle = 2131231355;
    /**
     * The five vec_ ids are 2131231356 to 2131231360.
     */
    public static final int mbridge_vec_btn = 2131231356;
    public static final int mbridge_vec_iv_close = 2131231357;
    public static final int mbridge_vec_iv_icon = 2131231358;
    public static final int mbridge_vec_tv_desc = 2131231359;
    public static final int mbridge_vec_tv_title = 2131231360;
    public static final int mbridge_vfpv = 2131231361;
    public static final int mbridge_vfpv_fl = 2131231362;
    /**
     * These six alertview ids share their stem with entries in the color and dimension holders,
     * but each holder numbers its own names, so a view id here never equals a color or dimension
     * value.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131231363;
    public static final int mbridge_video_common_alertview_confirm_button = 2131231364;
    public static final int mbridge_video_common_alertview_contentview = 2131231365;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131231366;
    public static final int mbridge_video_common_alertview_line = 2131231367;
    public static final int mbridge_video_common_alertview_titleview = 2131231368;
    public static final int mbridge_video_progress_bar = 2131231369;
    /**
     * The four video_templete ids, container to webview_parent, are 2131231370 to 2131231373.
     */
    public static final int mbridge_video_templete_container = 2131231370;
    public static final int mbridge_video_templete_progressbar = 2131231371;
    public static final int mbridge_video_templete_videoview = 2131231372;
    public static final int mbridge_video_templete_webview_parent = 2131231373;
    public static final int mbridge_videoview_bg = 2131231374;
    public static final int mbridge_view_cover = 2131231375;
    public static final int mbridge_viewgroup_ctaroot = 2131231376;
    public static final int mbridge_windwv_close = 2131231377;
    /**
     * Last view id, 2131231378; the layout holder's run starts at 2131427421.
     */
    public static final int mbridge_windwv_content_rl = 2131231378;
}
