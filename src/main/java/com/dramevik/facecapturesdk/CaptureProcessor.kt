package com.dramevik.facecapturesdk

/**
 * The bio-session calls: the liveness settings, the device-id exchange, and the replay of the
 * liveness metadata (sent without metadata when data is left out).
 */
interface CaptureProcessor {
    suspend fun getLivenessParameters(): SealedUtility

    suspend fun replayLivenessMetadata(
        data: ByteArray? = null,
        livenessSdkInfo: LivenessSdkInfo,
        livenessPasiveProgress: FloatCallback
    ): CaptureResponse

    suspend fun prepareLivenessMetadata(encryptedMasterSecret: ByteArray, encryptedDeviceId: ByteArray): DeviceIdResult
}
