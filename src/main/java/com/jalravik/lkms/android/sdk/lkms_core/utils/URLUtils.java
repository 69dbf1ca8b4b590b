/*
 * String helpers for building URLs: appending query parameters and adding or removing a trailing
 * slash.
 */
package com.jalravik.lkms.android.sdk.lkms_core.utils;

public class URLUtils
{
    /**
     * Picks the separator by whether a "?" is already present, for example "h/p" gives "h/p?a=1",
     * then "h/p?a=1&b=2"; name and value are not encoded.
     */
    public static String addParameter(String url, String name, String value){
        String resultingUrl;

        boolean isFirst = url.indexOf("?") == -1;

        if(isFirst){
            resultingUrl = url + "?";
        }else{
            resultingUrl = url + "&";
        }

        return resultingUrl +
                name + "=" + value;
    }

    public static String appendSlash(String input)
    {
        if (!input.endsWith("/")) {
            return input.concat("/");
        }
        return input;
    }

    /**
     * Strips only one slash, so "a//" becomes "a/".
     */
    public static String removeEndingSlash(String input){
        if (input.endsWith("/")) {
            return input.substring(0, input.length() - 1 );
        }

        return input;
    }
}
