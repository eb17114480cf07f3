/*
 * Gives eleven dimension resources that share one name stem consecutive identifiers from
 * 2131099906 to 2131099916; they are compile-time constants inlined into readers, so renumbering
 * needs a rebuild of every user.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131099906;
    public static final int mbridge_video_common_alertview_button_height = 2131099907;
    public static final int mbridge_video_common_alertview_button_margintop = 2131099908;
    public static final int mbridge_video_common_alertview_button_radius = 2131099909;
    public static final int mbridge_video_common_alertview_button_textsize = 2131099910;
    public static final int mbridge_video_common_alertview_button_width = 2131099911;
    public static final int mbridge_video_common_alertview_content_margintop = 2131099912;
    public static final int mbridge_video_common_alertview_content_size = 2131099913;
    /**
     * The maxwidth and minwidth entries are neighbours, 2131099914 and 2131099915, so referencing
     * one in place of the other compiles without complaint and fetches the other bound.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131099914;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131099915;
    public static final int mbridge_video_common_alertview_title_size = 2131099916;
}
