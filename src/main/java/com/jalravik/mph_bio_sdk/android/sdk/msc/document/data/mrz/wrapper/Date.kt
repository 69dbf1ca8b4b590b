/*
 * Wraps a nullable MrzDate, giving zero day, month and year when absent, a java.util.Date, and a
 * day/month/year string.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper

import com.dramevik.mrz.types.MrzDate
import java.util.GregorianCalendar

class Date(private val mrzDate: MrzDate?) {

    val day = mrzDate?.day ?: 0
    val month = mrzDate?.month ?: 0
    val year = mrzDate?.year ?: 0
    val date
        get() = mrzDate?.let {
            // Calendar months start at zero, hence month - 1.
            GregorianCalendar(
                it.year,
                it.month - 1,
                it.day
            ).time
        }

    override fun toString(): String {
        return String.format("%02d/%02d/%02d", day, month, year)
    }
}
