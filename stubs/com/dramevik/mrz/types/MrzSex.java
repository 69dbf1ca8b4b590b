// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// The holder's sex as the MRZ gives it: M, F, or X / '<' for unspecified.
package com.dramevik.mrz.types;

public enum MrzSex {
    Male, Female, Unspecified
}
