package com.dramevik.capture.document

/**
 * Serialized names come from the annotations; mediaInfo and documentInfo may be null.
 */
data class SessionFinishBody(
  @field:cb.c_2("status") private val status : String,
  @field:cb.c_2("mediaInfo") private val mediaInfo : MediaInfo?,
  @field:cb.c_2("documentInfo") private val documentInfo : SDKDocumentInfo?,
)
