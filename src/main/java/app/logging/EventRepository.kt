/*
 * Serializes events to JSON strings for an EventStorage on save, and on readAll parses the stored
 * strings back into JsonElements, logging each step.
 */
package app.logging

import app.log.Logger
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.dramevik.logging.model.events.Event

class EventRepository(private val storage: EventStorage) : EventSink {

    private val serializer = GsonHolder.getGson()

    override fun clear() {
        Logger.info("Clearing events")
        storage.clear()
    }

    override fun save(event: Event) {
        serializer.toJson(event).let {
            Logger.info("Saving $it")
            storage.writeEvents(it)
        }
    }

    /**
     * Each stored string is parsed on its own, so the result keeps the storage order.
     */
    override fun readAll(): List<JsonElement> =
        storage.readEvents().also { Logger.info("Read from storage: $it ") }.map { JsonParser().parse(it) }
}
