/*
 * Pairs a string identifier with a ContextGenerator, exposes the identifier for lookup, and builds
 * a ContextConfig whose lambda delegates each call to that generator.
 */
package app.context

import app.config.ConfigSource
import app.config.ContextConfig
import app.config.IdentifiedEntry
import app.generator.ContextGenerator

class NamedContextProvider(private val identifier: String, private val globalContext: ContextGenerator): IdentifiedEntry, ConfigSource {
    override fun getIdentifier() = identifier
    override fun createConfig() = ContextConfig { globalContext.generate(it) }
    fun getGlobalContext() = globalContext
}
