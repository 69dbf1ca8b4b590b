// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// The Slovak identity card record; MrzParser reads only the ICAO layouts and the French card.
package com.dramevik.mrz.records;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzFormat;

public final class SlovakId2_34 extends MrzRecord {
    public String optional;

    public SlovakId2_34() {
        super(MrzFormat.SLOVAK_ID_234);
    }
}
