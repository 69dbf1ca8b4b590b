// Stand-in for the remote-logging library com.dramevik.logging, which no registry serves: who
// sends the logs.
package com.dramevik.logging.model.identifiers

interface LogIdentifier {
    fun getId(): String

    fun getVersion(): String
}
