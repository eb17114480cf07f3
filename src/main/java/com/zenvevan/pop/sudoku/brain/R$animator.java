/*
 * Declares a holder with no constants, so no animator identifier can be read through it.
 */
package com.zenvevan.pop.sudoku.brain;

public final class R$animator {
}
