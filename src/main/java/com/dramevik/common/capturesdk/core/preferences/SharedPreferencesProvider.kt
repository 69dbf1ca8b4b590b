package com.dramevik.common.capturesdk.core.preferences

import android.content.Context
import android.content.SharedPreferences

/** The private preferences file where the capture SDK keeps what it learnt about the device. */
object SharedPreferencesProvider {
    private const val FILE_NAME = "capture_sdk_preferences"

    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
