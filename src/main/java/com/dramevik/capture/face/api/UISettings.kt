/*
 * Groups optional settings for the passive, passive video and join-the-points face captures; each
 * defaults to null, and @JvmOverloads lets Java callers omit trailing ones.
 */
package com.dramevik.capture.face.api

import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.PassiveCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoCaptureSettings

data class UISettings @JvmOverloads constructor(
    val passiveVideoCaptureSettings: PassiveVideoCaptureSettings? = null,
    val passiveCaptureSettings: PassiveCaptureSettings? = null,
    val joinThePointsCaptureSettings: JoinThePointsCaptureSettings? = null
)
