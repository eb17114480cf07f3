/*
 * One ranking entry: a player name and a score held as a Long.
 */
package com.app.brain.num.match.info

class RankingInfo {
    var name: String = ""
    var score: Long = 0
}
