/*
 * Keeps tag-named context generators in the context store by wrapping each one in a
 * NamedContextProvider, so tags can be listed, added without duplicates and removed.
 */
package app.context

import app.generator.ContextGenerator
import app.logging2.ServiceProvider
import app.services.ServiceComponent
import app.tags.TagRegistry

class TagContextRegistry(serviceProvider: ServiceProvider) : ServiceComponent(serviceProvider),
    TagRegistry {
    /**
     * Only NamedContextProvider entries count here; other providers in the store are ignored.
     */
    fun getTags(): Set<String> = contextStore().providers().filterIsInstance<NamedContextProvider>().map { it.getIdentifier() }.toSet()

    override fun addTag(tag: String, contextGenerator: ContextGenerator): Boolean {
        // A tag that is already present returns false and keeps the existing generator.
        return if (tag in getTags()) {
            false
        } else {
            val contextProvider = NamedContextProvider(tag, contextGenerator)
            contextStore().editor().register(contextProvider)
            true
        }
    }

    override fun remove(tag: String): ContextGenerator? {
        val providerToRemove = contextStore().providers().filterIsInstance<NamedContextProvider>().firstOrNull {
            it.getIdentifier() == tag
        }

        // Unregistering by tag runs even when no matching provider was found, and the result is
        // then null.
        contextStore().editor().unregister(tag)

        return providerToRemove?.getGlobalContext()
    }

}
