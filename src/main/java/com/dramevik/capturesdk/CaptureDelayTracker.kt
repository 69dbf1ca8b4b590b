package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.common.capturesdk.core.utils.FileExt
import androidx.security.crypto.MasterKey
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class CaptureDelayTracker(private val context: Context) {
    private var config: CaptureDelayConfiguration = CaptureDelayConfiguration()
    private var storage: EncryptedStringCache? = null

    init {
        // clearStorage must run first. openStorage is the only place storage gets assigned, and
        // without it pruneStorage returns early.
        clearStorage()
        pruneStorage()
    }

    /**
     * Get the number of captures left
     *
     * @return Captures left until delay, 0 if in delay, 1 if the limit is reached without a
     * running delay, Int.MAX_VALUE if delays are off or storage is unavailable
     */
    fun getRemainingCaptures(): Int {
        val successesSinceLastDelay = storage
            ?.readEntries()
            ?.parseAttempts()
            ?.entriesSinceLastSuccess()
            ?.size
        return when {
            // A maximum of zero or less turns delays off. So does storage being unavailable.
            successesSinceLastDelay == null || config.maxCapturesBeforeDelay <= 0 -> Int.MAX_VALUE
            getRemainingDelaySeconds() > 0 -> 0
            // For example, with a maximum of 5 and two entries after the last success, 3 captures
            // remain.
            successesSinceLastDelay < config.maxCapturesBeforeDelay ->
                config.maxCapturesBeforeDelay - successesSinceLastDelay
            else -> 1
        }
    }

    /**
     * Sets the times to delay per level, level 1 will be timeCaptureDelayArray[0] and so on.
     * If timeCaptureDelayArray doesn't have enough levels, it will use the last value in
     * timeCaptureDelayArray as the default value
     *
     * @param timeCaptureDelayArray - List of durations (seconds) for each delay
     */
    fun setTimeCaptureDelays(timeCaptureDelayArray: List<Long>) {
        // An empty list or a negative value is ignored and the previous delays stay.
        // getRemainingDelaySeconds relies on the list being non-empty, because it calls last().
        if (timeCaptureDelayArray.isNotEmpty() && timeCaptureDelayArray.all { it >= 0 }) {
            config = config.copy(timeCaptureDelayArray = timeCaptureDelayArray)
        }
    }

    /**
     * Sets the max amount of captures that can happen without a capture delay
     *
     * @param maxCapturesBeforeDelay - Number of captures before a delay is needed
     */
    fun setMaxCapturesBeforeDelay(maxCapturesBeforeDelay: Int) {
        // Not validated. Zero or negative disables delays entirely.
        config = config.copy(maxCapturesBeforeDelay = maxCapturesBeforeDelay)
    }

    /**
     * Appends a new attempt to account for in capture delays
     *
     * @param result - Success or Failure depending on the result of the attempt
     */
    fun appendAttempt(result: String) {
        // Entries are stored as "<result>-<millis>" joined by ":". Only results "S" and "F" parse
        // back. A result containing "-" is skipped when read, and one containing ":" splits into
        // several entries.
        storage?.append(result + "-" + System.currentTimeMillis())
    }

    /**
     * Opens the storage and deletes its file if it can't be read
     */
    fun clearStorage() {
        try {
            openStorage()?.readEntries()
        } catch (exception: IOException) {
            File(FileExt.getNoBackupAppFilePath(context, CAPTURE_DELAY_ATTEMPTS_FILE)).delete()
        }
    }

    /**
     * Removes attempts older than the retention time from storage
     */
    fun pruneStorage() {
        val entries = storage?.readEntries() ?: return
        val filteredEntries = entries.parseAttempts().filterRecent().map {
            when (it) {
                is TimeMarker.Success -> "S-${it.timestamp}"
                is TimeMarker.Failure -> "F-${it.timestamp}"
            }
        }
        // Compared against the raw entries, so malformed entries also trigger a rewrite, which
        // drops them.
        if (filteredEntries != entries) {
            storage?.writeEntries(filteredEntries.joinToString(":"))
        }
    }

    fun getRemainingDelaySeconds(): Long {
        val entries = storage?.readEntries()
        if (entries == null) {
            return 0L
        }
        val markers = entries.parseAttempts().filterRecent()
        if (config.maxCapturesBeforeDelay <= 0) {
            return 0
        }
        val failures = markers.filterIsInstance<TimeMarker.Failure>()
        val entriesSinceLastSuccess = markers.entriesSinceLastSuccess()
        if (markers.lastOrNull() is TimeMarker.Success) {
            return 0L
        }
        // Fewer entries than the maximum since the last success means no delay yet, unless 25 or
        // more recent failures have built up.
        if (entriesSinceLastSuccess.size in 0 until config.maxCapturesBeforeDelay &&
            failures.size < MAX_CAPTURE_ATTEMPTS_TO_LOG
        ) {
            return 0L
        }
        // Once 25 recent failures exist, the one-hour delay applies regardless of level.
        // Otherwise, with a maximum of 5 and delays [60, 300, 900, 3600], six entries after the
        // last success use index 1, which is 300 s. Indexes past the end reuse 3600.
        val delaySeconds = if (failures.size >= MAX_CAPTURE_ATTEMPTS_TO_LOG) {
            MAX_DELAY_SECONDS
        } else {
            config.timeCaptureDelayArray.getOrElse(
                entriesSinceLastSuccess.size - config.maxCapturesBeforeDelay,
            ) { config.timeCaptureDelayArray.last() }
        }
        // The delay is counted from the newest marker and truncated to whole seconds. For example,
        // a 300 s delay with the last attempt 120.5 s ago leaves 179.
        return (
            delaySeconds * 1000 +
                markers.last().timestamp -
                System.currentTimeMillis()
            ).coerceAtLeast(0L) / 1000
    }

    @JvmName("filterRecentMarkers")
    private fun List<TimeMarker>.filterRecent(): List<TimeMarker> = filterRecent(this)

    @JvmName("entriesSinceLastSuccessOf")
    private fun List<TimeMarker>.entriesSinceLastSuccess(): List<TimeMarker> = entriesSinceLastSuccess(this)

    /**
     * Reads every entry and rewrites the whole file to add one.
     */
    private fun EncryptedStringCache.append(value: String) =
        writeEntries(readEntries().plus(value).joinToString(":"))

    private fun openStorage(): EncryptedStringCache? {
        val masterKey = MasterKey
            .Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // On IOException, storage is left as it was and null is returned.
        return try {
            val file = File(FileExt.getNoBackupAppFilePath(context, CAPTURE_DELAY_ATTEMPTS_FILE))
            EncryptedStringCache(context, masterKey, file)
                .also { storage = it }
        } catch (exception: IOException) {
            null
        }
    }

    /**
     * Parses entries loaded from storage into [TimeMarker]s in their stored order, skipping
     * malformed ones
     */
    private fun List<String>.parseAttempts(): List<TimeMarker> = mapNotNull {
        val parts = it.split("-")
        if (parts.size != 2) {
            return@mapNotNull null
        }
        // The timestamp must parse as a Long, or the entry is skipped.
        val timestamp = parts[1].toLongOrNull() ?: return@mapNotNull null
        when (parts[0]) {
            "S" -> TimeMarker.Success(timestamp)
            "F" -> TimeMarker.Failure(timestamp)
            else -> null
        }
    }

    /**
     * Returns a list of recent [TimeMarker]s that are not older than [RETENTION_SECONDS]
     *
     * @param timeMarkers - List of [TimeMarker]s
     */
    private fun filterRecent(timeMarkers: List<TimeMarker>): List<TimeMarker> = timeMarkers.filter {
        (System.currentTimeMillis() - it.timestamp) < RETENTION_SECONDS * 1000
    }

    /**
     * Returns all results that occurred after the last success
     *
     * @param timeMarkers - List of [TimeMarker]s that are sorted by timestamp (to ensure ordering
     * of results)
     */
    private fun entriesSinceLastSuccess(timeMarkers: List<TimeMarker>): List<TimeMarker> {
        // The result is empty when the last marker is a success, and the whole list when there is
        // no success at all.
        val lastSuccess = timeMarkers.lastOrNull { it is TimeMarker.Success }
        return if (lastSuccess != null) {
            timeMarkers.subList(timeMarkers.indexOf(lastSuccess) + 1, timeMarkers.size)
        } else {
            timeMarkers
        }
    }

    private companion object {
        private const val CAPTURE_DELAY_ATTEMPTS_FILE = "capture_delay_attempts.txt"
        /**
         * This failure count switches getRemainingDelaySeconds to MAX_DELAY_SECONDS.
         */
        private const val MAX_CAPTURE_ATTEMPTS_TO_LOG = 25

        /**
         * How long stored attempts are kept
         */
        private val RETENTION_SECONDS: Long = TimeUnit.DAYS.toSeconds(5L)

        /**
         * Delay used once the number of failures reaches [MAX_CAPTURE_ATTEMPTS_TO_LOG]
         */
        private val MAX_DELAY_SECONDS: Long = TimeUnit.HOURS.toSeconds(1L)
    }
}
