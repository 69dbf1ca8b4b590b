/*
 * Wraps each MRZ document code of the dramevik MRZ library in a constant of this SDK and maps back
 * the other way. Each constant stores its library value, and a static map built once at class load
 * keys those values to constant names.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.dramevik.mrz.types.MrzDocumentCode;

import java.util.HashMap;
import java.util.Map;

public enum  MorphoMrzDocumentCode {
    CREW_MEMBER(MrzDocumentCode.CrewMember), /**< Document type Crew Member */
    MIGRANT(MrzDocumentCode.Migrant), /**< Document type Migrant */
    PASSPORT(MrzDocumentCode.Passport), /**< Document type Passport */
    TYPE_A(MrzDocumentCode.TypeA), /**< Document type Type-A */
    TYPE_C(MrzDocumentCode.TypeC), /**< Document type Type-C */
    TYPE_I(MrzDocumentCode.TypeI), /**< Document type Type-I */
    TYPE_V(MrzDocumentCode.TypeV); /**< Document type Type-V */

    private static final Map<MrzDocumentCode, String> enum2enum = new HashMap<>();
    static {
        for(MorphoMrzDocumentCode e: values()) {
            enum2enum.put(e.getValue(), e.name());
        }
    }

    private final MrzDocumentCode mscValue;

    MorphoMrzDocumentCode(MrzDocumentCode mscValue) {
        this.mscValue = mscValue;
    }

    public MrzDocumentCode getValue() {
        return this.mscValue;
    }

    public static MorphoMrzDocumentCode getEnum(MrzDocumentCode type) {
        // Resolves through the name: a map lookup, then valueOf. A code with no entry makes the
        // lookup return null, and valueOf(null) throws NullPointerException.
        return valueOf(enum2enum.get(type));
    }
}
