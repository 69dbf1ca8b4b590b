// Stand-in for the remote-logging library com.dramevik.logging, which no registry serves. It keeps
// the saved events and posts them as one JSON report (identifier, events, additional report info)
// to the configured server address with the configured headers, over the configured network.
package com.dramevik.logging

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dramevik.logging.model.identifiers.LogIdentifier
import com.dramevik.logging.network.Network
import com.google.gson.Gson
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class RemoteLogger private constructor(
    private val context: Context,
    @Volatile private var configuration: Configuration,
    private val identifier: LogIdentifier,
) {
    /** Decides when saved events are sent. */
    interface Strategy {
        fun onEventSaved()
    }

    private val events = mutableListOf<Map<String, Any>>()
    private val strategies = mutableListOf<Strategy>()
    private val client = OkHttpClient()
    private val sender = Executors.newSingleThreadExecutor()

    fun saveEvent(name: String, data: Any) {
        synchronized(events) {
            events += mapOf("name" to name, "timestamp" to System.currentTimeMillis(), "data" to data)
        }
        strategies.toList().forEach { it.onEventSaved() }
    }

    fun registerStrategy(strategy: Strategy) {
        strategies += strategy
    }

    fun updateConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * Posts the saved events on a background thread; they are dropped once the server accepted
     * them and kept for the next send otherwise. Nothing is sent while the configured network is
     * not available.
     */
    fun send(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        sender.execute {
            val batch = synchronized(events) { events.toList() }
            val config = configuration
            try {
                check(networkAvailable(config.network)) { "network ${config.network} not available" }
                val report = mapOf(
                    "id" to identifier.getId(),
                    "version" to identifier.getVersion(),
                    "events" to batch,
                ) + config.additionalReportInfo
                val request = Request.Builder()
                    .url(config.serverUrl)
                    .apply { config.headers.forEach { (key, value) -> header(key, value) } }
                    .post(Gson().toJson(report).toRequestBody(JSON))
                    .build()
                client.newCall(request).execute().use { response ->
                    check(response.isSuccessful) { "report refused: HTTP ${response.code}" }
                }
                synchronized(events) { events.removeAll(batch) }
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }

    private fun networkAvailable(network: Network): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return when (network) {
            Network.DEFAULT -> capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            Network.WIFI -> capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun newInstance(context: Context, configuration: Configuration, identifier: LogIdentifier): RemoteLogger =
            RemoteLogger(context.applicationContext, configuration, identifier)
    }
}
