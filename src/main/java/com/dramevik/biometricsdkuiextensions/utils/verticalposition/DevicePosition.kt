package com.dramevik.biometricsdkuiextensions.utils.verticalposition

/** How the phone is held: upright, or tilted past the allowed angle. */
enum class DevicePosition { VERTICAL, VERTICAL_TILT }
