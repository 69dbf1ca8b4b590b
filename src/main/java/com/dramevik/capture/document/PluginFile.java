/*
 * Maps each plugin to the .dat file name returned by getPluginName; the name string is the only
 * data each constant holds.
 */
package com.dramevik.capture.document;

public enum PluginFile {
    FACE_IDCARD("FACE_INIT_IDCARD.dat"),
    DOC("DOC.dat"),
    MRZ("MRZ.dat"),
    BARCODE("BARCODE.dat");

    private final String pluginName;

    private PluginFile(String pluginName) {
        this.pluginName = pluginName;
    }

    public final String getPluginName() {
        return this.pluginName;
    }
}
