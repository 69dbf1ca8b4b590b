package com.dramevik.common.capturesdk.core.engine.diagnostics.settings

/** Whether one debug-data feature runs. */
enum class DebugOption { ENABLED, DISABLED }
