// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// A format-A machine-readable visa, 2 lines of 44 characters.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class MrvA extends MrzRecord {
    /** Optional data of line 2 (29-44). */
    public String optional;

    public MrvA() {
        super(MrzFormat.MRV_VISA_A);
    }
}
