package com.dramevik.common.capturesdk.core.engine

/** Sets a string parameter of the engine instance of the process; the engine's status comes back. */
fun Engine.setStringParameter(key: Int, value: String): Int =
    morpho.urt.msc.mscengine.MSCEngine.getInstance().SetStringParameter(key, value)
