/*
 * Derives the screen size in pixels from the window manager's maximum window bounds, and checks
 * orientation from resources.
 */
package com.dramevik.common.capturesdk.core.utils.services

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution

class ScreenInfoProvider(private val windowManager: WindowManager?) {

    @RequiresApi(Build.VERSION_CODES.R)
    fun getScreenResolution(): Resolution {
        return windowManager?.maximumWindowMetrics?.bounds?.let {
            // Bounds of (0, 0, 1080, 2400) give 1080x2400; with no manager or no bounds the result
            // is Resolution.UNKNOWN.
            Resolution(it.right + it.left, it.bottom + it.top)
        } ?: Resolution.UNKNOWN
    }

    companion object{
        @JvmStatic
        fun isLandscape(context: Context) = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
