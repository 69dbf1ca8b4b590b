package com.dramevik.smartsdk.capture.msc.data.finger

/** The hand a finger capture takes. */
enum class Hand {
    LEFT,
    RIGHT
}
