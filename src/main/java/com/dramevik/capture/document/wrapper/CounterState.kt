package com.dramevik.capture.document.wrapper

/** States of [TimeoutCounter]. */
enum class CounterState { IDLE, STARTED, FINISHED }
