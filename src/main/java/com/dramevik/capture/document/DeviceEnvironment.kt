/*
 * Exposes Build.MANUFACTURER with its first letter capitalized.
 */
package com.dramevik.capture.document

import android.os.Build

internal class DeviceEnvironment {

    val manufacturer: String
        get() {
            return Build.MANUFACTURER.capitalize()
        }
}
