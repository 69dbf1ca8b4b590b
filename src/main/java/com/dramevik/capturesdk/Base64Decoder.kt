/*
 * Decodes Base64 text with Android's DEFAULT flags; malformed input throws
 * IllegalArgumentException.
 */
package com.dramevik.capturesdk

import android.util.Base64

internal class Base64Decoder : ResourceReader {
    override fun decode(encoded: String): ByteArray = Base64.decode(encoded, Base64.DEFAULT)
}
