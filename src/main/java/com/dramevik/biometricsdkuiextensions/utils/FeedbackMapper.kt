/*
 * Turns capture feedback values from the biometric SDK into on-screen hint strings. One internal
 * face table handles the hints that every face mode shares. The three public face mappings first
 * check their own mode-specific values and pass everything else to that table. The finger mapping
 * stands alone, and any value that no branch handles gives an empty string.
 */
package com.dramevik.biometricsdkuiextensions.utils

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo.*
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

private const val CENTER_FACE = "Center your face in camera view"
private const val FACE_IN_GOOD_POSITION = "Face is in good position"
private const val FACE_IN_GOOD_POSITION_PASSIVE_VIDEO = "Great! Stay within the oval"
private const val PASSIVE_VIDEO_CENTER_FACE = "Position your face within the oval"
private const val PASSIVE_VIDEO_MOVE_FORWARDS = "Move closer"
private const val PASSIVE_VIDEO_MOVE_BACKWARDS = "Move further"
private const val TOO_FAST = "Moving too fast"
private const val MOVE_FORWARDS = "Move your face forward"
private const val STAND_STILL = "Stand still for a moment"
private const val MOVE_BACKWARDS = "Move your face backward"
private const val COME_BACK = "Come back in the camera field"
private const val CONNECT_DOTS = "Connect the dots"
private const val MOVE_HEAD_TO_CONNECT_DOTS = "Move your head to connect the dots"
private const val DO_NOT_MOVE_PHONE = "Don't move your phone"
private const val FINGERS_TOO_CLOSE = "Move your fingers further"
private const val FINGERS_TOO_FAR = "Move your fingers closer"
private const val EMPTY_STRING = ""

/**
 * The six centring values all share one message. Any value not listed here, including CENTER_GOOD,
 * falls to the empty string.
 */
internal val faceMapping: (FaceCaptureInfo) -> String = { faceInfo ->
    when (faceInfo) {
        INFO_COME_BACK_FIELD -> COME_BACK
        INFO_CENTER_TURN_LEFT,
        INFO_CENTER_TURN_RIGHT,
        INFO_CENTER_ROTATE_DOWN,
        INFO_CENTER_ROTATE_UP,
        INFO_CENTER_TILT_LEFT,
        INFO_CENTER_TILT_RIGHT -> CENTER_FACE
        INFO_CENTER_MOVE_FORWARDS -> MOVE_FORWARDS
        INFO_CENTER_MOVE_BACKWARDS -> MOVE_BACKWARDS
        INFO_TOO_FAST -> TOO_FAST
        INFO_STAND_STILL -> STAND_STILL
        DEVICE_MOVEMENT_ROTATION -> DO_NOT_MOVE_PHONE
        else -> EMPTY_STRING
    }
}

/**
 * INFO_NOT_MOVING gives MOVE_HEAD_TO_CONNECT_DOTS. INFO_TOO_FAST misses both branches and gets
 * TOO_FAST from faceMapping. CENTER_GOOD gets an empty string here.
 */
val defaultFaceJtpFeedbackMapping: (FaceCaptureInfo) -> String = { faceInfo ->
    when (faceInfo) {
        INFO_NOT_MOVING -> MOVE_HEAD_TO_CONNECT_DOTS
        INFO_CHALLANGE_2D -> CONNECT_DOTS
        else -> faceMapping(faceInfo)
    }
}

/**
 * Only CENTER_GOOD differs from faceMapping, which would otherwise give an empty string for it.
 */
val defaultFacePassiveFeedbackMapping: (FaceCaptureInfo) -> String = { faceInfo ->
    when (faceInfo) {
        CENTER_GOOD -> FACE_IN_GOOD_POSITION
        else -> faceMapping(faceInfo)
    }
}

val defaultFacePassiveVideoFeedbackMapping: (FaceCaptureInfo) -> String = { faceInfo ->
    when (faceInfo) {
        CENTER_GOOD -> FACE_IN_GOOD_POSITION_PASSIVE_VIDEO
        // All six centring hints are overridden here, so none of them gets CENTER_FACE
        // from faceMapping.
        INFO_CENTER_TURN_LEFT,
        INFO_CENTER_TURN_RIGHT,
        INFO_CENTER_ROTATE_DOWN,
        INFO_CENTER_ROTATE_UP,
        INFO_CENTER_TILT_LEFT,
        INFO_CENTER_TILT_RIGHT -> PASSIVE_VIDEO_CENTER_FACE
        // The forward and backward hints also use oval-mode wording here. Other values, such as
        // INFO_STAND_STILL, still come from faceMapping.
        INFO_CENTER_MOVE_FORWARDS -> PASSIVE_VIDEO_MOVE_FORWARDS
        INFO_CENTER_MOVE_BACKWARDS -> PASSIVE_VIDEO_MOVE_BACKWARDS
        else -> faceMapping(faceInfo)
    }
}

/**
 * Every FingerCaptureInfo value has a branch and there is no else, so adding a value to that type
 * means adding a branch here.
 */
val defaultFingerFingerCaptureInfoMapping: (FingerCaptureInfo) -> String = { fingerInfo ->
    when (fingerInfo) {
        FingerCaptureInfo.TOO_FAR -> FINGERS_TOO_FAR
        FingerCaptureInfo.TOO_CLOSE -> FINGERS_TOO_CLOSE
        FingerCaptureInfo.OPTIMAL -> EMPTY_STRING
    }
}
