/*
 * Reads the host app's package name, label and version through PackageManager into an App. getApp
 * queries these on every call, and a missing version name becomes an empty string.
 */
package com.dramevik.capture.document.analytics.event

import android.content.Context
import android.content.pm.PackageManager

internal class AppInfo(context: Context) {

    private val packageManger: PackageManager = context.packageManager
    private val packageName: String = context.packageName

    fun getApp(): App {
        val packageInfo = packageManger.getPackageInfo(packageName, 0)
        val name = packageManger.getApplicationLabel(packageInfo.applicationInfo!!) as String
        return App(
            id = packageInfo.packageName,
            name = name,
            version = packageInfo.versionName.orEmpty()
        )
    }
}
