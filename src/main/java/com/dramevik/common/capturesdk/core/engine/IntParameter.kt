/*
 * Sets one integer through setIntParameter; MSCEngine.apply throws when the returned status is
 * nonzero.
 */
package com.dramevik.common.capturesdk.core.engine

/** An integer engine parameter. */
data class IntParameter(override val key: Int, val value: Int) : KeyValueParameter {
    override fun applyTo(engine: Engine): Int = engine.setIntParameter(key, value)
}
