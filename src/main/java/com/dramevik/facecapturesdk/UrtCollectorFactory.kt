/*
 * Builds a diagnostics collector only when the plugin check reports the plugin as added, and
 * returns null otherwise. Its settings copy the plugin's log level and set recordRtv to enabled or
 * disabled from the plugin configuration. The collector is named after the capture code that
 * matches the configured subpreset.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.diagnostics.ATFPluginCheck
import com.dramevik.common.capturesdk.core.engine.diagnostics.URTCollector
import com.dramevik.common.capturesdk.core.engine.diagnostics.URTDataCollector
import com.dramevik.common.capturesdk.core.engine.diagnostics.settings.DebugDataSettings
import com.dramevik.common.capturesdk.core.engine.diagnostics.settings.DebugOption
import com.dramevik.common.capturesdk.core.utils.ScopedPathProvider
import com.dramevik.plugin.atf.ATFConfiguration

/**
 * Responsible for creating instances of [URTCollector].
 */
internal class UrtCollectorFactory(
    private val pluginCheck: ATFPluginCheck
) {
    fun createCollector(context: Context, configuration: MscConfiguration): URTCollector? {
        return if (pluginCheck.checkIfPluginAdded()) {
            val debugDataSettings =
                DebugDataSettings(
                    logLevel = ATFConfiguration.logLevel,
                    recordRtv = if (ATFConfiguration.recordRtvFiles) DebugOption.ENABLED else DebugOption.DISABLED
                )
            URTDataCollector(
                debugDataSettings = debugDataSettings,
                targetName = CaptureCode.values().firstOrNull {
                    it.code == configuration.captureConfiguration.subpreset
                }!!.name,
                pathProvider = ScopedPathProvider(context = context)
            )
        } else null
    }
}
