package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.dramevik.capturesdk.SerializableBase;

/**
 * This class is used to define the specific options for an identification capture. <br>
 * For the moment there is no specific needs.
 */
public class IdentificationOptions extends SerializableBase implements IIdentificationOptions {
	
	/**
	 * Holds no options of its own yet; it exists so identification has its own options type.
	 */
	public IdentificationOptions() {
	}
}
