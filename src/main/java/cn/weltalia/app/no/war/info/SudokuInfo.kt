/*
 * Holds one puzzle's answer grid and the player's grid, with their row and column counts kept
 * apart from the arrays.
 */
package cn.weltalia.app.no.war.info

/** One puzzle: the answer grid (1 filled, 0 empty) and the player's grid of the same size. */
class SudokuInfo {
    var code: String = ""
    var data: Array<IntArray> = emptyArray()
    var userData: Array<IntArray> = emptyArray()
    var sizeRow = 0
    var sizeCol = 0

    /**
     * The longer side: 10 rows by 15 columns gives 15.
     */
    fun maxSize(): Int = maxOf(sizeRow, sizeCol)
}
