/*
 * Wraps the liveness metadata web API for one session and returns result objects instead of
 * throwing. Each call sends sessionId and maps a success response to a success result. Other HTTP
 * statuses go through toErrorResult, and an IOException becomes a connection failure chosen by
 * current connectivity; multipart parts come from MultipartPartFactory.
 */
package com.dramevik.facecapturesdk

import com.google.gson.Gson
import okhttp3.MultipartBody
import retrofit2.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

internal class WebBioService(private val wbsApi: LivenessMetadataService,
                             private val sessionId: String,
                             private val networkInformation: ConnectionInfo,
                             private val serviceUtil: MultipartPartFactory,
                             private val deviceInfoProvider: ConfigProvider): CaptureProcessor {
    companion object {
        /**
         * Declares MP4 video content in every prepareLivenessMetadata request.
         */
        private val SDK_PARAMETERS = SdkParameters(videoContent = VideoContent("video/mp4"))
    }

    /**
     * If the device is disconnected when the failure happens, the result is
     * NoInternetCaptureFailure; otherwise it is ServerConnectionError with the exception message
     * or a fallback text.
     */
    private fun IOException.toConnectionError() =
        if (!networkInformation.isConnected)
            NoInternetCaptureFailure()
        else
            ServerConnectionError(message ?: "There is an issue with server connection.")

    /**
     * Codes add the HTTP status to the operation's base value, e.g. 404 plus
     * LIVENESS_PARAMETERS_ERROR.value for the parameters call.
     */
    private fun <T> Response<T>.toErrorResult(errorCode: LivenessErrorCode) =
        (code() + errorCode.value).let { code ->
            when (this.code()) {
                400, 409 -> FaceCaptureException(message(), code)
                401 -> FaceCaptureFailureException(message(), code)
                403 -> MessageError(message(), code)
                404 -> CaptureException(message(), code)
                // Only a 429 body mentioning unlockDateTime is parsed as a device lock; other 429
                // responses get a TimestampedError without an unlock time.
                429 -> (errorBody()?.string()
                        ?.takeIf { it.contains("unlockDateTime") })?.let { content ->
                    val pll = Gson().fromJson(content, PrepareLivenessLockResponse::class.java)
                    // Rewriting a trailing Z to +0000 lets the Z pattern letter parse the UTC time
                    // into epoch milliseconds.
                    TimestampedError(pll.message, DeviceErrorCode.DEVICE_BLOCKED.value, pll.unlockDateTime.replace("Z$".toRegex(), "+0000").let { date ->
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).parse(date).time
                    })
                } ?: TimestampedError(message(), code, null)
                500 -> FaceCaptureErrorException(message(), code)
                else -> MessageError(message(), code)
            }
        }

    /**
     * A success response must have a body, because body()!! throws otherwise and only IOException
     * is caught.
     */
    override suspend fun getLivenessParameters() = try { with(wbsApi.getLivenessParameters(sessionId)) {
        if (isSuccessful) SettingsResult(body()!!) else CaptureErrorResult(toErrorResult(LivenessErrorCode.LIVENESS_PARAMETERS_ERROR))
    } } catch (e: IOException) {
        CaptureErrorResult(e.toConnectionError())
    }

    /**
     * Null metadata bytes leave out the encryptedMetaData part; otherwise its upload reports
     * progress to progressListener.
     */
    override suspend fun replayLivenessMetadata(encryptedMetaData: ByteArray?, livenessSdkInfo: LivenessSdkInfo, progressListener: FloatCallback) = try { with(wbsApi.replayLivenessMetadata(
        sessionId,
        encryptedMetaData?.let { bytes -> ProgressRequestBody(bytes, MediaTypes.getOctetStream(), progressListener) }?.let { body -> MultipartBody.Part.createFormData("encryptedMetaData", "encryptedMetaData", body) },
        serviceUtil.createJsonPart("livenessSdkInfo", livenessSdkInfo)
    )) { if (isSuccessful) { EmptyCaptureResult } else { ResponseFailure(toErrorResult(LivenessErrorCode.REPLAY_LIVENESS_METADATA_ERROR)) } } } catch (e: IOException) {
        ResponseFailure(e.toConnectionError())
    }

    /**
     * Both encrypted values are sent as octet-stream parts, and the device config and SDK
     * parameters are sent as JSON.
     */
    override suspend fun prepareLivenessMetadata(encryptedMasterSecret: ByteArray, encryptedDeviceId: ByteArray) = try { with(wbsApi.prepareLivenessMetadata(
        sessionId,
        serviceUtil.createBytesPart("encryptedMasterSecret", encryptedMasterSecret, MediaTypes.getOctetStream()),
        serviceUtil.createBytesPart("encryptedDeviceId", encryptedDeviceId, MediaTypes.getOctetStream()),
        serviceUtil.createJsonPart("livenessDeviceInfo", deviceInfoProvider.config),
        serviceUtil.createJsonPart("sdkParameters", SDK_PARAMETERS)
    )) { if (isSuccessful) { SendDeviceIdSuccess(body()!!) } else { SendDeviceIdFailure(toErrorResult(LivenessErrorCode.PREPARE_LIVENESS_ERROR)) } } } catch (e: IOException) {
        SendDeviceIdFailure(e.toConnectionError())
    }
}
