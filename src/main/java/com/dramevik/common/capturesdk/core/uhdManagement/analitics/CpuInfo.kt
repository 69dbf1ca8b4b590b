/*
 * Holds a core count next to per-core entries, each with its frequency kept as text.
 */
package com.dramevik.common.capturesdk.core.uhdManagement.analitics

data class CpuInfo(
    val numberOfCores: Int,
    val cores: List<CoreInfo>
) {

    data class CoreInfo(
        val coreNumber: Int,
        val frequency: String
    )
}
