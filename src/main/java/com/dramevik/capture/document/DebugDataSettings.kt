/*
 * Default debug-data settings: logging on, last session only, written to a folder under external
 * storage.
 */
package com.dramevik.capture.document

import android.os.Environment

data class DebugDataSettings(
    val log: ToggleState = ToggleState.ENABLE,
    val storingType: SessionMode = SessionMode.LAST_SESSION_ONLY,
    val dataDirectoryPath: String = "${Environment.getExternalStorageDirectory()}/DocumentCaptureSDK_debug_data/"
)
