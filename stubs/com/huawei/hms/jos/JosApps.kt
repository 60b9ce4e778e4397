// Stand-in for the Huawei update SDK (no registry here serves it): the store's update service,
// which holds the newest published version of the app, none by default.
package com.huawei.hms.jos

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

object JosApps {
    fun getAppUpdateClient(context: Context) = AppUpdateClient
}

object AppUpdateClient {
    var published: ApkUpgradeInfo? = null

    /**
     * Answers synchronously from published rather than querying the store like Huawei's client,
     * and never calls the error callbacks.
     */
    fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val info = published?.takeIf { it.versionCode > installed }
        // 7: a newer version is published; 3: none.
        callback.onUpdateInfo(Intent().putExtra("status", if (info != null) 7 else 3).apply {
            if (info != null) putExtra("updatesdk_update_info", info)
        })
    }

    fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, mustUpgrade: Boolean) {
        AlertDialog.Builder(context).setTitle("发现新版本 ${info.versionName}").setCancelable(!mustUpgrade).show()
    }
}
