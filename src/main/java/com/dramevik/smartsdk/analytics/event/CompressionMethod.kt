package com.dramevik.smartsdk.analytics.event

/** Image compression reported to analytics. */
enum class CompressionMethod {
    JPEG
}
