// Stand-in for the remote-logging library com.dramevik.logging, which no registry serves: where
// and how a logger sends its reports.
package com.dramevik.logging

import com.dramevik.logging.network.Network

class Configuration(val serverUrl: String, val network: Network) {
    /** HTTP headers sent with every report. */
    val headers: MutableMap<String, String> = linkedMapOf()

    /** Extra objects added to every report under their key. */
    val additionalReportInfo: MutableMap<String, Any> = linkedMapOf()
}
