// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// A TD3 machine-readable passport, 2 lines of 44 characters.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class MRP extends MrzRecord {
    /** Personal number (TD3 line 2, 29-42); null when the field holds only fillers. */
    public String personalNumber;

    public MRP() {
        super(MrzFormat.PASSPORT);
    }
}
