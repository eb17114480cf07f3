/*
 * Holds forty-two string resource identifiers, rising by one from 2131689628 to 2131689669. The
 * text itself lives in the packaged resources, so these ints only choose which string to load, and
 * a wrong number fetches another string or none. Being compile-time constants, they are copied
 * into every class that reads them, so renumbering needs those classes to be rebuilt.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 2131689628;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131689629;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131689630;
    /**
     * The four feedback dialog content strings are 2131689631 to 2131689634; they sit between the
     * close and submit labels before them and the dialog title after them.
     */
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131689631;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131689632;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131689633;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131689634;
    public static final int mbridge_cm_feedback_dialog_title = 2131689635;
    /**
     * The progress status descriptions form a group of four, default, ins, open and pause, at
     * 2131689636 to 2131689639.
     */
    public static final int mbridge_cm_progress_status_descri_default = 2131689636;
    public static final int mbridge_cm_progress_status_descri_ins = 2131689637;
    public static final int mbridge_cm_progress_status_descri_open = 2131689638;
    public static final int mbridge_cm_progress_status_descri_pause = 2131689639;
    public static final int mbridge_download_notify_cancel = 2131689640;
    /**
     * continue (2131689641) and pause (2131689651) share their names with view ids in the id
     * holder, which carry different numbers.
     */
    public static final int mbridge_download_notify_continue = 2131689641;
    public static final int mbridge_download_notify_download_failed = 2131689642;
    public static final int mbridge_download_notify_download_finish_to_install = 2131689643;
    public static final int mbridge_download_notify_download_interrupt = 2131689644;
    public static final int mbridge_download_notify_downloading = 2131689645;
    public static final int mbridge_download_notify_ins = 2131689646;
    public static final int mbridge_download_notify_ins_progress_des = 2131689647;
    public static final int mbridge_download_notify_network_error = 2131689648;
    public static final int mbridge_download_notify_open = 2131689649;
    public static final int mbridge_download_notify_open_progress_des = 2131689650;
    public static final int mbridge_download_notify_pause = 2131689651;
    /**
     * The two prefix strings, download and pause, are neighbours at 2131689652 and 2131689653.
     */
    public static final int mbridge_download_notify_prefix_download = 2131689652;
    public static final int mbridge_download_notify_prefix_pause = 2131689653;
    public static final int mbridge_download_notify_start_download = 2131689654;
    public static final int mbridge_download_notify_update_finish_to_install = 2131689655;
    public static final int mbridge_download_notify_update_package = 2131689656;
    public static final int mbridge_reward_appdesc = 2131689657;
    public static final int mbridge_reward_apptitle = 2131689658;
    public static final int mbridge_reward_clickable_cta_btntext = 2131689659;
    public static final int mbridge_reward_endcard_ad = 2131689660;
    public static final int mbridge_reward_endcard_vast_notice = 2131689661;
    public static final int mbridge_reward_heat_count_unit = 2131689662;
    public static final int mbridge_reward_install = 2131689663;
    /**
     * The two reward time strings, complete and left, are 2131689664 and 2131689665.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 2131689664;
    public static final int mbridge_reward_video_view_reward_time_left = 2131689665;
    public static final int mbridge_reward_viewed_text_str = 2131689666;
    /**
     * can_skip, can_skip_not and can_skip_s are three separate strings, 2131689667 to 2131689669.
     */
    public static final int mbridge_splash_count_time_can_skip = 2131689667;
    public static final int mbridge_splash_count_time_can_skip_not = 2131689668;
    public static final int mbridge_splash_count_time_can_skip_s = 2131689669;
}
