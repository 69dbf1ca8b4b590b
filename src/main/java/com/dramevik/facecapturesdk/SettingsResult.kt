package com.dramevik.facecapturesdk

/**
 * Settings result
 */
class SettingsResult(val settings: CaptureSettings2) : CaptureResult2()
