/*
 * Checks the host app's manifest at runtime. It throws RuntimeException when the manifest declares
 * a content provider whose authority contains one of three SDK package prefixes, or defines any
 * permission listed in requiredPermissions. Providers are checked before permissions, so an app
 * with both problems sees only the provider error.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.content.pm.PackageManager

internal object SecurityChecker {
    val requiredPermissions = listOf(
        "com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider.READ_MPH_BIO_SDK_PROVIDER",
        "com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider.WRITE_MPH_BIO_SDK_PROVIDER",
        "com.dramevik.license.android.sdk.content_provider.LicenseStoreProvider.WRITE_LKMS_LICENSE_PROVIDER",
        "com.dramevik.license.android.sdk.content_provider.LicenseStoreProvider.READ_LKMS_LICENSE_PROVIDER"
    )


    fun verifyManifest(context: Context) {
        val packageManager = context.packageManager

        // getPackageInfo throws NameNotFoundException for an unknown package, and the !! fails
        // only on a null result. A null providers array is treated as empty.
        val authorities = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)?.let {
            it.providers.orEmpty().map { provider -> provider.authority }.toList()
        }!!

        // PackageInfo.permissions lists the permissions the app defines itself, not the ones it
        // requests.
        val permissions = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)?.let {
            it.permissions.orEmpty().map { permissions -> permissions.name }.toList()
        }!!

        authorities.toString()
        permissions.toString()

        // Authorities are matched by substring, so any authority containing a prefix, even with a
        // suffix appended, is rejected.
        authorities.forEach {
            if (it.contains("com.dramevik.license.android.sdk.content_provider") ||
                it.contains("com.jalravik.mph_bio_sdk.android.sdk.content_provider") ||
                it.contains("com.jalravik.lkms.android.sdk.lkms_core.content_provider")
            ) {
                throw RuntimeException(
                    "One of illegal providers has been detected: $it. Please overwrite provider authority as mentioned in documentation: " +
                        "https://docs.example/integration-guide/#getting-started"
                )
            }
        }

        // Permission names must match exactly, so a permission with any other name passes.
        if (permissions.any { requiredPermissions.contains(it) }) {
            throw RuntimeException(
                "One of illegal permissions has been detected. Please remove them as mentioned in documentation: " +
                    "https://docs.example/integration-guide/#getting-started"
            )
        }
    }
}
