// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// Raised for an MRZ that can't be read; a failed check digit says "Wrong mrz checksum".
package com.dramevik.mrz;

public class MrzParseException extends RuntimeException {
    public MrzParseException(String message) {
        super(message);
    }
}
