/*
 * Reports system RAM figures in megabytes through ActivityManager, refilling one shared MemoryInfo
 * on every call. With no ActivityManager, each call returns whatever that object already holds.
 */
package com.dramevik.common.capturesdk.core.utils.services

import android.app.ActivityManager

class MemoryInfoProvider @JvmOverloads constructor(
    private val activityManager: ActivityManager?,
    private var memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
) {

    fun getAvailableMbOfRamMemory(): Int {
        activityManager?.getMemoryInfo(memoryInfo)
        return (memoryInfo.availMem / BYTES_TO_MB_DIVIDER).toInt()
    }

    fun isLowMemory(): Boolean {
        activityManager?.getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory
    }

    fun getTotalMbRamMemory(): Int {
        activityManager?.getMemoryInfo(memoryInfo)
        return (memoryInfo.totalMem / BYTES_TO_MB_DIVIDER).toInt()
    }

    companion object {
        /**
         * Bytes per mebibyte (1024 x 1024), so 3,221,225,472 bytes becomes 3072.
         */
        private const val BYTES_TO_MB_DIVIDER = 1_048_576
    }
}
