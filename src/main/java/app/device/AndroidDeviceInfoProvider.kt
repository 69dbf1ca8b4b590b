/*
 * Collects app and device details for reporting. getAppInfo reads the app label, package name and
 * PackageInfo from the PackageManager and returns a map with an "app" entry holding AppInfo,
 * merged with the caller-set extra entries. getDeviceInfo combines Build fields, a fixed OS name
 * and a device ID kept in private shared preferences, so the ID stays the same across calls and
 * restarts until app data is cleared.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import java.util.UUID
import lf.g_2
import app.info.AppInfo
import app.info.DeviceInfo

class AndroidDeviceInfoProvider(
    private var additionalInfo: Map<String, Any?>,
    private val context: Context
) : DeviceInfoProvider2 {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "DEVICE_PREFERENCES",
        Context.MODE_PRIVATE
    )

    private val packageManager = context.packageManager
    private val applicationInfo = context.applicationContext.applicationInfo

    override fun getAppInfo(): Map<String, Any?> {
        val appName: String = applicationInfo
            .loadLabel(packageManager).toString()
        val packageName = context.applicationContext.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        return buildAppInfo(
            appName = appName,
            packageName = packageName,
            packageInfo = packageInfo
        )
    }

    /**
     * Replaces the whole extra map rather than merging into it; later getAppInfo calls use the new
     * one.
     */
    override fun setAdditionalInfo(info: Map<String, Any?>) {
        additionalInfo = info
    }

    override fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo(
            brand = getBrand(),
            model = getModel(),
            os = getOs(),
            osVersion = getOsVersion(),
            deviceId = getOrCreateDeviceId()
        )
    }

    private fun buildAppInfo(
        appName: String,
        packageName: String,
        packageInfo: PackageInfo
    ): Map<String, Any?> {
        val version = packageInfo.versionName
        val buildNumber = packageInfo.versionCode.toString()

        // Map plus lets the right side win, so an extra entry keyed "app" replaces the built
        // AppInfo.
        return mapOf<String, Any?>(
            "app" to AppInfo(
                name = packageName,
                displayName = appName,
                version = version,
                buildNumber = buildNumber
            )
        ) + additionalInfo
    }

    private fun getBrand(): String {
        return g_2.m(Build.BRAND)
    }

    private fun getModel(): String {
        return g_2.m(Build.MODEL)
    }

    private fun getOs(): String {
        return "Android"
    }

    private fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    private fun getOrCreateDeviceId(): String {
        // A fresh UUID is generated on every call but only comes back when no ID is stored yet.
        val deviceId =
            preferences.getString("DEVICE_ID", UUID.randomUUID().toString()) as String

        // Storing only when absent keeps the first generated ID for all later calls.
        if (!preferences.contains("DEVICE_ID")) {
            preferences.edit()
                .putString("DEVICE_ID", deviceId)
                .apply()
        }

        return deviceId
    }
}
