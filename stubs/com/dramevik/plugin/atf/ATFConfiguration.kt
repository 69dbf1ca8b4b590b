// Stand-in for the settings object of the optional ATF test plug-in (com.dramevik.plugin.atf): the
// engine log level and RTV recording a tester chooses; by default nothing is logged or recorded.
package com.dramevik.plugin.atf

import com.dramevik.common.capturesdk.core.engine.diagnostics.settings.LogLevel

object ATFConfiguration {
    var logLevel: LogLevel = LogLevel.DISABLE
    var recordRtvFiles: Boolean = false
}
