/*
 * Holds four int constants that identify animation resources, numbered without gaps from
 * 2130772011 to 2130772014.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$anim {
    public static final int mbridge_anim_bottom_dialog_in = 2130772011;
    public static final int mbridge_anim_bottom_dialog_out = 2130772012;
    public static final int mbridge_reward_activity_open = 2130772013;
    public static final int mbridge_reward_activity_stay = 2130772014;
}
