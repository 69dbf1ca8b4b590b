/*
 * Collects frame quality info keyed by timestamp and returns it as a list in first-insertion
 * order.
 */
package com.dramevik.capture.document

class FrameInfoStore internal constructor() {

    private val infos: LinkedHashMap<Long, EsfFrameInfo> = LinkedHashMap()

    fun clear() {
        infos.clear()
    }

    fun addInfo(info: EsfFrameInfo) {
        // A second info with the same timestamp replaces the earlier one but keeps the earlier
        // one's position in the list.
        infos[info.timestamp] = info
    }

    fun getInfos(): List<EsfFrameInfo> = infos.values.toList()
}
