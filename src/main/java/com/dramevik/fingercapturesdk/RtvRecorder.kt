/*
 * Records capture data into an RTV file container attached to the MscController, but only when the
 * RECORD_RTV shared preference is on. setMsc must be called first. startRecording then creates a
 * timestamped directory under the storage root and attaches a container at its latent path.
 * stopRecording stops the controller, then closes and drops the container.
 */
package com.dramevik.fingercapturesdk

import android.content.SharedPreferences

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import morpho.rt.rtv.Container
import morpho.rt.rtv.FileContainer

private const val RECORD_CONFIGURATION = "RECORD_RTV"

internal class RtvRecorder(
    private val sharedPreferences: SharedPreferences,
    private val storagePathHolder: StoragePathHolder,
) {

    private var msc: MscController? = null
    private var rtvContainer: Container? = null

    fun startRecording() = runWithPreferences {
        // Nothing happens while no controller has been set.
        msc?.let { msc ->
            val dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS/")
            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val date = dateFormat.format(cal.time)

            val logDir = File(storagePathHolder.rootPath(), date)

            logDir.mkdirs()
            val session = File(logDir, "latent")

            // Removes a leftover latent file before the new container is created at that path.
            if (session.exists()) {
                try {
                    session.delete()
                } catch (e: Exception) {
                    e.message
                }
            }
            rtvContainer = FileContainer("${logDir.path}/latent", false, false)
            msc.attachContainer(rtvContainer!!)
        }
    }

    fun stopRecording() {
        // Returns early only when no container exists and the preference is off.
        if (rtvContainer == null && !sharedPreferences.getBoolean(RECORD_CONFIGURATION, false)) return
        // The controller stops recording before the container is closed.
        msc?.let { msc ->
            msc.stopRecording()
            rtvContainer?.let { it.Close() }
            rtvContainer = null
        }
    }

    fun setMsc(msc: MscController) {
        this.msc = msc
    }

    private fun runWithPreferences(action: () -> Unit) {
        // Records only while the RECORD_RTV preference is on.
        if (sharedPreferences.getBoolean(RECORD_CONFIGURATION, false)) action()
    }
}
