/*
 * Forwards write, flush and close to the delegate Sink. The first IOException is caught and passed
 * to onException instead of thrown, and the sink stays failed, so every later call does nothing.
 */
package app.io

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class FaultHidingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {
    private var failed = false

    override fun close() {
        if (failed) return
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Drains the caller's bytes as if written, so the caller's buffer still shrinks by
            // byteCount.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }
}
