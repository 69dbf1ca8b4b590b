/*
 * Implements FeatureDataConverter without converting: a single feature is returned as is, and an
 * array is copied into a new array holding the same byte arrays.
 */
package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.FeatureDataConverter

class ByteArrayDataConverter : FeatureDataConverter {
    public override fun convertFeatureData(data: ByteArray): Any = data

    public override fun convertFeaturesData(features: Array<ByteArray>): Array<ByteArray> = features.toList().toTypedArray()
}
