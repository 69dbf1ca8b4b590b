/*
 * Callable that creates the session's RTV record container, named from the capture mode, passes
 * its native handle to the engine, then fires an engine event.
 */
package com.dramevik.capturesdk

import morpho.urt.msc.mscengine.MSCEngine

class RtvRecordOpener(
    private val session: DebugSession,
    private val engine: MSCEngine
) : () -> Unit {

    override fun invoke() {
        session.rtvRecordFile = session.storage.createFileContainer("${session.captureMode}.rtv")

        engine.SetPointerParameter(
            196869,
            session.rtvRecordFile.getNativeHandle()
        )
        engine.TriggerEvent(327937)
    }
}
