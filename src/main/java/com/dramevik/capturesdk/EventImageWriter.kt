/*
 * Stamps capture options into JPEG metadata: the options are serialized to JSON with Gson and
 * written losslessly as the EXIF user comment of a copy of the image bytes.
 */
package com.dramevik.capturesdk

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.apache.commons.imaging.ImageReadException
import org.apache.commons.imaging.ImageWriteException
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet

object EventImageWriter {
    /**
     * On an image read, image write or IO error, the stack trace is printed and the input array is
     * returned unchanged, so callers always get image bytes back.
     */
    @JvmStatic
    fun embedUserComment(image: ByteArray, userComment: CaptureOptions): ByteArray {
        return try {
            // The buffer is presized to the input length because the output is the same image plus
            // metadata.
            val os = ByteArrayOutputStream(image.size)
            val outputSet = TiffOutputSet().apply {
                this.orCreateExifDirectory.add(ExifTagConstants.EXIF_TAG_USER_COMMENT, json(userComment))
            }
            ExifRewriter().updateExifMetadataLossless(image, os, outputSet)
            os.flush()
            os.toByteArray()
        } catch (e: ImageWriteException) {
            e.printStackTrace()
            image
        } catch (e: ImageReadException) {
            e.printStackTrace()
            image
        } catch (e: IOException) {
            e.printStackTrace()
            image
        }
    }

    fun json(x: CaptureOptions): String {
        return Gson().toJson(x)
    }
}
