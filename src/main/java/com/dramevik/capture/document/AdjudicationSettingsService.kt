/*
 * Requests SDK settings for the current session from a remote settings API and turns the outcome
 * into a CaptureResult. provideSettings posts an analytics body holding the device model. A
 * successful response is parsed into a SettingsResult, and any other status is mapped to an error
 * whose code is built from the HTTP status. An IOException during the call becomes
 * NoInternetException when networkInformation is not valid, and CaptureFailureException otherwise.
 */
package com.dramevik.capture.document

import android.os.Build
import com.dramevik.capture.document.api.remote.SessionInfo
import java.io.IOException
import retrofit2.Response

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
                    deviceModel = Build.MODEL.capitalize(),
                ),
                sdkInfo = SdkInfoDto(),
            )
            val response = api.postSdkSettings(
                sessionId = sessionInfo.sessionId,
                body = captureDTO,
            )
            // Retrofit treats only 2xx status codes as successful, so 3xx responses also go to
            // mapErrorResponse.
            if (response.isSuccessful) parseSettingsResponse(response) else mapErrorResponse(response)
        } catch (e: IOException) {
            if (!networkInformation.isValid()) {
                ErrorResult2(error = NoInternetException())
            } else
                ErrorResult2(error = CaptureFailureException(e.message ?: "There is an issue with server connection."))
        }
    }

    private fun parseSettingsResponse(response: Response<AdjudicationSettingsDTO>): CaptureResult {
        // A successful response with an empty body is reported as an error, not as default
        // settings.
        val settings = response.body() ?: return ErrorResult2(SdkException3800("Settings response body is null."))

        // Any exception thrown while converting the DTO becomes a generic "incorrect" error, so
        // its original message is lost.
        return try {
            SettingsResult(toCaptureConfig(settings))
        } catch (e: Exception) {
            ErrorResult2(SdkException3800("Settings response body is incorrect."))
        }
    }

    private fun mapErrorResponse(response: Response<AdjudicationSettingsDTO>): ErrorResult2 {
        return ErrorResult2(
            when (response.code()) {
                400 -> CodedSdkException(readFromStream(response.errorBody()).message, errorCode = 3400)
                401 -> UnauthorizedException(readFromStream(response.errorBody()).message, errorCode = 3401)
                403 -> ConnectionFailure(readFromStream(response.errorBody()).message, code = 3403)
                404 -> CodeSdkException(readFromStream(response.errorBody()).message, errorCode = 3404)
                500 -> ServerErrorException(
                    readFromStream(response.errorBody()).message,
                    errorCode = 3500,
                )
                else -> ConnectionFailure(readFromStream(response.errorBody()).message, (response.code() + 3000))
            },
        )
    }
}
