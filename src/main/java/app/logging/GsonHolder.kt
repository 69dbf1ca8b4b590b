/*
 * Provides one shared Gson, built lazily on the first getGson call, with the date format and the
 * FlattenedEvent serializer registered.
 */
package app.logging

import com.google.gson.GsonBuilder
import com.dramevik.logging.model.events.FlattenedEvent

object GsonHolder {
    private val gsonLazy by lazy {
        gsonBuilder.create()
    }

    private val gsonBuilder: GsonBuilder
        get() {
            return GsonBuilder()
                .e()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .registerTypeAdapter(FlattenedEvent::class.java, FlattenedEventSerializer())
        }

    fun getGson() = gsonLazy

}
