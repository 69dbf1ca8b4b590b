/*
 * Pairs each face template format with its FaceTemplate.Format counterpart, and maps back from
 * that counterpart through a static reverse table.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import com.jalravik.rt.MorphoLite.FaceTemplate;

import java.util.HashMap;
import java.util.Map;

public enum MorphoFaceTemplateFormat {
	MIMA(FaceTemplate.Format.MIMA),
	MOC(FaceTemplate.Format.MOC);

	private final FaceTemplate.Format format;
	
	private static final Map<FaceTemplate.Format, String> enum2enum = new HashMap<>();
	
	static {
	    for (MorphoFaceTemplateFormat format : values()) {
	        // Runs once at class load, mapping each counterpart format to the constant's name.
	        enum2enum.put(format.getValueURT(), format.name());
	    }
	}
		
	MorphoFaceTemplateFormat(FaceTemplate.Format format) {
		this.format = format;
	}
	
	public static MorphoFaceTemplateFormat getEnum(FaceTemplate.Format format){
	    // For example, MOC maps to "MOC" and then to MOC. A format missing from the map gives
	    // null, and valueOf(null) throws NullPointerException.
	    return valueOf(enum2enum.get(format));
	}

	public FaceTemplate.Format getValueURT() {
		return this.format;
	}
}
