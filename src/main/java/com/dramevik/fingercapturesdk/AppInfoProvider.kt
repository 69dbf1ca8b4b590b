/*
 * Reads the host app's package name, label and version name through the PackageManager taken at
 * construction and packs them into an AppInfo2.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import android.content.pm.PackageManager

class AppInfoProvider(context: Context) {
    private val packageManager = context.packageManager

    private val packageName = context.packageName

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(): AppInfo2 {
        // An unknown package throws NameNotFoundException, a null applicationInfo throws at the
        // !!, and a null versionName becomes an empty string.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return AppInfo2(
            packageInfo.packageName,
            packageManager.getApplicationLabel(packageInfo.applicationInfo!!).toString(),
            packageInfo.versionName.orEmpty(),
        )
    }
}
