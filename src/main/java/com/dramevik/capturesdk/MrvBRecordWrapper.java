package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.MrvB;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMrvBRecord;

/**
 * A wrapper of the Morpho Mrz MrvBRecord record.
 */
public final class MrvBRecordWrapper extends MrzRecordBase implements IMrzMrvBRecord {

    /**
     * Constructor.
     * @param record The MrzRecord record to be wrapped.
     */
    public MrvBRecordWrapper(MrzRecord record) {
        // Accepts any MrzRecord; the cast happens later, in getOptional.
        super(record);
    }

    /**
     * Get the optional MRZ VISA B record of the MRZ record structure.
     * @return The optional MRZ VISA B record.
     */
    @Override
    public String getOptional() {
        // Throws ClassCastException unless the wrapped record is an MrvB.
        return ((MrvB) this.record).optional;
    }
}
