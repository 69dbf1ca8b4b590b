/*
 * Callable that creates the session's algorithm RTV container, named from the capture mode, passes
 * its native handle to the engine, then fires an engine event.
 */
package com.dramevik.capturesdk

import morpho.urt.msc.mscengine.MSCEngine

class AlgoRtvOpener(private val session: DebugSession, private val engine: MSCEngine) :
    () -> Unit {

    override fun invoke() {
        session.rtvAlgoRecordFile = session.storage.createFileContainer("${session.captureMode}-algo.rtv")

        engine.SetPointerParameter(
            196869,
            session.rtvAlgoRecordFile.getNativeHandle()
        )
        engine.TriggerEvent(327944)
    }
}
