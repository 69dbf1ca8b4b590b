/*
 * A single shared ErrorBase instance with no state, so callers can compare it by identity.
 */
package com.dramevik.facecapturesdk

object EmptyFrameResult : ErrorBase()
