package com.dramevik.smartsdk.capture.msc.data.finger

/** A finger of a hand that may be missing, from the index to the little finger. */
enum class Finger {
    INDEX,
    MIDDLE,
    RING,
    LITTLE
}
