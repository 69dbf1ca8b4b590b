package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.SlovakId2_34;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzSlovackId2_34Record;

/**
 * A wrapper of the Morpho Mrz SlovakId2_34Record record.
 */
public final class SlovakId2_34RecordWrapper
        extends MrzRecordBase
        implements IMrzSlovackId2_34Record {

    /**
     * Constructor
     * @param record The MRZ record to be wrapped.
     */
    public SlovakId2_34RecordWrapper(MrzRecord record) {
        // Any MrzRecord is accepted; only getOptional checks the type, by casting.
        super(record);
    }

    /**
     * Get the optional MRZ Slovak ID record of the MRZ record structure.
     * @return The optional MRZ Slovak ID record.
     */
    @Override
    public String getOptional() {
        // Throws ClassCastException unless the wrapped record is a SlovakId2_34.
        return ((SlovakId2_34) this.record).optional;
    }
}
