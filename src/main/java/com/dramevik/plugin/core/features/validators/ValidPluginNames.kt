/*
 * Lookups by PluginNameValidator, PluginVariantValidator and FeatureConfigurator compare
 * pluginName exactly, so "Face.dat" matches nothing. Each name occurs once, so firstOrNull finds
 * at most one entry.
 */
package com.dramevik.plugin.core.features.validators

/** The plug-in files the SDK knows, by their file name in the assets, and the variant each serves. */
enum class ValidPluginNames(val pluginName: String, val variant: PluginVariant) {
    BARCODE("barcode.dat", PluginVariant.DOCUMENT),
    DOC("doc.dat", PluginVariant.DOCUMENT),
    MRZ("mrz.dat", PluginVariant.DOCUMENT),
    FACE("face.dat", PluginVariant.FACE),
    FACE_CR2DMATCHING("faceCr2dMatching.dat", PluginVariant.FACE),
    FACE_LITE("faceLite.dat", PluginVariant.FACE),
    FACE_IDCARD("faceIdCard.dat", PluginVariant.FACE),
    FACE_NORMAL("faceNormal.dat", PluginVariant.FACE),
    FINGER("finger.dat", PluginVariant.FINGER),
    /**
     * These five INIT_BLOCK files are the matcher's algorithm blocks. Only F6_0_IDD80 and
     * F6_5_LOW70 turn on template compression.
     */
    ALGORITHM_F5_0_VID81("algorithm_F5_0_VID81.dat", PluginVariant.INIT_BLOCK),
    ALGORITHM_F5_4_LOW75("algorithm_F5_4_LOW75.dat", PluginVariant.INIT_BLOCK),
    ALGORITHM_F6_0_IDD80("algorithm_F6_0_IDD80.dat", PluginVariant.INIT_BLOCK),
    ALGORITHM_FINGERV9("algorithm_fingerV9.dat", PluginVariant.INIT_BLOCK),
    ALGORITHM_F6_5_LOW70("algorithm_F6_5_LOW70.dat", PluginVariant.INIT_BLOCK),
}
