package com.dramevik.common.capturesdk.core.engine

import com.dramevik.common.capturesdk.core.engine.provider.MSCEngineProvider
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

/**
 * Engine over the capture engine's JNI front. The provider loads the native libraries and
 * initialises the engine for the kind of capture (document or biometry); the calls here go to
 * the engine instance of the process.
 */
class MSCEngine(val provider: MSCEngineProvider) : Engine {
    private val engine: morpho.urt.msc.mscengine.MSCEngine
        get() = morpho.urt.msc.mscengine.MSCEngine.getInstance()

    @Throws(EngineParameterException::class)
    override fun apply(parameter: Engine.Parameter) {
        val status = parameter.applyTo(this)
        if (status != 0) {
            throw EngineParameterException(parameter.key, status)
        }
    }

    override fun setIntParameter(key: Int, value: Int): Int = engine.SetInt32Parameter(key, value)

    override fun setPointerParameter(key: Int, value: Long): Int = engine.SetPointerParameter(key, value)

    override fun getIntParameter(key: Int): Int? = engine.GetInt32Parameter(key)

    override fun getDoubleParameter(key: Int): Double? = engine.GetDoubleParameter(key)

    override fun getStringParameter(key: Int): String? = engine.GetStringParameter(key)

    override fun getRTImageParameter(key: Int): RTImage? = engine.GetImageParameter(key)

    override fun getRTBufferParameter(key: Int): RTBuffer? = engine.GetBufferParameter(key)

    override fun registerCallback(eventId: Int, callback: MSCCallback): Int = engine.RegisterCallback(eventId, callback)

    override fun triggerEvent(eventId: Int): Int = engine.TriggerEvent(eventId)

    override fun close(): Int = engine.Close()
}
