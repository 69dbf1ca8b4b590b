/*
 * Persists log events as a JSON string array in a private app file named after the log identifier,
 * with the size kept near maxBytes. Each write reads the whole list back, appends the new event,
 * drops the oldest entries and rewrites the file. clear deletes the file.
 */
package app.logging

import android.content.Context
import app.log.Logger
import com.google.gson.reflect.TypeToken
import com.dramevik.logging.model.identifiers.LogIdentifier
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class EventFileStorage(
    identifier: LogIdentifier, private val context: Context, private val maxBytes: Long
) : EventStorage {

    private val fileName = "${identifier.id}-remotelogger.events"

    // Appends the event and drops the oldest ones until the new event fits within maxBytes.
    private fun trimToLimit(event: String): MutableList<String> {
        val file = File(context.filesDir, fileName)
        val events = readEvents().toMutableList()
        events.add(event)

        // Starts from the file length, which includes the JSON and stream overhead, not from the
        // sum of the event sizes.
        var currentSize = file.length()
        // The loop always keeps at least the new event, even if that event alone exceeds the
        // limit. Example: maxBytes 100, file 90, event 20 gives 110 > 100, so the oldest event (15
        // bytes) is dropped, and 75 + 20 = 95 stops the loop.
        while (events.size > 1 && currentSize + event.toByteArray().size > maxBytes) {
            currentSize -= events.removeAt(0).toByteArray().size
        }

        return events
    }

    override fun readEvents(): List<String> =
        File(context.filesDir, fileName).let {
            // A missing file also reports length 0, which covers the first read before any write.
            if (it.length() == 0L) {
                Logger.debug("Current storage is empty")
                emptyList()
            } else {
                // Reads the bytes back through the same object-stream wrapper that writeEvents
                // used, then parses them as a list of strings.
                context.openFileInput(
                    fileName
                ).use { inputStream ->
                        ObjectInputStream(inputStream).use { readInput ->
                            val readString = String(readInput.readBytes())
                            GsonHolder.getGson()
                                .fromJson(readString, (object : TypeToken<List<String>>() {}).type)
                        }
                    }
            }

        }


    override fun writeEvents(event: String) {
        val events = trimToLimit(event)
        val compressed = GsonHolder.getGson()
            .toJson(events)

        // MODE_PRIVATE overwrites the file, so the trimmed list replaces the previous content.
        context.openFileOutput(
            fileName, Context.MODE_PRIVATE
        ).use { outputStream ->
                ObjectOutputStream(outputStream).use { output ->
                    output.write(compressed.toByteArray())
                }
            }
    }

    override fun clear() {
        context.deleteFile(fileName)
    }
}
