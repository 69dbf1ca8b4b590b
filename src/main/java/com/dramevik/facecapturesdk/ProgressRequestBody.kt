/*
 * A request body that writes a byte array to the sink in DEFAULT_BUFFER_SIZE chunks and reports
 * the uploaded fraction through the FloatCallback after each chunk.
 */
package com.dramevik.facecapturesdk

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Wraps a byte array and reports the upload progress.
 */
class ProgressRequestBody(
    private val data: ByteArray,
    private val contentType: MediaType?,
    private val progressListener: FloatCallback
) : RequestBody() {
    override fun contentType(): MediaType? = contentType
    override fun contentLength(): Long = data.size.toLong()
    override fun writeTo(sink: BufferedSink) {
        val totalBytes = data.size.toFloat()
        var uploaded = 0f
        // Chunks start at 0, B, 2B and so on; an empty array gives an empty range, so nothing is
        // written and no progress is reported.
        val iterations = 0..data.size - 1 step DEFAULT_BUFFER_SIZE
        iterations.forEach {
            // The last chunk takes whatever remains; for example, 10000 bytes with 8192-byte
            // chunks gives 8192 then 1808, reporting about 0.82 and then 1.0.
            val chunkSize = if (it + DEFAULT_BUFFER_SIZE > data.size) {
                data.size - it
            } else {
                DEFAULT_BUFFER_SIZE
            }
            sink.write(data, it, chunkSize)
            uploaded += chunkSize
            progressListener.onValue(normalizeProgress(uploaded / totalBytes))
        }
    }
}

/**
 * Keeps an upload fraction within 0..1 against float rounding.
 */
internal fun normalizeProgress(progress: Float): Float = progress.coerceIn(0f, 1f)
