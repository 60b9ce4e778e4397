// Stand-in for the Huawei update SDK's version record (see JosApps.kt).
package com.huawei.updatesdk.service.appmgr.bean

import java.io.Serializable

/**
 * Only version code and name, unlike the SDK's fuller record.
 */
class ApkUpgradeInfo(val versionCode: Long, val versionName: String) : Serializable
