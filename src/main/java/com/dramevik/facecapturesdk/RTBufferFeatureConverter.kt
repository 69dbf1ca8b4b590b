/*
 * Converts raw feature bytes for the plugin feature layer with toRTBuffer, either one array or
 * each element of an array in order.
 */
package com.dramevik.facecapturesdk

import com.dramevik.common.capturesdk.core.utils.toRTBuffer
import com.dramevik.plugin.core.features.FeatureDataConverter

public class RTBufferFeatureConverter : FeatureDataConverter {
    override fun convertFeatureData(data: ByteArray): Any = data.toRTBuffer()
    override fun convertFeaturesData(features: Array<ByteArray>): Array<out Any> =
        features.map { it.toRTBuffer() }.toTypedArray()
}
