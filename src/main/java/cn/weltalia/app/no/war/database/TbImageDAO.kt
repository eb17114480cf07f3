/*
 * Maps TbImageObj to and from rows of tb_image, using the code column as the key. Writes build
 * ContentValues column by column, and reads go through read, which looks every column up by name.
 * Every query closes its cursor through use.
 */
package cn.weltalia.app.no.war.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.tjbaobao.framework.base.BaseApplication
import com.tjbaobao.framework.database.TJDataBaseHelper

/** Reads and writes the puzzles in tb_image; a puzzle's code is its level name. */
object TbImageDAO {
    private const val TABLE = "tb_image"

    private val db: SQLiteDatabase
        get() = TJDataBaseHelper.create(BaseApplication.context).database

    fun getCodeList(): List<String> =
        db.rawQuery("select code from $TABLE", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    fun add(obj: TbImageObj) {
        db.insert(TABLE, null, ContentValues().apply {
            put("code", obj.code)
            put("data", obj.data)
            put("nameMap", obj.nameMap)
            // Booleans are stored as 1 or 0, and read turns exactly 1 back into true.
            put("isBuy", if (obj.isBuy) 1 else 0)
            put("lockType", obj.lockType)
            put("version", obj.version)
            put("isLocal", if (obj.isLocal) 1 else 0)
            put("isFinish", if (obj.isFinish) 1 else 0)
            put("maxSize", obj.maxSize)
            put("type", obj.type)
            put("showAt", obj.showAt)
            put("createAt", obj.createAt)
            put("changeAt", obj.changeAt)
        })
    }

    /**
     * Rewrites only the puzzle data, names and lock type and stamps changeAt with the current
     * time. A code with no row updates nothing and raises no error.
     */
    fun change(code: String, data: String, nameMap: String, lockType: Int) {
        db.update(TABLE, ContentValues().apply {
            put("data", data)
            put("nameMap", nameMap)
            put("lockType", lockType)
            put("changeAt", System.currentTimeMillis())
        }, "code = ?", arrayOf(code))
    }

    fun changeFinish(code: String, isFinish: Boolean) {
        db.update(TABLE, ContentValues().apply {
            put("isFinish", if (isFinish) 1 else 0)
            put("changeAt", System.currentTimeMillis())
        }, "code = ?", arrayOf(code))
    }

    /** The puzzle of a level, or null when the table has none. */
    fun getListByName(name: String): TbImageObj? =
        db.rawQuery("select * from $TABLE where code = ?", arrayOf(name)).use { c ->
            if (c.moveToFirst()) read(c) else null
        }

    private fun read(c: Cursor) = TbImageObj().apply {
        // getColumnIndexOrThrow throws when a column is missing, so the table must hold all
        // thirteen columns.
        code = c.getString(c.getColumnIndexOrThrow("code"))
        // A null data or nameMap column reads as an empty string, so callers never see null there.
        data = c.getString(c.getColumnIndexOrThrow("data")) ?: ""
        nameMap = c.getString(c.getColumnIndexOrThrow("nameMap")) ?: ""
        isBuy = c.getInt(c.getColumnIndexOrThrow("isBuy")) == 1
        lockType = c.getInt(c.getColumnIndexOrThrow("lockType"))
        version = c.getInt(c.getColumnIndexOrThrow("version"))
        isLocal = c.getInt(c.getColumnIndexOrThrow("isLocal")) == 1
        isFinish = c.getInt(c.getColumnIndexOrThrow("isFinish")) == 1
        maxSize = c.getInt(c.getColumnIndexOrThrow("maxSize"))
        type = c.getInt(c.getColumnIndexOrThrow("type"))
        showAt = c.getLong(c.getColumnIndexOrThrow("showAt"))
        createAt = c.getLong(c.getColumnIndexOrThrow("createAt"))
        changeAt = c.getLong(c.getColumnIndexOrThrow("changeAt"))
    }
}
