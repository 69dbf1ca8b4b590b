package com.dramevik.common.capturesdk.core.engine.diagnostics.settings

/** How debug data is kept: [LAST_SESSION_ONLY] reuses one session folder. */
enum class DataStoringType { LAST_SESSION_ONLY }
