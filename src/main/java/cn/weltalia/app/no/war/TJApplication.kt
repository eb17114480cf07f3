/*
 * Sets up the application process: it registers the tb_image schema with TJDataBaseHelper, starts
 * A/B testing, sets ad display rules, starts the ad library and then the union SDK. All of this
 * runs only when the current process is not the one excluded in onCreate. The class is also the
 * ADEasyApplicationImp handed to ADEasy.init. As that, it supplies the completed level count and a
 * platform config for each ad group name, and onInitAfter sets up the native ad card. MultiDex is
 * installed in attachBaseContext, which runs before onCreate.
 */
package cn.weltalia.app.no.war

import android.app.ActivityManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Process

import androidx.multidex.MultiDex

import app.lib.common.core.base.helper.AppInitHelper

import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager

import com.ew.nativead.card.NativeAdCardHelper
import com.tjbaobao.framework.base.BaseApplication
import com.tjbaobao.framework.database.TJDataBaseHelper
import com.tjbaobao.framework.imp.DataBaseImp
import com.selvinor.ab.test.ABTest
import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.utils.ADEasyLog
import com.selvinor.adeasy.imp.ADEasyApplicationImp
import com.selvinor.easy.union.UnionEasy

class TJApplication:BaseApplication(),ADEasyApplicationImp {

    companion object {}

    /**
     * Gives the ADEasyApplicationImp caller the number of completed levels, as counted by
     * LevelManager.
     */
    override fun getCompleteLevel():Int {
        return  LevelManager.getCompletedLevelCount()
    }

    override fun onCreate() {
        super.onCreate()
        // Every process of the app runs onCreate, so the name found for this pid decides whether
        // the setup below runs. When no process matches, the name is empty, which does not equal
        // the excluded name, so the setup still runs.
        val linkName = findProcessName(this, Process.myPid())
        // Skip initialization inside the game center SDK process
        if (linkName != "cn.weltalia.pop.sudoku.brain.nearme.gamecenter:gcsdk") {
            // Hands TJDataBaseHelper the ImageTableCreator below, whose onCreate builds tb_image.
            TJDataBaseHelper.setDataBaseImp(ImageTableCreator())
            // The stored privacy-dialog flag is passed to ABTest.init as its isNew argument.
            val isNew = AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.value<Boolean>()
            ABTest.init(this, isNew)

            ADEasy.getConfigManager().bannerCtrlManager.isAutoShow = true

            // insCtrlManager rules: auto show on, offset 5, interval 2 * 60 * 1000 = 120000 ms,
            // step 3; how offset and step are counted is up to the ad library.
            val insCtrlManager = ADEasy.getConfigManager().insCtrlManager
            insCtrlManager.setAutoShow(true)
            insCtrlManager.setOffset(5)
            insCtrlManager.setIntervalTime(2 * 60 * 1000.toLong())
            insCtrlManager.setStep(3)

            // Log detail, the log filter and the channel are all set before ADEasy.init. That call
            // receives this application both as the context and as its ADEasyApplicationImp.
            ADEasyLog.setDetailLevel(2)
            ADEasyLog.addFilterType(4, 200, 3)
            ADEasy.setChannel("TapTap")
            ADEasy.init(this, this)
            ADEasy.openLog()

            // The userLife event is sent only after ABTest.init above has run in this same branch.
            val abTest = ABTest.getInstance(this)
            abTest.event("userLife", "Application-onCreate")

            UnionEasy.initApplication(this)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    /**
     * Returns the ad config for the group name asked for. Each addParameter pairs an id with a
     * slot name such as video, banner or splash. Any group other than the two listed gets null.
     */
    override fun createAdPlatformConfig(group: String): PlatformConfig? {

        when (group) {
            "byteDance" -> {
                return AdConfig.createByteDance("YOUR_BYTEDANCE_APP_ID")
                    .addParameter("YOUR_BYTEDANCE_VIDEO_ID", "video")
                    .addParameter("YOUR_BYTEDANCE_BANNER_ID", "banner")
                    .addParameter("YOUR_BYTEDANCE_SPLASH_ID", "splash")
                    .addParameter("YOUR_BYTEDANCE_INS_VIDEO_ID", "ins_video")
            }

            "omSdk" ->
                return AdConfig.createOMSdk("YOUR_OMSDK_APP_KEY")
                    .addParameter("YOUR_OMSDK_VIDEO_ID", "video")
                    .addParameter("YOUR_OMSDK_INS_ID", "ins")
                    .addParameter("YOUR_OMSDK_BANNER_ID", "banner")
        }
        return null
    }

    /**
     * Calls AppInitHelper first, then gives NativeAdCardHelper its card config.
     */
    override fun onInitAfter() {

        AppInitHelper.instance.init()
        val packageName = when ("TapTap") {
            "Huawei" -> "cn.weltalia.sudoku.forum"
            else -> "com.tjbaobao.forum.sudoku"
        }
        // Built-in JSON for the native ad card, with one adList entry whose pkg field is filled in
        // with packageName.
        val adConfig = """
{
    "isOpen":true,
    "title":{"cn":"示例工作室出品","en":"More wonderful"},
    "button":{"cn":"马上开玩","en":"Play Now"},
    "adList":[
        {
            "weight":1,
            "pkg":"$packageName",
            "title":{"cn":"数独大本营","en":"SudokuOur"},
            "desc":{"cn":"多人在线Pk,精品数独游戏社区","en":"Multiplayer online PK, boutique Sudoku game community"},
            "link":"market://details?id=com.tjbaobao.forum.sudoku",
            "img":"https://images.example/SudokuWar/sudoku_pk_img_630.jpg"
        }
    ],
    "loopCount":1
}
            """.trimIndent()
        // The nativeAdConfig online parameter is read with adConfig passed to getString as the
        // fallback string.
        NativeAdCardHelper.initConfig(ADEasy.getOLParameter("nativeAdConfig").getString(adConfig))

    }

    /**
     * Schema creator for TJDataBaseHelper. tb_image is keyed by a code of up to 36 characters.
     * Most integer columns default to 0, type defaults to 1, and lockType and maxSize have no
     * default.
     */
    class ImageTableCreator:DataBaseImp{

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("create table "
                    + "tb_image"
                    + "( "
                    + "code varchar(36) Primary key,"
                    + "data varchar,"
                    + "nameMap varchar,"
                    + "isBuy integer default 0,"
                    + "lockType integer,"
                    + "version integer default 0,"
                    + "isLocal integer default 0,"
                    + "isFinish integer default 0,"
                    + "playTime integer default 0,"
                    + "maxSize integer,"
                    + "type integer default 1,"
                    + "isPlaying integer default 0,"
                    + "showAt long ,"
                    + "createAt long,"
                    + "changeAt long"
                    +")"
                    +";")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

    }

    /**
     * Scans the running app processes for the given pid and returns that process's name, or an
     * empty string when no entry matches.
     */
    fun findProcessName(context: Context, pid: Int): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses
        for (process in processes) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return ""
    }
}
