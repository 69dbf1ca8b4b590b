package com.dramevik.biometrics.scanner

import android.app.Activity

/**
 * How the scanner ended, as the result code it hands back to the screen that started it.
 */
enum class ScannerResultsEvents(val codeNavigation: Int) {
    ON_CAPTURE_FINISH(Activity.RESULT_OK),
    ON_BACK_PRESS(Activity.RESULT_CANCELED)
}
