package com.dramevik.capture.document.api.model

/** The only Success: the session finished. */
object Success : Result()
