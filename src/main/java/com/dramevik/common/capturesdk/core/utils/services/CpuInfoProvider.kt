/*
 * Lists, for each core the runtime reports, that core's maximum clock as a megahertz string read
 * from its sysfs cpufreq file. getCoresInfo drives the loop, and getCpuFrequencyMhz does one read
 * per core, opening and closing its own reader.
 */
package com.dramevik.common.capturesdk.core.utils.services

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.CpuInfo.CoreInfo

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class CpuInfoProvider {

    fun getCoresInfo(): List<CoreInfo> {
        val cpuCoreList = mutableListOf<CoreInfo>()
        for (i in 0 until getNumberOfCores()) {
            val maxFreqKhz = getCpuFrequencyMhz(i)
            // A core whose file cannot be read yields "N/A" and is left out, so the list may be
            // shorter than the core count.
            if (maxFreqKhz != FREQUENCY_INFO_NOT_AVAILABLE) {
                // Core numbers in CoreInfo start at 1, while the sysfs paths start at cpu0.
                cpuCoreList.add(CoreInfo(i + 1, maxFreqKhz))
            }
        }

        return cpuCoreList
    }

    fun getNumberOfCores(): Int {
        return Runtime.getRuntime().availableProcessors()
    }

    private fun cpuInfoFileLocation(coreNumber: Int) = "/sys/devices/system/cpu/cpu$coreNumber/cpufreq/cpuinfo_max_freq"

    private fun getCpuFrequencyMhz(coreNumber: Int = 0): String
    {
        var cpuReader: BufferedReader? = null

        return try {
            cpuReader = BufferedReader(FileReader(cpuInfoFileLocation(coreNumber)))
            val line: String = cpuReader.readLine()
            // The file holds kHz. Dividing by 1000, a value of 2016000 yields 2016, reported as
            // "2016Mhz".
            val frequencyMhz: Int = line.toInt() / KHZ_TO_MHZ_DIVIDER
            "${frequencyMhz}Mhz"
        } catch (e: IOException) {
            e.message
            FREQUENCY_INFO_NOT_AVAILABLE
        } finally {
            try {
                cpuReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val KHZ_TO_MHZ_DIVIDER = 1000
        private const val FREQUENCY_INFO_NOT_AVAILABLE = "N/A"
    }
}
