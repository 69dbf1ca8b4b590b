package com.dramevik.capture.document

/**
 * Sealed root of capture outcomes, such as ErrorResult2 and SettingsResult.
 */
internal sealed class CaptureResult2
