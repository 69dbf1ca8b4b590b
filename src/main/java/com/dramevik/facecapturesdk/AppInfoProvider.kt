/*
 * Builds an App record for the host package from the package manager, holding its package id,
 * user-visible label and version name.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import android.content.pm.PackageManager

internal class AppInfoProvider(context: Context){

  private val packageManager = context.packageManager
  private val packageName = context.packageName


  @Throws(PackageManager.NameNotFoundException::class)
  fun getAppInfo(): App {

    val packageInfo =  packageManager.getPackageInfo(packageName,0)
    val appLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo!!).toString()
    // A null versionName is stored as an empty string.
    return App(
              id = packageInfo.packageName,
              name = appLabel,
              version = packageInfo.versionName ?: ""
      )

  }
}
