/*
 * Inspects the host app's own package at run time and throws a RuntimeException if it declares a
 * content provider or permission from a fixed blocklist. Provider authorities are matched by
 * substring, so any authority containing one of three package prefixes fails. Declared permission
 * names are matched exactly. Providers are checked first, and the first hit throws.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import android.content.pm.PackageManager

object ManifestSecurityChecker {
    /**
     * Exact permission names, compared at the final check against the names of permissions the
     * package declares.
     */
    private val illegalPermissions = listOf(
        "com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider" + ".READ_MPH_BIO_SDK_PROVIDER",
        "com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider" + ".WRITE_MPH_BIO_SDK_PROVIDER",
        "com.dramevik.license.android.sdk.content_provider.LicenseStoreProvider" + ".WRITE_LKMS_LICENSE_PROVIDER",
        "com.dramevik.license.android.sdk.content_provider.LicenseStoreProvider" + ".READ_LKMS_LICENSE_PROVIDER"
    )

    fun verify(context: Context) {
        val packageManager = context.packageManager
        // Providers and permissions are fetched by two separate getPackageInfo calls, one per
        // flag.
        val packageInfo = packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PROVIDERS
        )
        // orEmpty turns a null providers array into an empty list, so an app with no providers
        // passes this check.
        val providers = packageInfo.providers.orEmpty().map { it.authority }

        val packageInfoPermissions = packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PERMISSIONS
        )
        val permissions = packageInfoPermissions.permissions.orEmpty().map { it.name }

        providers.forEach {
            if (
                it.contains("com.dramevik.license.android.sdk.content_provider")
                || it.contains("com.jalravik.mph_bio_sdk.android.sdk.content_provider")
                || it.contains("com.jalravik.lkms.android.sdk.lkms_core.content_provider")
            ) {
                // This message names the offending authority; the permission message below does
                // not name the permission.
                throw RuntimeException(
                    "One of illegal providers has been detected: $it. " +
                            "Please overwrite provider authority as mentioned in documentation: " +
                            "https://docs.example/identity-proofing/develop/" +
                            "capture-sdk/android/4_x/" +
                            "integration-guide/#getting-started"
                )
            }
        }

        if (illegalPermissions.any { it in permissions }) {
            throw RuntimeException(
                "One of illegal permissions has been detected. Please remove them as mentioned in " +
                        "documentation: https://docs.example/identity-proofing/develop/" +
                        "capture-sdk/android/4_x/integration-guide/#getting-started"
            )
        }
    }
}
