package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.MrvA;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrvARecord;

/**
 * A wrapper of the Morpho Mrz MrvARecord record.
 */
public final class MrvARecordWrapper extends MrzRecordBase implements IMrzMrvARecord {

    /**
     * Constructor.
     * @param record The MRZ record to be wrapped.
     */
    public MrvARecordWrapper(MrzRecord record) {
        // Accepts any MrzRecord; the cast happens later, in getOptional.
        super(record);
    }

    /**
     * Get the optional MRZ VISA A record of the MRZ record structure.
     * @return The optional MRZ VISA A record.
     */
    @Override
    public String getOptional() {
        // Throws ClassCastException unless the wrapped record is an MrvA.
        return ((MrvA) this.record).optional;
    }
}
