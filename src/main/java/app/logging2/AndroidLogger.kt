/*
 * Sends debug, error and verbose messages to Android's Log at the matching priority, with the
 * given tag.
 */
package app.logging2

import android.util.Log
import de.Environment2

class AndroidLogger : Environment2 {
    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }
}
