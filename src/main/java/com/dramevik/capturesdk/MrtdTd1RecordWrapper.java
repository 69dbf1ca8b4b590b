package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.MrtdTd1;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrtdTd1Record;

/**
 * A wrapper of the Morpho Mrz MrtdTd1Record record.
 */
public final class MrtdTd1RecordWrapper extends MrzRecordBase implements IMrzMrtdTd1Record {

    /**
     * Constructor.
     * @param record The MRZ record to be wrapped.
     */
    public MrtdTd1RecordWrapper(MrzRecord record) {
        // No type check here; both getters cast record to MrtdTd1 and throw ClassCastException
        // otherwise.
        super(record);
    }

    /**
     * Get the optional MRZ TD1 record of the MRZ record structure.
     * @return The optional MRZ TD1 record.
     */
    @Override
    public String getOptional() {
        // Reads the first optional field of the TD1 record.
        return ((MrtdTd1) this.record).optional;
    }

    /**
     * Get the optional_2 MRZ TD1 record of the MRZ record structure.
     * @return The optional_2 MRZ TD1 record.
     */
    @Override
    public String getOptional_2
            () {
        // Reads the second optional field, held as optional2 in the record.
        return ((MrtdTd1) this.record).optional2;
    }
}
