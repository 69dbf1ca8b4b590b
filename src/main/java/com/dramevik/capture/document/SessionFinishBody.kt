/*
 * Gson-serialized body that carries a status string and optional media and document info under the
 * keys status, mediaInfo and documentInfo.
 */
package com.dramevik.capture.document

internal data class SessionFinishBody(
  @field:com.google.gson.annotations.SerializedName("status") private val status : String,
  @field:com.google.gson.annotations.SerializedName("mediaInfo") private val mediaInfo : MediaInfo?,
  @field:com.google.gson.annotations.SerializedName("documentInfo") private val documentInfo : SDKDocumentInfo?,
)
