package com.dramevik.common.capturesdk.core.engine

import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

/** The capture engine as the SDK drives it: typed parameters, callbacks and events by numeric id. */
interface Engine {
    /** A value to set on the engine. */
    interface Parameter {
        val key: Int

        /** Sets the value on the engine and returns the engine's status (0 when accepted). */
        fun applyTo(engine: Engine): Int
    }

    /** Sets a parameter; throws EngineParameterException when the engine refuses it. */
    @Throws(EngineParameterException::class)
    fun apply(parameter: Parameter)

    fun setIntParameter(key: Int, value: Int): Int

    fun setPointerParameter(key: Int, value: Long): Int

    fun getIntParameter(key: Int): Int?

    fun getDoubleParameter(key: Int): Double?

    fun getStringParameter(key: Int): String?

    fun getRTImageParameter(key: Int): RTImage?

    fun getRTBufferParameter(key: Int): RTBuffer?

    fun registerCallback(eventId: Int, callback: MSCCallback): Int

    fun triggerEvent(eventId: Int): Int

    fun close(): Int
}
