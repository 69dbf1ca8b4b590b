package com.dramevik.plugin.core.features.configuration.face

/** Face capture settings that follow from the loaded plug-ins. */
data class FaceConfiguration(val artefactsEnabled: Boolean)
