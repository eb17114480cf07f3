/*
 * Plain holder for one tb_image row. TbImageDAO stores the booleans as 1 or 0 and the times as
 * longs. A new object has empty strings and type TYPE_1.
 */
package cn.weltalia.app.no.war.database

/** A row of tb_image: one puzzle and the player's state of it. */
class TbImageObj {
    var code: String = ""
    var data: String = ""
    var nameMap: String = ""
    var isBuy = false
    var lockType = 0
    var version = 0
    var isLocal = false
    var isFinish = false
    var maxSize = 0
    var type = TYPE_1
    var showAt = 0L
    var createAt = 0L
    var changeAt = 0L

    companion object {
        const val TYPE_1 = 1
    }
}
