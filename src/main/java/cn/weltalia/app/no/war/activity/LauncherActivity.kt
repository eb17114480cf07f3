/*
 * Splash screen that holds the user until privacy consent, the splash ad (or its absence) and the
 * bundled resource import are all done, and, if the age tip was opened, until it is confirmed. On
 * first launch it shows the privacy dialog and skips the ad; on later launches it agrees to
 * privacy at once and tries a splash ad. Each finished condition calls checkCanJump, which leads
 * through delayedJumpCheck to a single jumpToMain.
 */
package cn.weltalia.app.no.war.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import cn.weltalia.app.no.war.AppActivity
import cn.weltalia.app.no.war.MainActivity
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.database.TbImageObj
import cn.weltalia.app.no.war.info.ConfigInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil

import com.app.ad.info.AdInfo
import com.app.common.PrivacyDialog
import com.app.sdk.AppSdk
import com.google.gson.Gson
import com.tjbaobao.framework.base.BaseApplication
import com.tjbaobao.framework.database.TJDataBaseHelper
import com.tjbaobao.framework.utils.ConstantUtil
import com.tjbaobao.framework.utils.FileUtil
import com.tjbaobao.framework.utils.LogUtil
import com.tjbaobao.framework.utils.RxJavaUtil
import com.tjbaobao.framework.utils.Tools
import com.selvinor.ab.test.ABTest
import com.selvinor.common.AgeTipDialog

import ads.AdManager
import ads.ResultListener

import core.AppContext

import zip.ZipUtil

class LauncherActivity : AppActivity() {
    /**
     * The first five flags only ever go from false to true in this class, while canJump only goes
     * from true to false, in jumpToMain.
     */
    var privacyAgreed = false
    var adFinished = false
    var dataLoaded = false
    var ageTipShowing = false
    var ageTipAgreed = false
    var canJump = true
    /**
     * Captured at construction so delayedJumpCheck can pad the splash to about 1.4 s from here.
     */
    val startTime = System.currentTimeMillis()

