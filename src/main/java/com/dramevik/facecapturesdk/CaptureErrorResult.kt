package com.dramevik.facecapturesdk

/**
 * Error result
 */
class CaptureErrorResult(val error: BaseError) : SealedUtility()
