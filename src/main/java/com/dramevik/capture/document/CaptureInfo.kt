/*
 * Holds a capture's duration, its before-timeout flag and its rules.
 */
package com.dramevik.capture.document

internal data class CaptureInfo(
  val duration: Long,
  val captureBeforeTimeout: Boolean,
  val rules: Rules,
)
