package com.dramevik.plugin.core.features

/** Turns plug-in file contents into the form the capture engine takes. */
interface FeatureDataConverter {
    fun convertFeatureData(data: ByteArray): Any

    fun convertFeaturesData(features: Array<ByteArray>): Array<out Any>
}
