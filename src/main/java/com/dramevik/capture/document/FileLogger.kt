/*
 * Writes log messages to a LogWriter only when logging is enabled. The toggle is fixed at
 * construction. Every operation goes through runIfEnabled, so when logging is disabled the
 * lateinit writer is never created and never touched.
 */
package com.dramevik.capture.document

internal class FileLogger(private val fileSaver: CaptureCallback, private val logEnable: ToggleState) {
    private lateinit var logsToFile: LogWriter
    init {
        runIfEnabled {
            logsToFile = LogWriter(fileSaver)
        }
    }

    fun startLogs(){
        runIfEnabled {
            logsToFile.startWriting()
        }
    }

    fun stopLogs(){
        runIfEnabled {
            logsToFile.stopWriting()
        }
    }

    fun log(message: String){
        runIfEnabled {
            logsToFile.enqueue(message)
        }
    }

    private fun runIfEnabled(action: () -> Unit){
        if (logEnable == ToggleState.ENABLE) action()
    }
}
