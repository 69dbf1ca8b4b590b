/*
 * Finds the authority of the BioStoreProvider entry among the given provider infos, throwing
 * RuntimeException when the array is null or no entry matches.
 */
package com.dramevik.capturesdk

import android.content.pm.ProviderInfo
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider

fun resolveAuthority(authorities: Array<out ProviderInfo>?): String {
    val expectedProviderName = BioStoreProvider::class.java.name

    var authority: String? = null
    if (authorities == null)
        throw RuntimeException("authority for provider named : $expectedProviderName not found")
    // The loop does not stop at a match, so the last matching entry wins; a matching entry with a
    // null authority also ends in "Provider not found".
    authorities.forEach { entry ->
        if (entry.name == expectedProviderName) {
            authority = entry.authority
        }
    }
    return authority
        ?: throw RuntimeException("Provider not found")
}
