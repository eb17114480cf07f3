/*
 * Holds the application context, the build settings read once from a bundled JSON asset, and an
 * install id kept in SharedPreferences. init must run before any getter, since the context, app
 * info and user info are lateinit and throw until set. Every settings getter reads the current
 * settings object, so an init with a new application changes all answers at once. A missing or
 * unreadable asset leaves that object empty, and each getter then returns its default.
 */
package core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import manager.ActivityTracker
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * The app's context and its settings, read from the asset app_config.json that ships with the app.
 * The application initialises it at start; init also starts tracking activities. Callers read it
 * both as getters and as properties.
 */
@SuppressLint("StaticFieldLeak")
object AppContext {
    const val CONFIG_ASSET = "app_config.json"

    private lateinit var appContext: Context
    private var settings = JSONObject()
    private val config = Config()
    private lateinit var info: AppInfo
    private lateinit var user: UserInfo

    /** Once per application; a new application (a new process) starts over. */
    @JvmStatic
    @Synchronized
    fun init(ctx: Context) {
        // Called again with the same application context, init rereads nothing and the uuid stays
        // as it is.
        if (this::appContext.isInitialized && appContext === ctx.applicationContext) return
        appContext = ctx.applicationContext
        settings = readSettings(appContext)
        val prefs = appContext.getSharedPreferences("app_context", Context.MODE_PRIVATE)
        // The uuid is made once per install and stored, so later starts and later inits reuse it;
        // apply stores it in memory at once and on disk later.
        val uuid = prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
        info = AppInfo(uuid, readVersionName(appContext))
        user = UserInfo(uuid)
        (appContext as? Application)?.let { ActivityTracker.register(it) }
    }

    private fun readSettings(ctx: Context): JSONObject = try {
        ctx.assets.open(CONFIG_ASSET).use { JSONObject(String(it.readBytes())) }
    } catch (e: IOException) {
        JSONObject()
    } catch (e: JSONException) {
        JSONObject()
    }

    private fun readVersionName(ctx: Context): String = try {
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /**
     * The JvmName renames the property getter for Java, since its default name getContext would
     * clash with the getContext function below; appInfo does the same to avoid clashing with
     * getAppInfo.
     */
    val context: Context
        @JvmName("contextProperty") get() = appContext

    val appInfo: AppInfo
        @JvmName("appInfoProperty") get() = info

    @JvmStatic fun getContext(): Context = appContext
    @JvmStatic fun get(): Context = appContext
    @JvmStatic fun getPackageName(): String = appContext.packageName
    @JvmStatic fun getConfig(): Config = config
    @JvmStatic fun getAppInfo(): AppInfo = info
    @JvmStatic fun getUserInfo(): UserInfo = user
    @JvmStatic fun getChannel(): String = settings.optString("channel", "")
    @JvmStatic fun channel(): String = getChannel()
    @JvmStatic fun isDebug(): Boolean = settings.optBoolean("debug", false)
    /**
     * Unlike the other switches, china defaults to true, so an empty settings object answers true
     * here.
     */
    @JvmStatic fun isChina(): Boolean = settings.optBoolean("china", true)
    @JvmStatic fun isDelayInitEvent(): Boolean = settings.optBoolean("delayInitEvent", false)
    @JvmStatic fun isEventCollectEnabled(): Boolean = settings.optBoolean("eventCollect", false)
    @JvmStatic fun isAdFree(): Boolean = settings.optBoolean("adFree", false)
    @JvmStatic fun isAdEnabled(): Boolean = settings.optBoolean("adEnabled", true)
    @JvmStatic fun isScreenshotEnabled(): Boolean = settings.optBoolean("screenshotEnabled", false)
    @JvmStatic fun getAdMediation(): String = settings.optString("adMediation", "")

    /** Analytics keys and switches, and the ranking server's address. */
    class Config {
        // Config reads the outer object's current settings at each call, so the one instance made
        // at load stays correct after init.
        fun canInitEvent(): Boolean = settings.optBoolean("canInitEvent", true)
        fun isDebug(): Boolean = AppContext.isDebug()
        fun getChannel(): String = AppContext.getChannel()
        fun getAppAnalysisKey(): String = settings.optString("appAnalysisKey", "")
        fun getAdjustKey(): String = settings.optString("adjustKey", "")
        fun getAppsFlyerKey(): String = settings.optString("appsFlyerKey", "")
        fun getUmengKey(): String = settings.optString("umengKey", "")
        fun getUmengPushSecret(): String = settings.optString("umengPushSecret", "")
        /** The ranking stand-in runs on this machine. */
        fun getRankingServer(): String = settings.optString("rankingServer", "")
    }

    class AppInfo(private val uuid: String, val versionName: String) {
        fun getUuid(): String = uuid

        /** This install's user code, made from its uuid. */
        fun getUserCode(): String = uuid.replace("-", "").substring(0, 16)
    }

    class UserInfo(private val userId: String) {
        fun getUserId(): String = userId
    }
}
