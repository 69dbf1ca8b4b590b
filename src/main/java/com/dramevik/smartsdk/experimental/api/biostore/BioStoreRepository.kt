/*
 * Gives a single suspend interface over a biometrics store and a user repository, running every
 * call on the coroutine context passed to the constructor. Each method switches to that context
 * with withContext, forwards to one backing store (clear uses both) and returns that store's
 * result unchanged. Users and biometric records are linked only by the userId the caller passes to
 * the list and remove-by-user methods.
 */
package com.dramevik.smartsdk.experimental.api.biostore

import android.net.Uri
import com.dramevik.capturesdk.BiometricsStore
import com.dramevik.capturesdk.UserRepository
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * This class combines Biometric Storage and User Repository
 */
class BioStoreRepository(
    private val biometricsDataStore: BiometricsStore,
    private val usersRepository: UserRepository,
    coroutinesContext: CoroutineContext
) {
    /**
     * The scope is used only for its coroutineContext: no coroutine is launched in it here, so
     * each method suspends its caller until the store call returns.
     */
    private val asyncScope = CoroutineScope(coroutinesContext)

    suspend fun clear() {
        // Biometrics are cleared before users inside one block, so if the first clear throws, the
        // user repository is left untouched.
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.clear()
            usersRepository.clear()
        }
    }

    suspend fun listUsers(): List<User> =
        withContext(asyncScope.coroutineContext) {
            usersRepository.listUsers()
        }

    suspend fun getUser(userId: UUID): User? =
        withContext(asyncScope.coroutineContext) {
            usersRepository.getUser(userId)
        }

    suspend fun updateUser(user: User): Int =
        withContext(asyncScope.coroutineContext) {
            usersRepository.updateUser(user)
        }

    suspend fun addUser(user: User): Uri =
        withContext(asyncScope.coroutineContext) {
            usersRepository.addUser(user)
        }

    suspend fun removeUser(userId: UUID): Unit =
        withContext(asyncScope.coroutineContext) {
            usersRepository.removeUser(userId)
        }

    suspend fun addBiometricsData(data: BiometricsData): Uri =
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.addBiometricsData(data)
        }

    suspend fun updateBiometricsData(data: BiometricsData): Int =
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.updateBiometricsData(data)
        }

    suspend fun getBiometricsData(id: UUID): BiometricsData? =
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.getBiometricData(id)
        }

    suspend fun removeBiometricData(id: UUID): Unit =
        withContext(asyncScope.coroutineContext) {
            // This returns Unit and passes on no count, unlike removal by user id below, which
            // returns the Int from the store.
            biometricsDataStore.removeTemplate(id)
        }

    suspend fun removeBiometricsDataByUserId(userId: UUID): Int =
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.removeTemplateByUserId(userId)
        }

    suspend fun listBiometricData(userId: UUID): List<BiometricsData> =
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.listBiometricsData(userId)
        }

    suspend fun listBiometricData(userId: UUID, modality: BiometricModality): List<BiometricsData> =
        withContext(asyncScope.coroutineContext) {
            biometricsDataStore.listBiometricsData(userId, modality)
        }

}
