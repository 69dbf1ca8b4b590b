package com.dramevik.capture.document

/**
 * Outcome that carries the adjudication settings.
 */
internal class SettingsResult(val settings : AdjudicationSettings) : CaptureResult2()
