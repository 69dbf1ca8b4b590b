/*
 * Callable that fires an engine event, then closes the session's RTV record container, which
 * RtvRecordOpener must have assigned first.
 */
package com.dramevik.capturesdk

import morpho.urt.msc.mscengine.MSCEngine

class RtvRecordCloser(private val engine: MSCEngine, private val session: DebugSession) :
    () -> Unit {

    override fun invoke() {
        engine.TriggerEvent(327938)
        session.rtvRecordFile.Close()
    }
}
