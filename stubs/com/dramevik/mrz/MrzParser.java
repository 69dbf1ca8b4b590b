// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// Reads the machine-readable zones of ICAO Doc 9303 (TD1, TD2, TD3 passport, MRV-A and MRV-B
// visas) and of the older French identity card, lines separated by '\n', and verifies every
// check digit (weights 7, 3, 1; '<' counts 0, digits their value, A-Z 10-35).
package com.dramevik.mrz;

import com.dramevik.mrz.records.FrenchIdCard;
import com.dramevik.mrz.records.MRP;
import com.dramevik.mrz.records.MrtdTd1;
import com.dramevik.mrz.records.MrtdTd2;
import com.dramevik.mrz.records.MrvA;
import com.dramevik.mrz.records.MrvB;
import com.dramevik.mrz.types.MrzDate;
import com.dramevik.mrz.types.MrzDocumentCode;
import com.dramevik.mrz.types.MrzSex;

import java.util.ArrayList;
import java.util.List;

public final class MrzParser {
    private static final int[] WEIGHTS = {7, 3, 1};

    private MrzParser() {
    }

    public static MrzRecord parse(String mrz) {
        List<String> lines = new ArrayList<>();
        for (String line : (mrz == null ? "" : mrz).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        int length = lines.isEmpty() ? 0 : lines.get(0).length();
        for (String line : lines) {
            if (line.length() != length) {
                throw new MrzParseException("MRZ lines differ in length: " + lines);
            }
        }
        if (lines.size() == 3 && length == 30) {
            return td1(lines.get(0), lines.get(1), lines.get(2));
        }
        if (lines.size() == 2 && length == 44) {
            return lines.get(0).charAt(0) == 'V' ? mrvA(lines.get(0), lines.get(1)) : mrp(lines.get(0), lines.get(1));
        }
        if (lines.size() == 2 && length == 36) {
            String l1 = lines.get(0);
            if (l1.startsWith("IDFRA")) {
                return frenchId(l1, lines.get(1));
            }
            return l1.charAt(0) == 'V' ? mrvB(l1, lines.get(1)) : td2(l1, lines.get(1));
        }
        throw new MrzParseException("Unknown MRZ format: " + lines.size() + " lines of " + length);
    }

    private static MRP mrp(String l1, String l2) {
        MRP r = twoLines(new MRP(), l1, l2);
        String personal = text(checked(l2, 28, 42, "personal number"));
        r.personalNumber = personal.isEmpty() ? null : personal;
        check(l2.substring(0, 10) + l2.substring(13, 20) + l2.substring(21, 43), l2.charAt(43), "composite");
        return r;
    }

    private static MrtdTd2 td2(String l1, String l2) {
        MrtdTd2 r = twoLines(new MrtdTd2(), l1, l2);
        r.optional = text(l2.substring(28, 35));
        check(l2.substring(0, 10) + l2.substring(13, 20) + l2.substring(21, 35), l2.charAt(35), "composite");
        return r;
    }

    private static MrvA mrvA(String l1, String l2) {
        MrvA r = twoLines(new MrvA(), l1, l2);
        r.optional = text(l2.substring(28, 44));
        return r;
    }

    private static MrvB mrvB(String l1, String l2) {
        MrvB r = twoLines(new MrvB(), l1, l2);
        r.optional = text(l2.substring(28, 36));
        return r;
    }

    /** Line 1: code, issuing state, name. Line 2: number, nationality, birth, sex, expiry. */
    private static <T extends MrzRecord> T twoLines(T r, String l1, String l2) {
        header(r, l1);
        names(r, l1.substring(5));
        r.documentNumber = text(checked(l2, 0, 9, "document number"));
        r.nationality = text(l2.substring(10, 13));
        r.dateOfBirth = date(l2, 13, "date of birth");
        r.sex = sex(l2.charAt(20));
        r.expirationDate = date(l2, 21, "expiration date");
        return r;
    }

    private static MrtdTd1 td1(String l1, String l2, String l3) {
        MrtdTd1 r = new MrtdTd1();
        header(r, l1);
        String number = l1.substring(5, 14);
        String optional = l1.substring(15, 30);
        if (l1.charAt(14) == '<' && optional.charAt(0) != '<') {
            // A number longer than nine characters goes on in the optional data, ended by its check digit.
            int end = optional.indexOf('<') < 0 ? optional.length() : optional.indexOf('<');
            number += optional.substring(0, end - 1);
            check(number, optional.charAt(end - 1), "document number");
            optional = optional.substring(end);
        } else {
            check(number, l1.charAt(14), "document number");
        }
        r.documentNumber = text(number);
        r.optional = text(optional);
        r.dateOfBirth = date(l2, 0, "date of birth");
        r.sex = sex(l2.charAt(7));
        r.expirationDate = date(l2, 8, "expiration date");
        r.nationality = text(l2.substring(15, 18));
        r.optional2 = text(l2.substring(18, 29));
        check(l1.substring(5, 30) + l2.substring(0, 7) + l2.substring(8, 15) + l2.substring(18, 29),
                l2.charAt(29), "composite");
        names(r, l3);
        return r;
    }

    /** Line 1: ID, FRA, surname, office code. Line 2: number, given names, birth, sex; no expiry. */
    private static FrenchIdCard frenchId(String l1, String l2) {
        FrenchIdCard r = new FrenchIdCard();
        header(r, l1);
        r.surname = text(l1.substring(5, 30));
        r.optional = text(l1.substring(30, 36));
        r.documentNumber = text(checked(l2, 0, 12, "document number"));
        r.givenNames = text(l2.substring(13, 27));
        r.dateOfBirth = date(l2, 27, "date of birth");
        r.sex = sex(l2.charAt(34));
        r.nationality = r.issuingCountry;
        check(l1 + l2.substring(0, 35), l2.charAt(35), "composite");
        return r;
    }

    private static void header(MrzRecord r, String l1) {
        r.code1 = l1.charAt(0);
        r.code2 = l1.charAt(1);
        r.code = code(r.code1, r.code2);
        r.issuingCountry = text(l1.substring(2, 5));
    }

    /** SURNAME<<GIVEN<NAMES: the first "<<" ends the surname. */
    private static void names(MrzRecord r, String field) {
        int separator = field.indexOf("<<");
        r.surname = text(separator < 0 ? field : field.substring(0, separator));
        r.givenNames = separator < 0 ? "" : text(field.substring(separator + 2));
    }

    private static MrzDocumentCode code(char code1, char code2) {
        switch (code1) {
            case 'P': return MrzDocumentCode.Passport;
            case 'V': return MrzDocumentCode.TypeV;
            case 'I': return MrzDocumentCode.TypeI;
            case 'C': return MrzDocumentCode.TypeC;
            case 'A': return code2 == 'C' ? MrzDocumentCode.CrewMember : MrzDocumentCode.TypeA;
            default: throw new MrzParseException("Unknown document code: " + code1 + code2);
        }
    }

    private static MrzSex sex(char c) {
        switch (c) {
            case 'M': return MrzSex.Male;
            case 'F': return MrzSex.Female;
            case 'X':
            case '<': return MrzSex.Unspecified;
            default: throw new MrzParseException("Invalid sex: " + c);
        }
    }

    private static MrzDate date(String line, int start, String name) {
        String field = checked(line, start, start + 6, name);
        for (char c : field.toCharArray()) {
            if (c < '0' || c > '9') {
                throw new MrzParseException("Invalid " + name + ": " + field);
            }
        }
        return new MrzDate(Integer.parseInt(field.substring(0, 2)), Integer.parseInt(field.substring(2, 4)),
                Integer.parseInt(field.substring(4, 6)));
    }

    /** The field line[start, end), verified against the check digit that follows it. */
    private static String checked(String line, int start, int end, String name) {
        String field = line.substring(start, end);
        check(field, line.charAt(end), name);
        return field;
    }

    private static void check(String data, char digit, String name) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            sum += value(data.charAt(i)) * WEIGHTS[i % 3];
        }
        if (digit != '<' && (digit < '0' || digit > '9') || value(digit) != sum % 10) {
            throw new MrzParseException("Wrong mrz checksum of the " + name + ": " + data + " " + digit
                    + ", expected " + sum % 10);
        }
    }

    private static int value(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'Z') {
            return c - 'A' + 10;
        }
        if (c == '<') {
            return 0;
        }
        throw new MrzParseException("Invalid MRZ character: " + c);
    }

    /** Fillers become spaces, trimmed, runs of them one space. */
    private static String text(String field) {
        return field.replace('<', ' ').trim().replaceAll(" +", " ");
    }
}
