/*
 * Writes each image as a JPEG into the debug session directory, naming the files by capture mode
 * and a running counter kept in the session storage.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.dump
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage
import java.io.File

/**
 * Saves images to storage for debug purpose
 */
internal fun saveImages(images: List<IImage>, collector: DebugSession) {
    images.forEach { image ->
        val jpeg = image.toJPEG() ?: return@forEach
        with(collector.storage) {
            // The name is built before the counter is bumped: with fileNumber 3 the file is
            // Image_<mode>_3.jpg and the next image gets 4.
            File(
                sessionDirectoryFile,
                "Image_${captureMode}_${fileNumber}.jpg"
            )
                .also { fileNumber++ }.dump(jpeg)
        }
    }
}
