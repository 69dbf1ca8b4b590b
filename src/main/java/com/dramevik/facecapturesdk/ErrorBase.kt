package com.dramevik.facecapturesdk

/**
 * Base class for errors.
 */
sealed class ErrorBase
