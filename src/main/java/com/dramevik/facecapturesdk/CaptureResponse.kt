/*
 * Sealed base for capture outcomes; ResponseFailure is one subclass.
 */
package com.dramevik.facecapturesdk

sealed class CaptureResponse
