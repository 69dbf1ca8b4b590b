/*
 * Tags an engine callback with the capture event type it handles.
 */
package com.dramevik.capture.document

import morpho.urt.msc.models.MSCCallback

abstract class TypedMscCallback(val type: CaptureEventType) : MSCCallback
