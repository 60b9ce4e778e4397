/*
 * Runs the Huawei app update check only when the Huawei market package is installed; otherwise it
 * logs and returns. The update client's callback logs the result extras. When an ApkUpgradeInfo is
 * attached, it asks the same client to show its update dialog, and store errors are only logged.
 */
package com.ixrotra.fingerdrum

import android.content.Context
import android.content.Intent
import android.util.Log
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

/**
 * 华为应用升级客户端（AppUpdateClient）薄封装。
 *
 * 仅在设备上存在华为应用商店（com.huawei.appmarket）时调用 checkAppUpdate；
 * 不满足条件即静默跳过（不影响应用其它能力）。
 * 通过回调收到 onUpdateInfo 后，若带有升级信息则由客户端弹出升级对话框。
 */
object AppUpdateHelper {

    private const val TAG = "AppUpdate"
    private const val HUAWEI_MARKET_PKG = "com.huawei.appmarket"

    /**
     * getPackageInfo throws when the package is absent, and runCatching turns that into false.
     */
    private fun hasHuaweiMarket(context: Context): Boolean = runCatching {
        context.packageManager.getPackageInfo(HUAWEI_MARKET_PKG, 0)
        true
    }.getOrDefault(false)

    /**
     * 检查并按需提示更新。
     * 当前方法会先自检应用商店包存在性，不满足则直接 no-op。
     */
    fun checkUpdate(context: Context) {
        if (!hasHuaweiMarket(context)) {
            Log.i(TAG, "skip checkUpdate: huawei appmarket not installed")
            return
        }
        // Errors raised while getting the client or starting the check are logged rather than
        // rethrown.
        try {
            val client = JosApps.getAppUpdateClient(context)
            client.checkAppUpdate(context, object : CheckUpdateCallBack {
                override fun onUpdateInfo(intent: Intent?) {
                    if (intent == null) return
                    // The default -99 is what appears in the log line when the status or fail
                    // cause extra is missing.
                    val status = intent.getIntExtra("status", -99)
                    val failCause = intent.getIntExtra("failcause", -99)
                    val failReason = intent.getStringExtra("failreason")
                    // The compulsoryUpdateCancel extra becomes the dialog's must-upgrade flag, and
                    // it defaults to false when absent.
                    val mustUpgrade = intent.getBooleanExtra("compulsoryUpdateCancel", false)
                    Log.i(
                        TAG,
                        "checkUpdate status=$status failCode=$failCause failReason=$failReason mustUpdate=$mustUpgrade"
                    )
                    // A missing or differently typed extra yields null through the safe cast, and
                    // then no dialog is shown.
                    val info = intent.getSerializableExtra("updatesdk_update_info") as? ApkUpgradeInfo
                    if (info != null) {
                        client.showUpdateDialog(context, info, mustUpgrade)
                    }
                }

                override fun onMarketInstallInfo(intent: Intent?) {
                    Log.i(TAG, "onMarketInstallInfo")
                }

                override fun onMarketStoreError(errCode: Int) {
                    Log.w(TAG, "onMarketStoreError code=$errCode")
                }

                override fun onUpdateStoreError(errCode: Int) {
                    Log.w(TAG, "onUpdateStoreError code=$errCode")
                }
            })
        } catch (t: Throwable) {
            Log.e(TAG, "checkUpdate failed", t)
        }
    }
}
