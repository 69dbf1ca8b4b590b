/*
 * Supplies app metadata and a device identity. getAppMetadata reads the app label through
 * ApplicationInfo and the version fields through PackageManager. getDeviceInfo reads a random UUID
 * from private shared preferences, creating and saving one on the first call, and pairs it with a
 * device name built from DeviceEnvironment's manufacturer and the Build model.
 */
package com.dramevik.capture.document

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.UUID

internal class DeviceInfoProvider2(
    private val androidEnvironment: DeviceEnvironment,
    private val context: Context
) {
    private val preferences: SharedPreferences = context.getSharedPreferences("DEVICE_PREFERENCES", Context.MODE_PRIVATE)
    private val packageManager: PackageManager
    private val applicationInfo: ApplicationInfo

    init {
        packageManager = context.packageManager
        applicationInfo = context.applicationContext.applicationInfo
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppMetadata(): AppInformation {
        val appName = applicationInfo.loadLabel(packageManager).toString()
        val packageName = context.applicationContext.packageName
        val info = packageManager.getPackageInfo(packageName, 0)
        val appVersionCode = info.longVersionCode.toString()
        val appVersionName = info.versionName
        // versionName can be null, in which case orEmpty passes an empty string.
        return AppInformation(packageName, appName, appVersionName.orEmpty(), appVersionCode)
    }

    fun getDeviceInfo(): DeviceInfo{
        // A new UUID is built on every call but serves only as the default, so a stored id always
        // wins. The cast is needed because getString returns a nullable type.
        val id = preferences.getString("DEVICE_ID", UUID.randomUUID().toString()) as String
        // The generated id is stored on first use so it stays stable afterwards
        if (!preferences.contains("DEVICE_ID")) {
            preferences.edit().putString("DEVICE_ID", id).apply()
        }
        val manufacturer = androidEnvironment.manufacturer
        val model = Build.MODEL.capitalize()
        // The check is case-sensitive, and capitalize only raises the model's first letter. With
        // manufacturer "Maker", model "Maker M1" stays "Maker M1", while model "M1" becomes "Maker
        // M1".
        val manufacturerAndModel = if (!model.startsWith(manufacturer)){
            "$manufacturer $model"
        } else {
            model
        }

        return DeviceInfo(id, manufacturerAndModel)
    }
}
