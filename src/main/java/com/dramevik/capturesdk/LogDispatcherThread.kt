/*
 * A background thread that takes log lines from a blocking queue and writes them through the
 * session until interrupted. start sets running before the thread begins, so run enters its loop.
 * interrupt clears running first and then wakes a blocked take(). The resulting
 * InterruptedException is caught, and the loop ends on its next check. Each line is written only
 * if the session is recording at that moment.
 */
package com.dramevik.capturesdk

import java.util.concurrent.BlockingQueue

internal class LogDispatcherThread(
    val logQueue: BlockingQueue<String>,
    val logSink: SdkMarkerExtra
): Thread() {
    private var running = false

    override fun interrupt() {
        running = false
        super.interrupt()
    }

    override fun run() {
        while(running) {
            try {
                val logLine = logQueue.take()
                if (logLine != null) {
                    val session = logSink as DebugSession
                    val writer = MscLogWriter(session, logLine)
                    // the line is written only while logging is enabled on the session
                    if (session.recording) {
                        writer.invoke()
                    }
                }
            } catch (e: InterruptedException) {
                e.message
            }
        }
    }

    @Synchronized
    override fun start() {
        running = true
        super.start()
    }
}
