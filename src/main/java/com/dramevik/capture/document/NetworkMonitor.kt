/*
 * Tracks whether the default network is up, through a ConnectivityManager callback registered
 * between start and stop. isValid reports this flag, which stays false until the first
 * onAvailable.
 */
package com.dramevik.capture.document

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlin.properties.Delegates

internal class NetworkMonitor(private val connectivityManager: ConnectivityManager) : Startable, Validatable {

    var isNetworkConnected: Boolean by Delegates.observable(
        false
    ) { _, _, new ->
        new.toString()
    }

    override fun isValid() = isNetworkConnected

    private var started: Boolean = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isNetworkConnected = true
        }

        override fun onLost(network: Network) {
            isNetworkConnected = false
        }
    }

    override fun start() {
        NetworkRequest.Builder()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        started = true
    }

    /**
     * The started flag stops a stop call from unregistering a callback that was never registered
     * or was already removed, which ConnectivityManager rejects.
     */
    override fun stop() {
        if (started) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            started = false
        }
    }
}
