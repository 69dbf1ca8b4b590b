/*
 * Sealed root type with no members, so subclasses must share this package and module.
 */
package com.dramevik.capture.document

sealed class DocumentCaptureBase
