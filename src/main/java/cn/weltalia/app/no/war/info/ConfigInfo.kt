/*
 * Every field starts empty or zero, so an instance left unfilled reads as no puzzles and no zips,
 * not null.
 */
package cn.weltalia.app.no.war.info

/** The asset local.config: the puzzles that ship with the game and the resource zips to unpack. */
class ConfigInfo {
    var version: Int = 0
    var resZipList: List<String> = emptyList()
    var itemList: List<Item> = emptyList()

    class Item {
        var name: String = ""
        var data: Array<IntArray> = emptyArray()
        var lockType: Int = 0
        var showAt: Long = 0
        var nameMap: Map<String, String> = emptyMap()
    }
}
