/*
 * Tags a timestamp as success or failure; sealed, so a when can cover both.
 */
package com.dramevik.capturesdk

internal sealed class TimeMarker(val timestamp: Long) {
    internal class Success(timestamp: Long) : TimeMarker(timestamp)
    internal class Failure(timestamp: Long) : TimeMarker(timestamp)
}
