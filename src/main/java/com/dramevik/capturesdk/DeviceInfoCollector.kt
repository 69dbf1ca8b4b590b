/*
 * Gathers a persistent device id with a readable device name, plus a map of app, license and SDK
 * details. The id is a random UUID that is stored in private shared preferences on first use and
 * read back on later calls. The SDK details list one plugin for each asset file under
 * feature_configuration, and every plugin gets the same hard-coded version string.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.os.Build
import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.plugin.core.features.Assets
import com.dramevik.smartsdk.analytics.Info
import com.dramevik.smartsdk.analytics.LicenseInfo
import com.dramevik.smartsdk.analytics.SmartSdkInfo
import java.util.UUID

/**
 * Class responsible for collecting device info and sdk info
 */
class DeviceInfoCollector(private val context: Context) {

    private val preferences =
        context.getSharedPreferences("DEVICE_PREFERENCES", Context.MODE_PRIVATE)
    private val packageManager = context.packageManager
    private val applicationInfo = context.applicationContext.applicationInfo

    fun getDeviceInfo(): DeviceInfo {
        // A fresh UUID is generated on every call but is stored only when no id exists yet, so the
        // first call fixes the id that later calls return.
        val deviceId = preferences.getString("DEVICE_ID", UUID.randomUUID().toString()) as String

        if (!preferences.contains("DEVICE_ID")) {
            preferences.edit().putString("DEVICE_ID", deviceId).apply()
        }

        val manufacturer = Build.MANUFACTURER.lowercase()
        val model = Build.MODEL.lowercase()

        // Avoids repeating the maker: manufacturer m with model "m x1" gives "m x1", and with
        // model "x1" it also gives "m x1".
        val name = when {
            model.startsWith(manufacturer) -> model
            else -> "$manufacturer $model"
        }

        return DeviceInfo(
            id = deviceId,
            name = name
        )
    }

    fun collectSdkInfo(): Map<String, Any> {
        // A null asset listing becomes an empty list, so smartSdk then carries no plugins.
        val assets = context.resources.assets.list("feature_configuration")?.asIterable()
            ?: emptyList()
        val appName = applicationInfo.loadLabel(packageManager).toString()
        val packageName = context.applicationContext.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return mapOf(
            "app" to AppInformation(
                packageName,
                appName,
                packageInfo.versionName.orEmpty(),
                packageInfo.versionCode.toString()
            ),
            "license" to LicenseInfo(ProfileInfoHolder.profileId),
            "smartSdk" to SmartSdkInfo(
                "4.45.0",
                assets.map { Assets.datFileNameToPluginName(it) }
                    .associateWith { Info("4.45.0") })
        )
    }
}
