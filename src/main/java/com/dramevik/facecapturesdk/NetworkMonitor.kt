/*
 * Tracks connectivity by registering a default-network callback between start and stop. The
 * callback stores the latest available or lost state in an observable flag, which isConnected
 * reports. The active network's transport is classified on demand. The started flag makes repeated
 * start or stop calls no-ops, so the callback is registered at most once. The flag begins false,
 * so isConnected reports false until a network is reported available after start.
 */
package com.dramevik.facecapturesdk

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NetworkMonitor(private val connectivityManager: ConnectivityManager) : CaptureLifecycle,
  ConnectionInfo {

  private var started = false
  private val networkCallback: ConnectivityManager.NetworkCallback =
    object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        isNetworkConnected = true
      }

      override fun onLost(network: Network) {
        isNetworkConnected = false
      }
    }

  var isNetworkConnected: Boolean by ConnectionStateDelegate()

  override fun isConnected() = isNetworkConnected

  override fun stop() {
    if (started) {
      connectivityManager.unregisterNetworkCallback(networkCallback)
      started = false
    }
  }

  override fun start() {
    NetworkRequest.Builder()
    if (!started) {
      connectivityManager.registerDefaultNetworkCallback(networkCallback)
      started = true
    }
  }

  override fun getNetworkType(): NetworkType? {
      return connectivityManager
        .activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.let {
          // Wi-Fi is checked before Ethernet, and Ethernet before cellular, so a network with
          // several transports reports the first match. Cellular also needs the internet
          // capability, and any other case yields null.
          when {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
              it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ->
              NetworkType.CELLULAR
            else -> null
          }
        }
    }


  private class ConnectionStateDelegate: ObservableProperty<Boolean>(false) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      newValue.toString()
    }

  }


}
