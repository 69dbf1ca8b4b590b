package com.dramevik.common.capturesdk.core.utils

import morpho.rt.imageconvert.ColorSpace

/** The image-conversion colour space of the engine's colour-space code (the same numbering). */
fun Int.toColorSpace(): ColorSpace = ColorSpace.values()[this]
