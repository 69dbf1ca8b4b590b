package com.dramevik.facecapturesdk

/**
 *  Formats a byte to its hexadecimal representation
 */
internal object ByteHexFormatter : (Byte) -> String {
    /**
     * Two lowercase hex digits per byte, e.g. 10 gives "0a" and -1 gives "ff".
     */
    override fun invoke(b: Byte): String = "%02x".format(b)
}
