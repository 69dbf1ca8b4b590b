/*
 * Holds one optional URL string each for front, back and video.
 */
package com.dramevik.capture.document

data class PreSignedUrls(val front: String?, val back: String?, val video: String?)
