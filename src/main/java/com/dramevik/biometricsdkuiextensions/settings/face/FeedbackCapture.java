/*
 * Lists three feedback capture values, with no codes or fields attached.
 */
package com.dramevik.biometricsdkuiextensions.settings.face;

public enum FeedbackCapture {
  PASSIVE_VIDEO,
  PASSIVE,
  CR2D
}
