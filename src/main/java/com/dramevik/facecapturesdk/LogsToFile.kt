/*
 * Feeds log messages to a URTCollector off the caller's thread: enqueue appends to a deque, and
 * run drains it on an IO coroutine until stop.
 */
package com.dramevik.facecapturesdk

import com.dramevik.common.capturesdk.core.engine.diagnostics.URTCollector
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LogsToFile(private val urtDataCollector: URTCollector):CoroutineScope {

    private val dispatcher = Dispatchers.IO
    override val coroutineContext: CoroutineContext
        get() = dispatcher
    /**
     * Volatile so that the loop on an IO thread sees the write stop makes from another thread.
     */
    @Volatile
    private var running = true
    private val messageQueue: LinkedBlockingDeque<String> = LinkedBlockingDeque()

    fun run() {
        launch(coroutineContext) {

            while (running) {
                // poll returns null without waiting when the queue is empty.
                val message = messageQueue.poll()
                if(message != null) {
                    urtDataCollector.updateMSCLogs(message)
                }
            }
        }

    }

    fun enqueue(message: String) {
        messageQueue.add(message)
    }

    fun stop() {
        running = false
    }

}
