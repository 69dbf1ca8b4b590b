/*
 * Hashes byte arrays with SHA-256 and renders bytes as lowercase two-digit hex text.
 */
package com.dramevik.capture.document

import java.security.MessageDigest

internal fun ByteArray.sha256(): ByteArray = MessageDigest.getInstance("SHA-256").apply {
    update(this@sha256)
}.digest()

internal fun ByteArray.toHexString(): String = joinToString(""){ b ->
    String.format("%02x", b)
}
