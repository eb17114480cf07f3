/*
 * Holds one game's saved fields, with defaults for a fresh game: level 1, score 0 and an empty
 * board. CalendarInfo reads isComplete from the archive stored under a game's name.
 */
package com.app.brain.num.match.info

/** One game's saved state: the board's digits (0 once cleared) and its score and counters. */
class GameArchiveInfo {
    var name: String = ""
    var score: Int = 0
    var level: Int = 1
    /** How many more times the remaining digits may be added. */
    var addNumber: Int = 0
    /** A calendar game's goal; 0 for the main game. */
    var targetScore: Int = 0
    var isComplete: Boolean = false
    var scoreTipDate: String = ""
    var numbers: MutableList<Int> = mutableListOf()
    /** The score at the end of each cleared level. */
    var gameInfoList: MutableList<Int> = mutableListOf()
}
