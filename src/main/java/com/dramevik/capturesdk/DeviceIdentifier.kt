/*
 * Reads the device's ANDROID_ID from secure settings once, at construction, and exposes it beside
 * the key name "deviceId".
 */
package com.dramevik.capturesdk

import android.content.Context
import android.provider.Settings

/**
 * @suppress
 * Retrieves device Android id.
 */
class DeviceIdentifier(context: Context) {
    val deviceIdKey = "deviceId"
    val androidId: String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}
