/*
 * Holds the two repositories, the templates and users contracts, and the authority, and serves the
 * repositories through RepositoryProvider.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BiometricsDataRepository
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.UsersRepository

/**
 * What the biometric store's provider and database share: repositories, table uris and authority.
 */
internal class StoreDependencies(
    private val biometricsRepository: BiometricsDataRepository,
    private val usersRepo: UsersRepository,
    val templatesContract: TemplatesUri,
    val usersContract: UsersUri,
    val authority: String
) : RepositoryProvider {
    override fun getUsersRepository(): UsersRepository = usersRepo

    override fun getBiometricsDataRepository(): BiometricsDataRepository = biometricsRepository

    companion object {
        @Volatile
        var instance: StoreDependencies? = null
    }
}
