package com.dramevik.facecapturesdk

/**
 * Only instance, so identity checks work.
 */
object EmptyCaptureResult : CaptureResponse()
