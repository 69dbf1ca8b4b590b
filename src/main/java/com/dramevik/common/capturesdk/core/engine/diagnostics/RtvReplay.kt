package com.dramevik.common.capturesdk.core.engine.diagnostics

import android.content.SharedPreferences
import morpho.rt.rtv.FileContainer

/**
 * Debug mode that feeds the engine a recorded RTV session instead of the camera. It is on only when
 * the preferences name a recording to replay.
 */
class RtvReplay(private val preferences: SharedPreferences) {
    var rtvReplayFileContainer: FileContainer? = null
        private set

    val isRtvReplayEnable: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, false) && preferences.getString(KEY_PATH, null) != null

    /** Opens the recording; 0 when it is open, -6 when there is none to open. */
    fun createRtvReplayFileContainer(): Int {
        val path = preferences.getString(KEY_PATH, null) ?: return -6
        rtvReplayFileContainer = FileContainer(path, false, false)
        return 0
    }

    fun closeRtvReplayContainer() {
        rtvReplayFileContainer?.Close()
        rtvReplayFileContainer = null
    }

    private companion object {
        const val KEY_ENABLED = "RTV_REPLAY_ENABLED"
        const val KEY_PATH = "RTV_REPLAY_PATH"
    }
}
