/*
 * Reads the Android ID once, at construction, and pairs it with the constant key "deviceId".
 */
package com.dramevik.facecapturesdk

import android.content.Context
import android.provider.Settings

internal class DeviceIdentity(context: Context) {

    // Android ID of this device.
    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val deviceIdKey = "deviceId"

}
