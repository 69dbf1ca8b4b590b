// Stand-in for the remote-logging library com.dramevik.logging, which no registry serves: the
// networks a logger may send over.
package com.dramevik.logging.network

enum class Network {
    /** Any connected network. */
    DEFAULT,

    /** Wi-Fi only. */
    WIFI,
}
