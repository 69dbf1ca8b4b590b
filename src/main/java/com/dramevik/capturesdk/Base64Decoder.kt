package com.dramevik.capturesdk

import android.util.Base64

internal class Base64Decoder : ResourceReader {
    /**
     * Standard alphabet; malformed input throws IllegalArgumentException.
     */
    override fun readBytes(data: String): ByteArray = Base64.decode(data, Base64.DEFAULT)
}
