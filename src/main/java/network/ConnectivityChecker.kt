/*
 * Reports whether the device is connected for the configured Network. For WIFI it looks for a
 * Wi-Fi transport among all system networks when ACCESS_NETWORK_STATE is granted. Without the
 * permission, and for every other Network value, it falls back to whether the active network
 * reports itself connected.
 */
package network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import com.dramevik.logging.network.Network

internal class ConnectivityChecker(private val context: Context, private val network: Network) : ConnectionCheck {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Without the permission the Wi-Fi scan is skipped, so a connected active network of any type
     * counts as connected.
     */
    private fun isNetworkConnected(): Boolean
            = if (hasNetworkStatePermission()) isWifiConnected() else isActiveNetworkConnected()

    /**
     * A missing active network info gives false rather than null.
     */
    private fun isActiveNetworkConnected(): Boolean
            = (connectivityManager.activeNetworkInfo?.isConnected ?: false)
            .also { b.a_2.c("Network connection active: $it") }

    private fun hasNetworkStatePermission(): Boolean
            = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
            .also { b.a_2.c("Checking network state permission, granted: $it") }

    // Every network reported by the system is inspected.
    @SuppressLint("NewApi")
    @Suppress("DEPRECATION", "MissingPermission")
    private fun isWifiConnected(): Boolean {
        // The branch is chosen by comparing pe.a_2.a.a() with LOLLIPOP; the older branch reads the
        // deprecated NetworkInfo list.
        if (pe.a_2.a.a() >= Build.VERSION_CODES.LOLLIPOP) {
            val allNetworks = connectivityManager.allNetworks
            if (allNetworks.isNotEmpty()) {
                // getNetworkCapabilities can return null for a network, and comparing with true
                // counts that as no Wi-Fi.
                val wifiConnected = allNetworks.any { connectivityManager.getNetworkCapabilities(it)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true }
                b.a_2.c("Wifi transport enabled: $wifiConnected")
                return wifiConnected
            }
        } else {
            val allNetworks = connectivityManager.allNetworkInfo
            if (allNetworks.isNotEmpty()) {
                // In this branch a Wi-Fi network must also report connected, while the newer
                // branch checks only the transport.
                val wifiConnected = allNetworks.any { it.type == ConnectivityManager.TYPE_WIFI && it.isConnected }
                b.a_2.b("Wifi connected: $wifiConnected")
                return wifiConnected
            }

        }

        // Reached only when the system lists no networks at all.
        b.a_2.c("No connection found")
        return false
    }

    override fun isConnected(): Boolean {
        b.a_2.c("Checking connection ${network.name}")
        return when(network) {
            Network.WIFI -> isNetworkConnected()
            else -> isActiveNetworkConnected()
        }
    }

}
