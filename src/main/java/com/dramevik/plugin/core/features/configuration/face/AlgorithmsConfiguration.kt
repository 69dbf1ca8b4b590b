package com.dramevik.plugin.core.features.configuration.face

/** Matcher settings that follow from the loaded plug-ins. */
data class AlgorithmsConfiguration(val templateCompressionEnabled: Boolean)
