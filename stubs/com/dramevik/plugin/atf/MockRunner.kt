// Stand-in for the runner of the optional ATF test plug-in (com.dramevik.plugin.atf), which the app
// doesn't ship. PluginChecker finds the plug-in by its ATFConfiguration class (stand-in beside this);
// this holds only the members the capture handlers name.
package com.dramevik.plugin.atf

import morpho.urt.msc.mscengine.MSCEngine

class MockRunner(private val engine: MSCEngine) {
    /** The plug-in's replay callbacks would be set on [engine] here; without the plug-in there are none. */
    fun registerCallbacks() {}
}
