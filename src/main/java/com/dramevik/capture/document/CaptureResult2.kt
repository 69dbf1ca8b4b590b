/*
 * Sealed root of capture outcomes, also reachable under the CaptureResult alias.
 */
package com.dramevik.capture.document

internal sealed class CaptureResult2

internal typealias CaptureResult = CaptureResult2
