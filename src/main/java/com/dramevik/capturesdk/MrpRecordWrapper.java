package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.MRP;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMRPRecord;

/**
 * A wrapper of the Morpho Mrz MRP record.
 */
public final class MrpRecordWrapper extends MrzRecordBase implements IMrzMRPRecord {

    /**
     * Constructor.
     * @param record The MRZ record to be wrapped.
     */
    public MrpRecordWrapper(MrzRecord record) {
        // Any MrzRecord is accepted here; a type mismatch shows only when getPersonalNumber casts
        // it.
        super(record);
    }

    /**
     * Get the MrpRecord personal number.
     * @return The MrpRecord personal number.
     */
    @Override
    public String getPersonalNumber() {
        // Throws ClassCastException unless the wrapped record is an MRP.
        return ((MRP) this.record).personalNumber;
    }
}
