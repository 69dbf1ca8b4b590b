// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// A TD1 machine-readable travel document, 3 lines of 30 characters.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class MrtdTd1 extends MrzRecord {
    /** Optional data of line 1 (16-30) and of line 2 (19-29). */
    public String optional;
    public String optional2;

    public MrtdTd1() {
        super(MrzFormat.MRTD_TD1);
    }
}
