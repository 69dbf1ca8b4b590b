/*
 * Sealed parent of the capture result types; it is itself a DocumentCaptureBase.
 */
package com.dramevik.capture.document

sealed class CaptureResultBase : DocumentCaptureBase()
