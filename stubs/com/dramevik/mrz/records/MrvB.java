// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// A format-B machine-readable visa, 2 lines of 36 characters.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class MrvB extends MrzRecord {
    /** Optional data of line 2 (29-36). */
    public String optional;

    public MrvB() {
        super(MrzFormat.MRV_VISA_B);
    }
}
