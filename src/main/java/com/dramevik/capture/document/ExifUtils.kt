/*
 * Embeds a CaptureReport into JPEG bytes as EXIF metadata. The report is serialised to JSON with
 * Gson and placed in the EXIF user comment tag of a new output set. Commons Imaging then rewrites
 * the image's EXIF data losslessly into a memory buffer.
 */
package com.dramevik.capture.document

import com.google.gson.Gson
import org.apache.commons.imaging.ImageReadException
import org.apache.commons.imaging.ImageWriteException
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet
import java.io.ByteArrayOutputStream
import java.io.IOException

internal object ExifUtils {

    /**
     * A new Gson instance is made on each call, and the whole report is serialised.
     */
    private fun CaptureReport.toUserCommentJson(): String = Gson().toJson(this)

    /**
     * On an image write error, an image read error or an I/O error, the warning is logged and the
     * original bytes are returned unchanged.
     */
    fun addExifData(image: ByteArray, makerNote: CaptureReport): ByteArray {
        var output = image
        try {
            // The buffer is sized to the input up front, since the output is the same image plus
            // the comment.
            val outputStream = ByteArrayOutputStream(image.size)
            TiffOutputSet().apply {
                getOrCreateExifDirectory().add(
                    ExifTagConstants.EXIF_TAG_USER_COMMENT,
                    makerNote.toUserCommentJson()
                )
            }.also {
                // Only the EXIF segment is replaced, so the encoded image data is not re-encoded.
                ExifRewriter().updateExifMetadataLossless(image, outputStream, it)
            }

            outputStream.flush()
            output = outputStream.toByteArray()
        } catch (ex: ImageWriteException) {
            logWarning("ExifUtils", "Cannot add Exif data to image: $ex", ex)
        } catch (ex: ImageReadException) {
            logWarning("ExifUtils", "Cannot read image: $ex", ex)
        } catch (ex: IOException) {
            logWarning("ExifUtils", ex.toString(), ex)
        }

        return output
    }
}
