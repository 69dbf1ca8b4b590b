/*
 * Converts raw feature byte arrays to RT buffers, either one at a time or for a whole array,
 * keeping order.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.toRTBuffer
import com.dramevik.plugin.core.features.FeatureDataConverter

internal class RtBufferConverter(): FeatureDataConverter {
    override fun convertFeatureData(data: ByteArray): Any {
        return data.toRTBuffer()
    }

    override fun convertFeaturesData(features: Array<ByteArray>): Array<out Any> {
        return features.map { it.toRTBuffer() }.toTypedArray()
    }
}
