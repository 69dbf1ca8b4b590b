// Stand-in for the optional ATF test plug-in (com.dramevik.plugin.atf), which the app doesn't ship.
// PluginChecker looks for the plug-in's ATFConfiguration class, which is absent, so the capture
// handlers never build a runner; this holds only the members they name.
package com.dramevik.plugin.atf

import morpho.urt.msc.mscengine.MSCEngine

class MockRunner(private val engine: MSCEngine) {
    /** The plug-in's replay callbacks would be set on [engine] here; without the plug-in there are none. */
    fun registerCallbacks() {}
}
