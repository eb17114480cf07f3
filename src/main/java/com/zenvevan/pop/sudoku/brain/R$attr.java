/*
 * Lists six attribute identifiers as compile-time int constants, rising by one from 2130903656 to
 * 2130903661.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$attr {
    public static final int mbridge_click = 2130903656;
    public static final int mbridge_data = 2130903657;
    public static final int mbridge_effect = 2130903658;
    public static final int mbridge_effect_strategy = 2130903659;
    public static final int mbridge_report = 2130903660;
    public static final int mbridge_strategy = 2130903661;
}
