package app.io

import java.io.IOException
import kotlin.Function1 as l_2
import kotlin.Unit as v_2
import okio.Buffer as c_2
import okio.ForwardingSink as h_2
import okio.Sink as y_2

/**
 * After the first IOException this sink goes quiet: onException runs once, and later writes,
 * flushes and closes are silently dropped.
 */
open class FaultHidingSink(
    delegate: y_2,
    private val onException: l_2<IOException, v_2>
) : h_2(delegate) {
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

    override fun write(source: c_2, byteCount: Long) {
        if (failed) {
            // Consume the bytes anyway, so the caller's buffer drains as if the write succeeded.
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
