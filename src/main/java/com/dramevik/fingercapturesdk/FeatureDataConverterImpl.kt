/*
 * Wraps plugin feature bytes as RTBuffer objects, one at a time or as an array.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.common.capturesdk.core.utils.toRTBuffer
import com.dramevik.plugin.core.features.FeatureDataConverter
import morpho.urt.msc.models.RTBuffer

internal class FeatureDataConverterImpl: FeatureDataConverter {
    override fun convertFeatureData(data: ByteArray): Any {
        return data.toRTBuffer()
    }

    override fun convertFeaturesData(features: Array<ByteArray>): Array<RTBuffer> {
        // The list is presized to the input length and keeps the input order, so an empty input
        // gives an empty array.
        val list: MutableList<RTBuffer> = ArrayList<RTBuffer>(features.size)
        for (data in features) {
            list.add(data.toRTBuffer())
        }
        return list.toTypedArray()
    }
}
