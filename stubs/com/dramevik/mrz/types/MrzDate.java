// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// A YYMMDD date field of the MRZ, kept as written (two-digit year, month 1-12).
package com.dramevik.mrz.types;

import java.io.Serializable;

public final class MrzDate implements Serializable {
    public final int year;
    public final int month;
    public final int day;

    public MrzDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The date as the MRZ writes it, YYMMDD. */
    public String toMrz() {
        return String.format("%02d%02d%02d", year, month, day);
    }

    /** The date as {dd/MM/yy}. */
    @Override
    public String toString() {
        return String.format("{%02d/%02d/%02d}", day, month, year);
    }
}
