// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// The fields that every MRZ layout holds; the records package adds each layout's own fields.
package com.dramevik.mrz;

import com.dramevik.mrz.types.MrzDate;
import com.dramevik.mrz.types.MrzDocumentCode;
import com.dramevik.mrz.types.MrzFormat;
import com.dramevik.mrz.types.MrzSex;

import java.io.Serializable;

public class MrzRecord implements Serializable {
    public final MrzFormat format;
    public MrzDocumentCode code;
    public char code1;
    public char code2;
    public String issuingCountry;
    public String documentNumber;
    public String surname;
    public String givenNames;
    public MrzDate dateOfBirth;
    public MrzSex sex;
    public MrzDate expirationDate;
    public String nationality;

    public MrzRecord(MrzFormat format) {
        this.format = format;
    }
}
