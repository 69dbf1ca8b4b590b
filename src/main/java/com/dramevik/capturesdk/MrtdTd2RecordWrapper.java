package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.MrtdTd2;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrtdTd2Record;

/**
 * A wrapper of the Morpho Mrz MrtdTd2Record record.
 */
public final class MrtdTd2RecordWrapper extends MrzRecordBase implements IMrzMrtdTd2Record {

    /**
     * Constructor.
     * @param record The MRZ record to be wrapped.
     */
    public MrtdTd2RecordWrapper(MrzRecord record) {
        // Accepts any MrzRecord; the cast happens later, in getOptional.
        super(record);
    }

    /**
     * Get the optional MRZ TD2 record of the MRZ record structure.
     * @return The optional MRZ TD2 record.
     */
    @Override
    public String getOptional() {
        // Throws ClassCastException unless the wrapped record is an MrtdTd2.
        return ((MrtdTd2) this.record).optional;
    }
}
