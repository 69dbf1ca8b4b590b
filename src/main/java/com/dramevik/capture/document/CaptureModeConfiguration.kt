/*
 * Bundles the scan source, processing mode, recognition profile and log level for a capture.
 */
package com.dramevik.capture.document

data class CaptureModeConfiguration(
  val app: ScanSource,
  val preset: ProcessingMode,
  val subpreset: RecognitionProfile,
  val logLevel: LogLevel2,
)
