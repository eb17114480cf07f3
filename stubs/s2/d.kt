// Replacement for an obfuscated outside JSON helper: hands on to Gson.
package s2

import com.google.gson.Gson

class d {
    private val gson = Gson()

    /** Reads [json] into an object of [cls]. */
    fun <T> i(json: String?, cls: Class<T>): T? = gson.fromJson(json, cls)

    /** Writes [obj] as JSON. */
    fun q(obj: Any?): String = gson.toJson(obj)
}
