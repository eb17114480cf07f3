/*
 * Lists six style identifiers, 2131755751 to 2131755756; the transparent and plain variants hold
 * separate numbers, so swapping them compiles but applies a different style.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131755751;
    public static final int mbridge_dialog_fullscreen_bottom = 2131755752;
    public static final int mbridge_download_bottom_dialog_style = 2131755753;
    public static final int mbridge_reward_theme = 2131755754;
    public static final int mbridge_transparent_common_activity_style = 2131755755;
    public static final int mbridge_transparent_theme = 2131755756;
}
