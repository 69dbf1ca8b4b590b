package com.dramevik.smartsdk.capture

/** The finger liveness check's verdict, by the engine's code; UNCHECKED where liveness is off. */
enum class FingerLivenessResult(val mscValue: Int) {
    UNCHECKED(-1),
    FAKE(0),
    LIVE(1),
    NO_DECISION(2);

    /** The verdict as the capture analytics name it. */
    fun toAnalyticsStatus(): String = name

    companion object {
        /** The verdict of an engine code; an unknown code gives NO_DECISION. */
        @JvmStatic
        fun fromMscValue(value: Int): FingerLivenessResult =
            values().firstOrNull { it.mscValue == value } ?: NO_DECISION
    }
}
