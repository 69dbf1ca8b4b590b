/*
 * Appends text lines to a log file under a data directory. openLog builds the path from the base
 * directory, then a subfolder, then a file named after the recognition profile. In last-session
 * mode the subfolder is fixed and an existing log is deleted first. In multiple-session mode the
 * subfolder is named from the current time, so each opening gets its own folder. writeLine appends
 * and flushes each line, and closeLog closes the writer.
 */
package com.dramevik.capture.document

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

class LowLevelLogWriter(
    private val dataDirectoryPath: String,
    private val storingType: SessionMode,
    private val subPreset: RecognitionProfile
) : CaptureCallback {

    private var writer: FileWriter? = null

    override fun openLog() {
        var basePath = dataDirectoryPath;
        if (!basePath.endsWith("/")) {
            basePath += "/";
        }

        val mainDirectory = File(basePath);
        if (!mainDirectory.exists()) {
            mainDirectory.mkdirs();
        }

        val secondaryDirectory = when (storingType) {
            SessionMode.LAST_SESSION_ONLY -> "SingleSession/";
            SessionMode.MULTIPLE_SESSIONS -> {
                // The pattern ends with a slash, so the formatted time, to the millisecond and
                // with its spaces and colons, becomes the folder name.
                SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS/").let { simpleDateFormat ->
                    Calendar.getInstance().let { calendar ->
                        val millis = System.currentTimeMillis();
                        calendar.timeInMillis = millis;
                        simpleDateFormat.format(calendar.time);
                    }
                }
            }
        };
        val file = File(mainDirectory, secondaryDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        val fileSuffix = ".txt";
        // The profile's string form supplies the middle of the name.
        val fileName = "LowLevelLogs_" + subPreset + fileSuffix;
        val mCurrentSession = File(file, fileName);
        // Only last-session mode starts fresh, while the other mode appends to the file.
        if (mCurrentSession.exists() && storingType == SessionMode.LAST_SESSION_ONLY) {
            mCurrentSession.delete();
        }
        // Until this runs, writer is null and writeLine writes nothing.
        writer = FileWriter(mCurrentSession, true)

    }

    override fun writeLine(message: String) {
        try {
            // Flushing after each line puts it on disk before the next call.
            writer?.append(message + "\n");
            writer?.flush();
        } catch (ex: IOException) {
            // IO errors are swallowed, so a failed write loses only that line.
            ex.message;
        }
    }

    override fun closeLog() {
        writer?.close()
    }

}
