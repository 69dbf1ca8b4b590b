package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.dramevik.mrz.types.MrzFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant wraps one library MRZ format. Formats must stay distinct, because the reverse map
 * keeps only the last name put for a format.
 */
public enum MorphoMrzDocumentFormat {
    FRENCH_ID(MrzFormat.FRENCH_ID), /**< French ID Card format */
    MRTD_TD1(MrzFormat.MRTD_TD1),   /**< TD1 MRTD format */
    MRTD_TD2(MrzFormat.MRTD_TD2),   /**< TD2 MRTD format */
    MRV_VISA_A(MrzFormat.MRV_VISA_A), /**< Machine-Readable Visas format A */
    MRV_VISA_B(MrzFormat.MRV_VISA_B), /**< Machine-Readable Visas format B */
    PASSPORT(MrzFormat.PASSPORT),     /**< Passport format */
    SLOVAK_ID_234(MrzFormat.SLOVAK_ID_234); /**< Slovak ID 2-3-4 format */

    /**
     * Reverse lookup from the library format to the constant name. It is filled once, when the
     * class loads.
     */
    private static final Map<MrzFormat, String> enum2enum = new HashMap<>();

    static {
        for(MorphoMrzDocumentFormat e: values()) {
            enum2enum.put(e.getValue(), e.name());
        }
    }

    private final MrzFormat mscValue;

    MorphoMrzDocumentFormat(MrzFormat mscValue) {
        this.mscValue = mscValue;
    }

    public MrzFormat getValue() {
        return this.mscValue;
    }

    /**
     * A null or unmapped format yields a null name, and valueOf then throws NullPointerException.
     */
    public static MorphoMrzDocumentFormat getEnum(MrzFormat type) {
        return valueOf(enum2enum.get(type));
    }
}
