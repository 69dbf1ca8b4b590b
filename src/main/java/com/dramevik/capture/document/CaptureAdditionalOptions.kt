/*
 * Holds a required timeout and optional capture settings, each of which may be null.
 */
package com.dramevik.capture.document

internal data class CaptureAdditionalOptions(
    val timeout: Int,
    val minDPI: Int?,
    val ocr: OnOffState?,
    val rectification: OnOffState?,
    val shootStill: OnOffState?,
    val qualityLevel: SpeedQuality?)
