/*
 * Finishes a document capture session and uploads captured images and videos, turning each network
 * outcome into a result object instead of throwing. processResult builds a finish payload and
 * sends it through sessionApi for the session id held in sessionInfo. uploadImage and uploadVideo
 * both go through pushAdjudicationItem, which sends raw bytes with a MIME type to a given URL
 * through s3Api. Each path maps the HTTP status code to a success or a coded error. On
 * IOException, networkInformation decides between a no-internet error and a generic capture
 * failure.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.remote.SessionInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.IOException

internal class AdjudicationSessionService(
    private val sessionInfo: SessionInfo,
    private val networkInformation: Validatable,
    private val s3Api: DocumentUploader,
    private val sessionApi: DocumentSessionService
) : DocumentUploadService {

    override suspend fun processResult(
        captureOutcome: CaptureOutcome,
        items: AdjudicationItems,
        optionalFeatures: OptionalFeaturesCaptured
    ): ProcessResult {
        return try {
            val result = buildResult(
                captureOutcome,
                items,
                optionalFeatures
            )

            val response: Response<Void> =
                sessionApi.finishSession(sessionInfo.sessionId, result)

            response.toFinishResult()
        } catch (e: IOException) {
            // Only I/O failures are caught; the error is reported as missing connectivity when
            // networkInformation is not valid, otherwise as the exception's message, with a fixed
            // fallback text when that message is null.
            val errorMessage = when {
                !networkInformation.isValid() -> NoInternetException()
                else -> CaptureFailureException(e.message ?: "There is an issue with server connection.")
            }

            ErrorResult(errorMessage)
        }
    }

    override suspend fun uploadImage(url: String, jpgFrame: ByteArray): DocumentCaptureBase {
        return pushAdjudicationItem(url, jpgFrame, "image/jpeg")
    }

    override suspend fun uploadVideo(url: String, mp4: ByteArray): DocumentCaptureBase {
        return pushAdjudicationItem(url, mp4, "video/mp4")
    }

    /**
     * Shared by image and video uploads, where only the MIME type differs; toMediaTypeOrNull
     * yields null for an unparsable type instead of throwing.
     */
    private suspend fun pushAdjudicationItem(
        url: String,
        adjudicationItem: ByteArray,
        mimeType: String,
    ): DocumentCaptureBase {
        return try {
            val body = adjudicationItem.toRequestBody(
                mimeType.toMediaTypeOrNull()
            )

            val response: Response<Void> =
                s3Api.uploadDocument(url, body)

            response.toPushResult()
        } catch (e: IOException) {
            val errorMessage = when {
                !networkInformation.isValid() -> NoInternetException()
                else -> CaptureFailureException(e.message ?: "There is an issue with server connection.")
            }

            ErrorState(errorMessage)
        }
    }

    /**
     * Statuses 200 and 204 count as success; each known client error gets a fixed message and the
     * code 5000 plus its status, for example 409 becomes 5409, and every listed 5xx status shares
     * 5500.
     */
    private fun Response<Void>.toFinishResult(): ProcessResult {
        return when (code()) {
            200, 204 -> {
                DefaultResult()
            }

            409 -> {
                val exception =
                    ConnectionFailure("Missing data in finish request or hash verification failed.", 5409)
                ErrorResult(exception)
            }

            400 -> {
                val exception =
                    CodedSdkException("Request is not properly formatted.", 5400)
                ErrorResult(exception)
            }

            401 -> {
                val exception =
                    UnauthorizedException("Missing or invalid apiKey header.", 5401)
                ErrorResult(exception)
            }

            403 -> {
                val exception =
                    ConnectionFailure("Finish request has been already processed for this session.", 5403)
                ErrorResult(exception)
            }

            404 -> {
                val exception =
                    CodeSdkException("Session not found.", 5404)
                ErrorResult(exception)
            }

            500, 501, 502,
            503, 504, 505 -> {
                val exception =
                    ServerErrorException("Issue on backend side. Request might be repeated.", 5500)
                ErrorResult(exception)
            }

            else -> {
                // Any other status keeps its number inside the code, so 418 becomes 5418.
                val exception = UnknownErrorException("Unknown error occurred.", 5000 + code())
                ErrorResult(exception)
            }
        }
    }

    /**
     * Upload responses use their own code range: unlisted failures get 4000 plus the status, so a
     * 500 yields 4500, with the HTTP reason phrase as the message.
     */
    private fun Response<Void>.toPushResult(): DocumentCaptureBase {
        return when (code()) {
            200, 201, 202, 204 -> {
                // The version id header is null when the storage response lacks it and is passed
                // on unchanged.
                val versionId = headers()["x-amz-version-id"]
                CaptureMessageResult(versionId)
            }
            // A 403 gets its own failure type rather than the 4000-range error.
            403 -> UnknownCaptureFailure()
            else -> ErrorState(ConnectionFailure(message(), 4000 + code()))
        }
    }
}
