package com.dramevik.common.capturesdk.core.engine.diagnostics

import com.dramevik.capturesdk.PluginChecker

/** Tells whether the optional ATF test plug-in is on the class path. */
class ATFPluginCheck {
    fun checkIfPluginAdded(): Boolean = PluginChecker().isAtfAvailable
}