    /**
     * 加载本地配置文件
     */
    private fun loadLocalConfig(onDone: () -> Unit) {
        // When the asset call returns null the load is skipped, so onDone never runs and
        // dataLoaded stays false; a read or parse exception is only logged, with the same result.
        val inputStream = Tools.getAssetsInputSteam("local.config")
        inputStream?.let {
            try {
                val json = FileUtil.Reader.readToText(inputStream)
                val config = Gson().fromJson(json, ConfigInfo::class.java)
                config?.let {
                    // Each archive is copied out of assets into the files directory and unzipped
                    // into the image directory. onDone fires after every successful unzip, so it
                    // can run several times, and with an empty list it never runs; repeat imports
                    // write nothing once the stored version has been raised.
                    config.resZipList.forEach { res ->
                        val zipPath = ConstantUtil.getFilesPath() + res
                        val storagePath = ConstantUtil.getImageFilesPath()
                        FileUtil.copyFile(
                            Tools.getAssetsInputSteam(res),
                            zipPath
                        )
                        ZipUtil.unzipWithPassword(zipPath, "ZIP_PASSWORD", storagePath) {
                            if (it) {
                                importConfigItems(config, TbImageObj.TYPE_1)
                                onDone()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.exception(e)
            }
        }
    }

    /**
     * logo 点击事件 - 显示年龄提示
     */
    private fun onLogoClick(view: View) {
        if (Tools.cantOnclik()) {
            return
        }
        // Marking the tip as showing makes delayedJumpCheck hold the jump until onContinue sets
        // ageTipAgreed and re-runs the flag check.
        ageTipShowing = true
        AgeTipDialog.show(this, object : AgeTipDialog.Callback {
            override fun onContinue() {
                ageTipAgreed = true
                checkCanJump()
            }
        })
    }

    /**
     * 年龄提示未显示或已确认时延迟跳转
     */
    private fun delayedJumpCheck() {
        // Proceeds when the jump is still allowed and the age tip is not open, or when the tip has
        // been accepted; otherwise this pending check just ends and a later checkCanJump must
        // queue a new one.
        if (!(canJump && !ageTipShowing) && !ageTipAgreed) {
            return
        }
        val elapsed = System.currentTimeMillis() - startTime
        // Pads the wait so the splash lasts about 1400 ms from startTime: 1300 ms elapsed gives
        // 100 ms, and past 1400 ms the delay is negative and the handler runs the jump without
        // waiting.
        val delay = 1400 - elapsed
        handler.postDelayed({ jumpToMain() }, delay)
    }

    /**
     * 跳转到主页面
     */
    private fun jumpToMain() {
        if (!canJump) {
            return
        }
        canJump = false
        startActivity(MainActivity::class.java)
        finish()
    }

    /**
     * 在 IO 线程加载本地配置
     */
    private fun runLoadDataAsync(onDone: () -> Unit) {
        RxJavaUtil.runOnIOThread { loadLocalConfig(onDone) }
    }

    /**
     * 导入信息
     */
    private fun importConfigItems(config: ConfigInfo, type: Int) {
        val db = TJDataBaseHelper.create(BaseApplication.context).database
        val codeList = TbImageDAO.getCodeList()
        // Imports only when the bundled version is newer: stored 3 and config 4 writes the items
        // and stores 4; a later call with 4 finds 4 < 4 false and does nothing.
        val lastVersion = AppConfigUtil.RES_VERSION.value<Int>()
        if (lastVersion < config.version) {
            AppConfigUtil.RES_VERSION.setInt(config.version)
            // All adds and changes share one transaction on the helper's database, committed by
            // setTransactionSuccessful and then endTransaction.
            db.beginTransaction()
            config.itemList.forEach {
                // Codes already in the table get their data, names and lock type updated instead
                // of a duplicate row; new codes become local, unbought, unfinished rows of the
                // given type, with maxSize equal to the item's data length.
                if (!codeList.contains(it.name)) {
                    val info = TbImageObj()
                    info.code = it.name
                    info.data = Gson().toJson(it.data)
                    info.isBuy = false
                    info.lockType = it.lockType
                    info.isFinish = false
                    info.maxSize = it.data.size
                    info.isLocal = true
                    info.type = type
                    info.showAt = it.showAt
                    info.version = config.version
                    info.nameMap = Gson().toJson(it.nameMap)
                    info.createAt = System.currentTimeMillis()
                    info.changeAt = System.currentTimeMillis()
                    TbImageDAO.add(info)
                } else {
                    TbImageDAO.change(it.name, Gson().toJson(it.data), Gson().toJson(it.nameMap), it.lockType)
                }
            }
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        setAdEnabled(false)
    }

    override fun onInitView() {
        setContentView(R.layout.activity_launcher)
        if (AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.value<Boolean>()) {
            // 隐私政策
            adFinished = true
            ABTest.getInstance(this).event("userLife", "PrivacyDialog.show")
            // The holiday tip appears only on the "qq" channel and the exit button only on "mi"
            // and "qq".
            val builder = PrivacyDialog.PrivacyDialogBuilder(context)
                .setHolidayTipEnabled(arrayOf("qq").contains(AppContext.channel()))
                .setExitButtonVisible(arrayOf("mi", "qq").contains(AppContext.channel()))
                .setCallback(object : PrivacyDialog.Callback {
                    override fun onAccept() {
                        ABTest.getInstance(activity).event("userLife", "PrivacyDialog.onAccept")
                        // Clearing this setting sends later launches to the else branch, straight
                        // to the splash ad.
                        AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.set(false)
                        privacyAgreed = true
                        AppSdk.agreePrivacy(this@LauncherActivity)
                        checkCanJump()
                    }

                    override fun onExit() {
                        ABTest.getInstance(activity).event("userLife", "PrivacyDialog.onExit")
                        finish()
                    }
                })
            builder.show2()
        } else {
            // 已同意过隐私政策
            privacyAgreed = true
            AppSdk.agreePrivacy(this)
            // 显示闪屏广告，广告展示完成后跳转
            if (!AdManager.showSplash(this, findViewById<FrameLayout>(R.id.flAdLayout), object : ResultListener<AdInfo> {
                    override fun onResult(data: AdInfo, success: Boolean) {
                        adFinished = true
                        findViewById<RelativeLayout>(R.id.rlLayout).removeView(findViewById<FrameLayout>(R.id.flAdLayout))
                        checkCanJump()
                    }
                })
            ) {
                // 无广告位，直接放行
                adFinished = true
                findViewById<RelativeLayout>(R.id.rlLayout).removeView(findViewById<FrameLayout>(R.id.flAdLayout))
                checkCanJump()
            }
        }
        findViewById<AppCompatImageView>(R.id.ivAgeTip).setOnClickListener {
            onLogoClick(it)
        }
    }

    override fun onLoadData() {
        runLoadDataAsync {
            dataLoaded = true
            checkCanJump()
        }
    }

    /**
     * 所有条件都满足后延迟检查跳转
     */
    private fun checkCanJump() {
        // Each call that finds all four flags set queues another check after 1200 ms; extra queued
        // checks are absorbed by the canJump guard in jumpToMain.
        if (canJump && privacyAgreed && adFinished && dataLoaded) {
            handler.postDelayed({ delayedJumpCheck() }, 1200L)
        }
    }
}
