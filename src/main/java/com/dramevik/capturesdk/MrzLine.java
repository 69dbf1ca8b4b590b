/*
 * Mutable Parcelable holder for one MRZ text line with its line number, consorank and DocLevel.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must use the same field
 * order: lineNumber, consorank, docLevel ordinal, a text-present flag, then text. equals and
 * hashCode use the same four fields, so equal lines hash alike.
 */
package com.dramevik.capturesdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;

public final class MrzLine implements IMRZLine {

    public static final Parcelable.Creator<IMRZLine> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new MrzLine(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new IMRZLine[i];
        }
    };
    public int lineNumber = 0;
    public int consorank = 0;
    public String text = "";
    public DocLevel docLevel = DocLevel.VERY_LOW;

    public MrzLine() {
    }

    public MrzLine(Parcel parcel) {
        this();
        this.lineNumber = parcel.readInt();
        this.consorank = parcel.readInt();
        // Reads the ordinal written by writeToParcel, so it depends on DocLevel keeping its
        // constant order; an out-of-range value throws ArrayIndexOutOfBoundsException.
        this.docLevel = DocLevel.values()[parcel.readInt()];
        // With flag 0 the text keeps its field default instead of becoming null.
        if (parcel.readInt() != 0) {
            this.text = parcel.readString();
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MrzLine)) return false;

        MrzLine that = (MrzLine) other;
        // Text is compared null-safely; instanceof also rejects null and other IMRZLine
        // implementations.
        return (this.text == null ? that.text == null : this.text.equals(that.text))
                && this.lineNumber == that.lineNumber
                && this.consorank == that.consorank
                && this.docLevel == that.docLevel;
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier fold. For example, text null, lineNumber 1, consorank 2 and
        // docLevel null give 0*31+1 = 1, then 1*31+2 = 33, then 33*31+0 = 1023.
        int result = this.text == null ? 0 : this.text.hashCode();
        result = 31 * result + this.lineNumber;
        result = 31 * result + this.consorank;
        result = 31 * result + (this.docLevel == null ? 0 : this.docLevel.hashCode());
        return result;
    }

    @Override
    public final int getConsorank() {
        return this.consorank;
    }

    @Override
    public final DocLevel getDocLevel() {
        return this.docLevel;
    }

    @Override
    public final int getLineNumber() {
        return this.lineNumber;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setConsorank(int consorank) {
        this.consorank = consorank;
    }

    @Override
    public final void setDocLevel(DocLevel docLevel) {
        this.docLevel = docLevel;
    }

    @Override
    public final void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    @Override
    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.lineNumber);
        parcel.writeInt(this.consorank);
        // docLevel must be non-null here, because its ordinal is written unconditionally.
        parcel.writeInt(this.docLevel.ordinal());
        boolean hasText = this.text != null;
        parcel.writeInt(hasText ? 1 : 0);
        if (hasText) {
            parcel.writeString(this.text);
        }
    }
}
