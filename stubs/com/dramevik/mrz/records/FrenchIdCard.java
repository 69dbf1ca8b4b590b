// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// The older French identity card, 2 lines of 36 characters beginning IDFRA.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class FrenchIdCard extends MrzRecord {
    /** The issuing office code of line 1 (31-36). */
    public String optional;

    public FrenchIdCard() {
        super(MrzFormat.FRENCH_ID);
    }
}
