// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// A TD2 machine-readable travel document, 2 lines of 36 characters.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class MrtdTd2 extends MrzRecord {
    /** Optional data of line 2 (29-35). */
    public String optional;

    public MrtdTd2() {
        super(MrzFormat.MRTD_TD2);
    }
}
