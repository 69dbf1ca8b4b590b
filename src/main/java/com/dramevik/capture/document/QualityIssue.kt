/*
 * Lists capture quality issues, each with its own single-bit value so issues can be OR-ed into a
 * mask. ESF_NOT_READ uses bit 10 and QRRCODE_NOT_READ bit 11, so declaration order does not match
 * bit order.
 */
package com.dramevik.capture.document

enum class QualityIssue(private val mscValue: Int) {
  BLUR(1 shl 0),
  TOO_CLOSE(1 shl 1),
  TOO_FAR(1 shl 2),
  LOW_LIGHTNING(1 shl 3),
  NOT_STRAIGHT(1 shl 4),
  BAD_FRAMING(1 shl 5),
  REFLECTIONS(1 shl 6),
  CONSISTENCY(1 shl 7),
  MRZ_NOT_READ(1 shl 8),
  PDF417_NOT_READ(1 shl 9),
  QRRCODE_NOT_READ(1 shl 11),
  ESF_NOT_READ(1 shl 10);

  companion object {
    internal fun getMscValue(qualityIssue: QualityIssue) = qualityIssue.mscValue
  }
}
