/*
 * Bundles the settings for one capture session: app type, preset and sub-preset, log level,
 * feature buffers, capture and camera parameters, and a config buffer. Equality and hashing use
 * only some of these fields, and the sub-preset decides whether a capture delay applies.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.engine.Engine
import morpho.urt.msc.models.RTBuffer

data class CaptureOptions2(
    val app: MscAppType,
    val preset: PresetType,
    val subPreset: MscSubPreset,
    val logLevel: LogLevel2,
    val featuresData: Array<RTBuffer>,
    val captureParameters: List<Engine.Parameter>,
    val cameraParameters: List<Engine.Parameter>,
    val configData: RTBuffer,
) {

    /**
     * Capture delay applies to the liveness sub-presets only: mscValue 139782 through 139790
     * inclusive.
     */
    fun isCaptureDelayEnabled(): Boolean {
        return when (subPreset.mscValue) {
            139782,
            139783,
            139784,
            139785,
            139786,
            139787,
            139788,
            139789,
            139790 -> true

            else -> false
        }
    }

    /**
     * Equality ignores captureParameters, cameraParameters and configData, so two options that
     * differ only in those fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CaptureOptions2

        if (app != other.app) return false
        if (preset != other.preset) return false
        if (subPreset != other.subPreset) return false
        if (logLevel != other.logLevel) return false
        // Arrays compared with != are compared by reference, so contentEquals compares the
        // RTBuffer elements pairwise instead.
        if (!featuresData.contentEquals(other.featuresData)) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, in a 31-multiplier chain, so equal options
     * always get the same hash.
     */
    override fun hashCode(): Int {
        var result = app.hashCode()
        result = 31 * result + preset.hashCode()
        result = 31 * result + subPreset.hashCode()
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + featuresData.contentHashCode()
        return result
    }

    override fun toString(): String {
        // The label reads MscCaptureOptions, and contentToString prints the array's elements
        // rather than its identity.
        return "MscCaptureOptions(" +
                "app=$app, preset=$preset, " +
                "subPreset=$subPreset, " +
                "logLevel=$logLevel, " +
                "featuresData=${featuresData.contentToString()}, " +
                "captureParameters=$captureParameters, " +
                "cameraParameters=$cameraParameters, " +
                "configData=$configData)"
    }
}
