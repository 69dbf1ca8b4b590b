/*
 * Uploads a video as an MP4 byte body through the injected API and maps the HTTP outcome to a
 * capture result. Status 200, 201, 202 or 204 yields a result carrying the x-amz-version-id
 * header, which is null if absent. 403 and any other code become error results.
 */
package com.dramevik.facecapturesdk

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.IOException

class S3Service(
    private val networkInformation: ConnectionInfo,
    private val api: FileUploadService
) : UploadService {

    override suspend fun uploadFile(
        url: String,
        file: ByteArray
    ): CaptureResultBase {
        val videoRequest = file.toRequestBody("video/mp4".toMediaType())
        return try {
            api.putFile(url, videoRequest).toResult()
        } catch (e: IOException) {
            val message = e.message
            // Connectivity is checked only after a failure: offline gives a no-internet result,
            // and online gives a connection error.
            return if (!networkInformation.isConnected()) {
                NoInternetCaptureError()
            } else {
                ServerError(
                    message ?: "Unknown IOException issue.",
                    ConnectionErrorCode.CANNOT_CONNECT_TO_THE_SERVER.value
                )
            }
        }
    }

    private fun Response<Void>.toResult(): CaptureResultBase {
        return when (this.code()) {
            200, 201, 202, 204 -> EmptyMessageError(
                this.headers()["x-amz-version-id"]
            )

            403 -> InvalidMessageError(this.message(), this.code())
            else -> ServerError(this.message(), this.code())
        }
    }
}
