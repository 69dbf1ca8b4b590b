/*
 * Checks the host app's own package info at runtime and throws a RuntimeException if it declares a
 * content provider authority or a permission from fixed blocklists. The package is looked up
 * twice, once with GET_PROVIDERS and once with GET_PERMISSIONS, and each result is reduced to a
 * list of strings. Providers are checked first, so a bad provider is reported even when a bad
 * permission is also present.
 */
package com.dramevik.capture.document

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.GET_PERMISSIONS
import android.content.pm.PackageManager.GET_PROVIDERS

internal object ManifestValidator {
    /**
     * Throws NameNotFoundException if the package manager cannot find the context's own package
     * name.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun validateManifest(context: Context) {
        val pm = context.packageManager

        // A null providers array becomes an empty list, so an app with no providers passes this
        // check.
        val packageProviders = pm.getPackageInfo(context.packageName, GET_PROVIDERS)
            .providers.orEmpty()
            .map { it.authority }

        val packagePermissions = pm.getPackageInfo(context.packageName, GET_PERMISSIONS)
            .permissions.orEmpty()
            .map { it.name }

        packageProviders.toString()
        packagePermissions.toString()

        // If one of the substrings "com.dramevik.license.android.sdk.content_provider",
        // "com.jalravik.mph_bio_sdk.android.sdk.content_provider" or
        // "com.jalravik.lkms.android.sdk.lkms_core.content_provider" is part of provider we throw an exception
        val illegalProviderName =
            packageProviders.find {
                // Matching is by substring, so an authority with extra text around a blocked name
                // still fails.
                it.contains("com.dramevik.license.android.sdk.content_provider") ||
                    it.contains("com.jalravik.mph_bio_sdk.android.sdk.content_provider") ||
                    it.contains("com.jalravik.lkms.android.sdk.lkms_core.content_provider")
            }
        if (illegalProviderName != null) {
            throw RuntimeException(
                "One of illegal providers has been detected: $illegalProviderName. Please overwrite provider authority as mentioned in documentation: https://docs.example/capture-sdk/android/4_x/integration-guide/#getting-started"
            )
        }

        // Unlike providers, permissions must match a blocked name exactly.
        val isIllegalPermissionsInsideAndroidManifest = illegalPermissions
            .any { packagePermissions.contains(it) }

        if (isIllegalPermissionsInsideAndroidManifest) {
            throw RuntimeException(
                "One of illegal permissions has been detected. Please remove them as mentioned in documentation: https://docs.example/capture-sdk/android/4_x/integration-guide/#getting-started"
            )
        }
    }

    private val illegalPermissions = listOf(
        "com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider.READ_MPH_BIO_SDK_PROVIDER",
        "com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider.WRITE_MPH_BIO_SDK_PROVIDER",
        "com.dramevik.license.android.sdk.content_provider.LicenseStoreProvider.WRITE_LKMS_LICENSE_PROVIDER",
        "com.dramevik.license.android.sdk.content_provider.LicenseStoreProvider.READ_LKMS_LICENSE_PROVIDER",
    )
}
