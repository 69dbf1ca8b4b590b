package com.jalravik.lkms.android.sdk.lkms_core.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class StringUtils
{
    private static final String TAG = StringUtils.class.getSimpleName();


    /**
     * Take text input (String) as argument and convert it to a BASE64 String.
     * <p/>
     * The text is encoded as UTF-8 bytes and passed to the byte array overload.
     *
     * @param text The String which should be converted to BASE64 String.
     * @return A String value representing the incoming text string
     * in BASE64 format
     */
    public static String encodeToBase64(String text) {
        // text must not be null. Its UTF-8 bytes are encoded.
        return encodeToBase64(text.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Take byte array as argument and convert it to a BASE64 String.
     *
     * @param text The byte array which should be converted to BASE64 String.
     * @return A String value representing the incoming text string
     * in BASE64 format
     */
    public static String encodeToBase64(byte[] text) {
        // NO_WRAP keeps the output on one line, for example "hi" becomes "aGk=". Base64 output is
        // ASCII, so building a UTF-8 String from it loses nothing.
        byte[] buffer = Base64.encode(text, Base64.NO_WRAP);
        return new String(buffer, Charset.forName("UTF-8"));
    }

    /**
     * Take an encoded BASE64 String as argument and convert it to String
     * (decoded back).
     *
     * @param data The String which should be converted to a decoded BASE64 String
     * @return A String value representing the decoded incoming data input
     * in String format
     */
    public static String decodeFromBase64(String data) {
        // Decoded bytes become a String in the platform default charset; for binary data use
        // decodeFromBase64ToByteArray. Malformed input throws IllegalArgumentException.
        return new String(Base64.decode(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
    }

    /**
     * Take an encoded BASE64 String as argument and decode it to a byte array.
     *
     * @param data The String which should be decoded from BASE64
     * @return The decoded bytes of the incoming data input
     */
    public static byte[] decodeFromBase64ToByteArray(String data) {
        return Base64.decode(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Take byte array as argument and convert it to a BASE64 String.
     *
     * @param text The byte array which should be converted to BASE64 String.
     * @return The byte array values representing the incoming text string
     * in BASE64 format
     */
    public static byte[] encodeToBase64ReturnByteArray(byte[] text) {
        return Base64.encode(text, Base64.NO_WRAP);
    }


    public static String humanReadableByteCount(long bytes, boolean si) {
        // exp is the largest power of unit not above bytes. With si false, 1536 gives exp 1 and
        // 1536/1024 = 1.5, so "1.5 KiB"; with si true it gives "1.5 kB". Values below unit,
        // including negatives, print as plain bytes, like "999 B".
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
