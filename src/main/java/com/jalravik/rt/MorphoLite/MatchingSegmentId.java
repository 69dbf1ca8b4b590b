/*
 * Copies a segment's registration id, set id and biometric position from a native handle into
 * final fields when it is constructed.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public class MatchingSegmentId {

	private final long registrationId;
	private final long setId;
	private final BiometricLocation position;

	protected MatchingSegmentId(ByteBuffer ptr) {
		if (ptr != null) {
			registrationId = MLJNI.MatchingSegmentId_RegistrationId_get(ptr);

			setId = MLJNI.MatchingSegmentId_SetId_get(ptr);

			int pos = MLJNI.MatchingSegmentId_position_get(ptr);
			position = BiometricLocation.valueOf(pos);
		} else {
			registrationId = 0;
			setId = 0;
			position = BiometricLocation.IRIS_UNKNOWN;
		}
	}

	public BiometricLocation getPosition() {
		return position;
	}

	public long getRegistrationId() {
		return registrationId;
	}

	public long getSetId() {
		return setId;
	}
}
