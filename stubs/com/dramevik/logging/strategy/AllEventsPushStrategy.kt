// Stand-in for the remote-logging library com.dramevik.logging, which no registry serves: a
// strategy that sends the saved events as soon as one is saved.
package com.dramevik.logging.strategy

import com.dramevik.logging.RemoteLogger

class AllEventsPushStrategy(private val remoteLogger: RemoteLogger) : RemoteLogger.Strategy {
    override fun onEventSaved() {
        remoteLogger.send({}, {})
    }
}
