// Replacement for an outside zip helper: hands on to zip4j, which reads password-protected zips.
package zip

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

object ZipUtil {
    /** Extracts [zipPath] into [destDir] with [password]; [onDone] gets whether it worked. */
    @JvmStatic
    fun unzipWithPassword(zipPath: String, password: String, destDir: String, onDone: (Boolean) -> Unit) {
        val ok = try {
            ZipFile(zipPath, password.toCharArray()).use { it.extractAll(destDir) }
            true
        } catch (e: ZipException) {
            false
        }
        onDone(ok)
    }
}
