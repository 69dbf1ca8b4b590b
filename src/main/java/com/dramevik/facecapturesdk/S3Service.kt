package com.dramevik.facecapturesdk

import java.io.IOException

/**
 * Each upload is sent as a video/mp4 body, and every outcome, including a thrown IOException, is
 * returned as a CaptureResultBase.
 */
class S3Service(
    private val networkInformation: ConnectionInfo,
    private val api: FileUploadService
) : UploadService {

    override suspend fun uploadFile(
        url: String,
        file: ByteArray
    ): CaptureResultBase {
        val videoRequest = with(of.d0_2.Companion) { file.o(of.y_2.e.a("video/mp4")) }
        return try {
            api.putFile(url, videoRequest).toResult()
        } catch (e: IOException) {
            val message = e.message
            // Connectivity is checked only after the IOException, so a lost network becomes
            // NoInternetCaptureError rather than a server error.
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

    private fun sg.t_2<Void>.toResult(): CaptureResultBase {
        return when (this.b()) {
            // Only these four values count as success; 403 maps to InvalidMessageError and every
            // other value to ServerError.
            200, 201, 202, 204 -> EmptyMessageError(
                this.e().c("x-amz-version-id")
            )

            403 -> InvalidMessageError(this.g(), this.b())
            else -> ServerError(this.g(), this.b())
        }
    }
}
