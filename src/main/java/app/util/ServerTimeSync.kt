/*
 * Keeps the offset of a server clock from the local clock and fetches it at most once a minute.
 * While a sync runs, other callers get whatever offset is stored after 300 ms on the main thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

import com.app.analysis.AppAnalysis

import util.LogUtils
import util.TaskRunner

object ServerTimeSync {
    @Volatile private var lastSyncTime = 0L; //最后一次获取
    @Volatile private var serverOffset = 0L; //偏差毫秒数
    @Volatile private var syncing = false;
    
    private var handler = Handler(Looper.getMainLooper())


    //返回上次同步结果
    fun reportOffset(l: (Long)->Unit){ l(serverOffset)  }

    //更新时间
    fun syncTime(l: (Long)->Unit){
        try {
            val body = HttpClient.fetch(AppAnalysis.serverUrl)
            LogUtils.log("AppAnalysis","${AppAnalysis.serverUrl}\n获取时间:${body}")
            if(body.isNullOrEmpty()) {
                l(serverOffset)
            } else {
                // A non-numeric body throws NumberFormatException, which is caught below and keeps
                // the old offset.
                val timestamp = body.toLong()
                if (timestamp<=0L) {
                    l(serverOffset)
                } else {
                    // Example: the server sends 5000 and the local clock reads 3000, giving an
                    // offset of 2000.
                    serverOffset = timestamp - System.currentTimeMillis();
                    l(serverOffset)
                }
            }
        } catch (e:Exception){
            l(serverOffset)
        }
        // This is set even after a failed sync, so a retry also waits a minute.
        lastSyncTime = System.currentTimeMillis();
        syncing = false
    }

    //获取时间
    fun fetchServerTime(l: (Long)->Unit) {
        //小于1分钟直接返回缓存
        if (lastSyncTime!=0L && System.currentTimeMillis() - lastSyncTime<=60000) return l(serverOffset)
        if(!syncing){
            syncing = true
            TaskRunner.execute{ syncTime(l) }
        }else{
            //已经在更新中
            handler.postDelayed({ reportOffset(l) }, 300L)
        }
    }

    // 请求服务器时间，返回时间戳
    fun requestServerTime(l: (Long)->Unit) {
        // Example: a local time of 10000 with an offset of -500 reports 9500.
        fetchServerTime { _ -> l(System.currentTimeMillis() + serverOffset) }
    }

}
