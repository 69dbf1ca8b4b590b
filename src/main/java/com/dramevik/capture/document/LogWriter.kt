/*
 * Hands log lines from any thread to one background writer: enqueue adds to a thread-safe deque,
 * and the loop started by startWriting drains it into the CaptureCallback log until stopWriting.
 */
package com.dramevik.capture.document

import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogWriter(private val fileUtils: CaptureCallback) : CoroutineScope {
    private val dispatcher = Dispatchers.IO
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /**
     * Volatile so the writer coroutine sees a change made by stopWriting from another thread.
     */
    @Volatile
    private var running = true
    private val logQueue = LinkedBlockingDeque<String>()

    /**
     * On the IO dispatcher this runs openLog, then polls the queue until stopWriting, then runs
     * closeLog.
     */
    fun startWriting() {
        launch(dispatcher) {
            fileUtils.openLog()
            while (running) {
                logQueue.poll()?.let {
                    fileUtils.writeLine(it)
                }
            }
            fileUtils.closeLog()
        }
    }

    fun stopWriting() {
        running = false
    }

    fun enqueue(message: String) {
        logQueue.add(message)
    }

}
