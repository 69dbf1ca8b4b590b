package com.dramevik.facecapturesdk

import morpho.urt.msc.models.MSCCallback

/**
 *  Base class for MSC callbacks
 *
 *  Extends the MSCCallback interface to specify which callback it targets
 */
abstract class TypedCallback(val type: CaptureEventCode) : MSCCallback
