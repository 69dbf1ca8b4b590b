/*
 * A Gson serializer that writes a FlattenedEvent as one flat JSON object. The object holds a
 * locale-formatted datetime and the serialized type, followed by every field of the serialized
 * data lifted to the top level.
 */
package app.logging

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dramevik.logging.model.events.FlattenedEvent
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale

class FlattenedEventSerializer : JsonSerializer<FlattenedEvent> {
    private val datePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    override fun serialize(
        src: FlattenedEvent,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {

        val result = JsonObject()

        result.addProperty(
            "datetime",
            SimpleDateFormat(
                datePattern,
                Locale("pl")
            ).format(src.datetime)
        )

        result.add("type", context.serialize(src.type))

        (context.serialize(src.data) as JsonObject).entrySet().forEach {
            result.add(it.key, it.value)
        }

        return result
    }

}
