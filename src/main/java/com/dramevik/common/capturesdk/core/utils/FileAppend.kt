package com.dramevik.common.capturesdk.core.utils

import java.io.File

/** Appends the bytes to the file; a missing file (null) takes nothing. */
fun File?.append(data: ByteArray) {
    this?.appendBytes(data)
}
