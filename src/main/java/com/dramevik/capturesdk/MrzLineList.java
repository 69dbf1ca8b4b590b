/*
 * Collects MRZ lines with at most one line per line number, renders them as newline-separated
 * text, and parcels them for Android. writeToParcel writes a presence flag and then the list. The
 * parcel constructor reads the flag and, when it is set, reads the list back with IMRZLine's class
 * loader, so both sides must keep the same order.
 */
package com.dramevik.capturesdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;

import java.util.ArrayList;

/**
 * List of MRZ lines parsed.
 */
public final class MrzLineList implements CaptureParcelable {

    public ArrayList<IMRZLine> lines = null;

    public MrzLineList(){
        lines = new ArrayList<>();
    }

    /**
     * Scans the list linearly; the first line added for a given line number wins, and later lines
     * with that number are silently dropped.
     */
    public void addLineIfAbsent(IMRZLine line){
        for (IMRZLine entry:lines) {
            // Any IMRZLine is accepted; duplicates are
            // detected by line number only.
            if(  entry.getLineNumber() == line.getLineNumber())
                return;
        }
        lines.add(line);
    }

    @Override
    public String toString(){
        StringBuilder result= new StringBuilder();
        for(IMRZLine line: lines) {
            result.append(line.getText()).append("\n");
        }

        // trim removes the newline after the last line, so lines "A" and "B" yield "A\nB", and an
        // empty list yields an empty string.
        return result.toString().trim();
    }

    /**
     * The creator is typed on CaptureParcelable, so newArray returns a CaptureParcelable array
     * rather than an MrzLineList array.
     */
    public static final Parcelable.Creator<CaptureParcelable> CREATOR = new Parcelable.Creator<CaptureParcelable>() {
        @Override
        public CaptureParcelable createFromParcel(Parcel in)
        {
            return new MrzLineList(in);
        }

        @Override
        public CaptureParcelable[] newArray(int size)
        {
            return new CaptureParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        boolean linesInit = lines != null;
        dest.writeInt(linesInit ? 1 : 0); // An int for true/false so that the CREATOR can test for null or not
        if (linesInit) {
            dest.writeList(lines);
        }
    }

    public MrzLineList(Parcel in)
    {
        // this() first installs an empty list, so a parcel whose flag is 0 still yields an empty
        // list rather than null.
        this();
        boolean linesInit = in.readInt() != 0;
        if (linesInit) {
            lines = in.readArrayList(IMRZLine.class.getClassLoader());
        }
    }
}
