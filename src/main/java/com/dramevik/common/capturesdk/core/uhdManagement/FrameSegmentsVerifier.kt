package com.dramevik.common.capturesdk.core.uhdManagement

import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.common.capturesdk.core.uhdManagement.model.Segment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import morpho.urt.msc.models.RTImage

/**@class FrameSegmentsVerifier
 * Verifies the frame by collecting small segments of bytes (pixels) and compare them with each other
 * Segments of bytes (pixels) are taken randomly from the frame if they don't collide with each
 * other (method [SegmentsCreator.collides]) -> collides means that the start index of a new segment
 * lies within [SegmentsCreator] segment size bytes of the start of an already created segment
 * If all segments are similar and size of frame is equal to excepted -> frame is not correct***/
internal class FrameSegmentsVerifier(
    private val expectedFrameResolution: Resolution,
    private val segmentCreator: SegmentsCreator = SegmentsCreator(
        RGB_PIXEL_SIZE,
        SEGMENT_SIZE
    ),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) :
    FrameVerifier {


    /**
     * Returns true only when the frame has the expected size and its sampled pixels are not all
     * identical.
     */
    override suspend fun checkFrame(rtImage: RTImage): Boolean {
        if (rtImage.width != expectedFrameResolution.width ||
            rtImage.height != expectedFrameResolution.height
        ) {
            // A frame with the wrong resolution counts as incorrect without any sampling.
            return false
        }
        // Sampling runs on the injected dispatcher rather than on the caller's thread.
        return withContext(dispatcher) {
            val imageBytes = rtImage.data.data
            val segments = segmentCreator.createSegments(imageBytes, SEGMENTS_TO_CHECK)
            return@withContext !arePixelsTheSame(segments)
        }
    }

    private fun arePixelsTheSame(segments: List<Segment>): Boolean {
        // Every sampled pixel is compared with the first one. With 10 segments of 334 pixels, 3340
        // pixels must all match for the frame to be judged incorrect.
        val firstPixel = segments.first().pixels.first().data
        val allPixels = segments.flatMap { segment -> segment.pixels }
        return allPixels.all {
            it.data.contentEquals(firstPixel)
        }
    }

    companion object {
        private const val TAG = "FrameSegmentsVerifier"
        private const val SEGMENTS_TO_CHECK = 10
        /**
         * 1002 bytes is 334 RGB pixels. It must stay a multiple of RGB_PIXEL_SIZE, or the require
         * in createSegments fails.
         */
        private const val SEGMENT_SIZE = 1002
        private const val RGB_PIXEL_SIZE = 3
    }
}
