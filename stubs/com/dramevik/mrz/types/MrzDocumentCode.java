// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// The document code of the first two MRZ characters: P passport, V visa, A / C / I identity
// documents, AC crew member certificate.
package com.dramevik.mrz.types;

public enum MrzDocumentCode {
    CrewMember, Migrant, Passport, TypeA, TypeC, TypeI, TypeV
}
