/*
 * Saves camera preview frames as JPEG files in one directory while collection is enabled, and
 * keeps a list of the frames written. Construction empties that directory and removes every other
 * entry of its parent. start replaces the list and enables collection. Each incoming frame is then
 * encoded and written on an IO coroutine, and stop cancels writes still pending. clean deletes the
 * recorded files in the background; list changes made from coroutines hold the collector's own
 * lock.
 */
package com.dramevik.native_

import com.dramevik.common.capturesdk.core.utils.dump
import com.dramevik.common.capturesdk.core.utils.rawToJPEG
import com.dramevik.common.capturesdk.core.utils.resizeAndCompressToJPEG
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import morpho.urt.msc.models.RTImage

class PreviewImageCollector(
    private val directory: File, private var videoConfig: VideoRecordingOptions
) :
    FrameCollector {

    private var enabled: Boolean = false
    private val scope = CoroutineScope(Dispatchers.IO)
    override var images = ArrayList<PreviewImage>()

    init {
        if (!directory.exists())
            throw IllegalArgumentException("Directory $directory does not exist")
        directory.listFiles()?.forEach { it.delete() }
        // Remove every sibling directory together with its files
        directory.parentFile?.listFiles()?.forEach {
            if (it.name != directory.name) {
                it.listFiles()?.forEach { file ->
                    file.delete()
                }
                it.delete()
            }
        }
    }

    override fun stop() {
        scope.coroutineContext.cancelChildren()
        enabled = false
    }

    override fun onPreviewImage(previewImage: RTImage) {
        if (enabled) {
            val timestamp = System.currentTimeMillis()
            val file = File(directory, "$timestamp.jpeg")

            // Built before encoding, so it keeps the source size even when the stored JPEG is
            // downscaled.
            val image = PreviewImage(file, timestamp, previewImage.width, previewImage.height)

            scope.launch {
                // Skips the work if stop cancelled this job before it started running.
                if (isActive) {
                    // Downscales only frames wider than the configured width; with width 1280, a
                    // 1920-wide frame is resized and a 1280-wide one is encoded as is.
                    val bytes = if (previewImage.width > videoConfig.width) {
                        previewImage.resizeAndCompressToJPEG(
                            videoConfig.width,
                            videoConfig.compressionRate
                        )
                    } else {
                        previewImage.rawToJPEG(videoConfig.compressionRate)
                    }
                    file.dump(bytes)
                    // The entry is added only after its file is written, so listed images have
                    // bytes on disk.
                    synchronized(this@PreviewImageCollector) {
                        images.add(image)
                    }
                }
            }
        }
    }

    override fun applyOptions(videoConfig: VideoRecordingOptions) {
        this.videoConfig = videoConfig
    }

    override fun start() {
        // A fresh list rather than clear(), so files from earlier runs stay on disk and are no
        // longer tracked.
        images = ArrayList()
        enabled = true
    }

    override fun clean() {
        // cancelChildren in stop leaves the scope usable, so clean can still launch after stop.
        scope.launch {
            synchronized(this@PreviewImageCollector) {
                images.forEach {
                    if (it.file.exists()) {
                        it.file.delete()
                    }
                }
                images.clear()
            }
        }
    }
}
