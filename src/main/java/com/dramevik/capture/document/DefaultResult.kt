package com.dramevik.capture.document

/** Finish succeeded. */
class DefaultResult : ProcessResult()
