package com.dramevik.common.capturesdk.core.utils

import morpho.urt.msc.models.RTBuffer

/** The bytes as an engine buffer. */
fun ByteArray.toRTBuffer(): RTBuffer = RTBuffer(this, size)
