package com.dramevik.capture.document

import cb.c_2

/**
 * Serialized under key sdkVersion; defaults to the package name string.
 */
internal data class SDKInfoDTO(
    @c_2("sdkVersion") private val sdkVersion: String = "com.dramevik.capture.document"
)
