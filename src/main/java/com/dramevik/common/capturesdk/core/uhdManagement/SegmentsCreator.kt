package com.dramevik.common.capturesdk.core.uhdManagement

import com.dramevik.common.capturesdk.core.uhdManagement.model.Pixel
import com.dramevik.common.capturesdk.core.uhdManagement.model.Segment
import kotlin.random.Random

/**@class SegmentsCreator
 * Creates a specified number of segments - segments consists of from pixels, where every pixel is
 * represented as a list of [bytesPerPixel] from the original frame
 * For example: original frame: [0,1,2,3,4,5] , bytesPerPixel = 2 -> creates pixels [[0,1],[2,3],[4,5]]
 * For RGB -> bytesPerPixel = 3 because rgb has 3 channels
 * Creates segments which don't collide with each other
 * "Collides" means that the start index of a new segment lies within [segmentSize] bytes
 * of the start of an already created segment
* */

internal class SegmentsCreator(
    private val bytesPerPixel: Int,
    private val segmentSize: Int
) {

    /**
     * Holds the segments created for the current frame, and new candidates are checked against all
     * of them.
     */
    private val segments = mutableListOf<Segment>()

    /**
     * Create number of non-overlapping segments in the image
     *
     * @param image image to create [segmentSize]-bytes long segments from
     * @param count number of segments to create
     *
     * @return list of segments created from image
     * */
    @Synchronized
    fun createSegments(image: ByteArray, count: Int): MutableList<Segment> {
        // Segments must hold whole pixels. For example, 1002 bytes with 3 bytes per pixel gives
        // 334 pixels.
        require(segmentSize % bytesPerPixel == 0)
        segments.clear()
        repeat(count) {
            segments.add(createSegment(image))
        }
        return segments.toMutableList()
    }

    private fun collisionWithExistingSegment(candidateSegmentIndex: Int): Boolean =
        segments.any { alreadyCreatedSegment ->
            collides(candidateSegmentIndex, alreadyCreatedSegment)
        }

    /**
     * Create [segmentSize]-bytes long segment starting from random index
     *
     * @param image image to create segment from
     *
     * @return new [segmentSize]-bytes long non-colliding segment
     * */
    private fun createSegment(image: ByteArray): Segment {
        // draw random start indexes until one fits the image and collides with no existing segment
        while (true) {
            val segmentStartIndex = Random.nextInt(0, image.size)

            // A start is accepted only if it is pixel aligned, leaves segmentSize bytes before the
            // end and collides with no segment; otherwise drawing repeats with no limit.
            val isIndexToEnableCreateSegments =
                segmentStartIndex % bytesPerPixel == 0 &&
                    segmentStartIndex + segmentSize <= image.size &&
                    !collisionWithExistingSegment(segmentStartIndex)
            if (isIndexToEnableCreateSegments) {
                val segmentEndIndex = segmentStartIndex + segmentSize
                // Copies the bytes from start up to, but not including, start + segmentSize into a
                // new array.
                val segmentData = image.asList()
                    .subList(segmentStartIndex, segmentEndIndex)
                    .toByteArray()
                val pixels = createPixels(segmentData)

                return Segment(segmentStartIndex, segmentEndIndex, pixels)
            }
        }
    }

    /**
     * Verify if single index collides with segment - index is a randomly drawn start index.
     *
     * @param index randomly drawn start index
     *
     * @return true if index collides with segment, otherwise false
     *
     * */
    internal fun collides(index: Int, segment: Segment): Boolean {
        // A candidate collides if it lies within segmentSize of a segment start, on either side,
        // or on the start itself. With start 3000 and size 1002, candidates 1998 to 4002 collide.
        if (index >= segment.startIndex && index < segment.endIndex) {
            return true
        }

        if (segment.startIndex < index && segment.startIndex + segmentSize >= index) {
            return true
        }

        if (segment.startIndex > index && segment.startIndex - segmentSize <= index) {
            return true
        }

        return false
    }

    /**
     * Creates list of pixels which consists from [bytesPerPixel] values
     * For example: original frame: [0,1,2,3,4,5] , bytesPerPixel = 2 -> creates pixels [[0,1],[2,3],[4,5]]
     * @param image image from which pixels are created
     *
     * @return list of pixels created from image
     * */
    internal fun createPixels(image: ByteArray): List<Pixel> {
        val outList = mutableListOf<Pixel>()
        // A length not divisible by bytesPerPixel would make the last copyOfRange throw;
        // createSegments guards this with its require.
        for (i in image.indices step bytesPerPixel) {
            val pixelData = image.copyOfRange(i, i + bytesPerPixel)
            outList.add(Pixel(pixelData))
        }
        return outList
    }


}
