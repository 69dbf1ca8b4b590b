/*
 * Callable that fires an engine event, then closes the session's algorithm RTV container, which
 * AlgoRtvOpener must have assigned first.
 */
package com.dramevik.capturesdk

import morpho.urt.msc.mscengine.MSCEngine

class AlgoRtvCloser(private val engine: MSCEngine, private val session: DebugSession) :
    () -> Unit {

    override fun invoke() {
        engine.TriggerEvent(327945)
        session.rtvAlgoRecordFile.Close()
    }
}
