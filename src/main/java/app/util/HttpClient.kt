/*
 * Makes blocking HTTP GET and POST calls with HttpURLConnection and returns the response body
 * decoded as UTF-8, or null on any IOException. Each call opens its own connection with 3-second
 * timeouts and disconnects it in finally.
 */
package app.util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object HttpClient {
    fun fetch(url:String?):String?{
        var connection:HttpURLConnection? = null
        try {
            // A null or malformed url throws MalformedURLException, which is an IOException, so
            // the call returns null.
            connection = URL(url).openConnection() as HttpURLConnection
            connection.readTimeout = 3000
            connection.connectTimeout = 3000
            // set header
            connection.setRequestProperty("accept", "*/*")
            connection.setRequestProperty("connection", "Keep-Alive")
            // No requestMethod is set, so this is a GET. An error status makes inputStream throw,
            // which also yields null.
            return connection.inputStream.use{ it.readBytes().toString(Charsets.UTF_8) }
        } catch (e:IOException) {
            e.printStackTrace()
            return null
        } finally {
            // close the connection
            connection?.disconnect()
        }
    }

    fun postText(urlStr:String, text:String):String?= postBytes(urlStr, text.toByteArray())

    fun postBytes(url:String?, data:ByteArray):String?{
        var connection:HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.readTimeout = 3000
            connection.connectTimeout = 3000
            connection.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"
            // set header
            connection.setRequestProperty("Content-Type", "application/json")
            // The length counts bytes, not characters: postText of "é" sends 2 bytes, because
            // Kotlin's toByteArray encodes UTF-8.
            connection.setRequestProperty("Content-Length", "${data.size}")
            // write data
            connection.outputStream.apply { write(data); }
            return connection.inputStream.use{ it.readBytes().toString(Charsets.UTF_8) }
        } catch (e:IOException) {
            e.printStackTrace()
            return null
        } finally {
            // close the connection
            connection?.disconnect()
        }
    }

}
