package com.dramevik.common.capturesdk.core.engine.diagnostics.settings

/** How much the engine logs while debug data is collected; [DISABLE] logs nothing. */
enum class LogLevel { DEBUG, INFO, WARNING, ERROR, DISABLE }
