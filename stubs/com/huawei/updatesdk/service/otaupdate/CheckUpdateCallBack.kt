// Stand-in for the Huawei update SDK's callback (see JosApps.kt).
package com.huawei.updatesdk.service.otaupdate

import android.content.Intent

interface CheckUpdateCallBack {
    fun onUpdateInfo(intent: Intent?)
    fun onMarketInstallInfo(intent: Intent?)
    fun onMarketStoreError(errCode: Int)
    fun onUpdateStoreError(errCode: Int)
}
