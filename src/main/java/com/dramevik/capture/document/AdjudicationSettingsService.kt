package com.dramevik.capture.document

import android.os.Build
import com.dramevik.capture.document.api.remote.SessionInfo
import java.io.IOException

/**
 * Requests SDK settings for the current session and turns every outcome, including network
 * failures, into a CaptureResult instead of throwing.
 */
internal class AdjudicationSettingsService(
    private val sessionInfo: SessionInfo,
    private val networkInformation: Validatable,
    private val api: DocumentSettingsService,
    private val androidEnvironment: DeviceEnvironment,
) : DocumentResultProvider {

    override suspend fun provideSettings(): CaptureResult {
        return try {
            val captureDTO = CaptureAnalyticsDTO(
                deviceInfo = DeviceInfoDTO(
                    model = lf.g_2.m(Build.MODEL),
                ),
                sdkInfo = SdkInfoDto(),
            )
            val response = api.postSdkSettings(
                transactionId = sessionInfo.sessionId,
                body = captureDTO,
            )
            if (response.f()) parseSettingsResponse(response) else mapErrorResponse(response)
        } catch (e: IOException) {
            // An IOException with no valid network becomes NoInternetException; otherwise its
            // message, or a fixed fallback text, is reported.
            if (!networkInformation.isValid()) {
                ErrorResult(exception = NoInternetException())
            } else
                ErrorResult(exception = CaptureFailureException(e.message ?: "There is an issue with server connection."))
        }
    }

    private fun parseSettingsResponse(response: sg.t_2<AdjudicationSettingsDTO>): CaptureResult {
        // A missing body is reported as error 3800 without attempting the mapping.
        val settings = response.a() ?: return ErrorResult(SdkException3800("Settings response body is null."))

        return try {
            SettingsResult(CaptureDtoMapper.toCaptureConfig(settings))
        } catch (e: Exception) {
            ErrorResult(SdkException3800("Settings response body is incorrect."))
        }
    }

    private fun mapErrorResponse(response: sg.t_2<AdjudicationSettingsDTO>): ErrorResult {
        return ErrorResult(
            when (response.b()) {
                400 -> CodedSdkException(ConfigReader.readFromStream(response.d()).message, errorCode = 3400)
                401 -> UnauthorizedException(ConfigReader.readFromStream(response.d()).message, errorCode = 3401)
                403 -> ConnectionFailure(ConfigReader.readFromStream(response.d()).message, errorCode = 3403)
                404 -> CodeSdkException(ConfigReader.readFromStream(response.d()).message, errorCode = 3404)
                500 -> ServerErrorException(
                    ConfigReader.readFromStream(response.d()).message,
                    errorCode = 3500,
                )
                else -> ConnectionFailure(ConfigReader.readFromStream(response.d()).message, (response.b() + 3000))
            },
        )
    }
}
