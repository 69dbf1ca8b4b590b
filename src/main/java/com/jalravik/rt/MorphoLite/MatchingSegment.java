/*
 * Holds one matched segment as plain Java values: the constructor copies the score and both
 * identifier sets out of a native handle once, so the getters never read native memory afterwards.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public class MatchingSegment {
	
	private final MatchingSegmentId refIds;
	private final long score;
	private final MatchingSegmentId searchIds;

	protected MatchingSegment(ByteBuffer ptr) {
		// A null handle gives a score of 0 and two identifiers built from null, which take their
		// own default values.
		if( ptr == null ) {
			refIds = new MatchingSegmentId(null);
			score = 0;
			searchIds = new MatchingSegmentId(null);
			
		}else {
			score = MLJNI.MatchingSegment_getScore(ptr);
			
			ByteBuffer tmp = MLJNI.MatchingSegment_getSearchIds(ptr);
			searchIds = new MatchingSegmentId(tmp);
			
			tmp = MLJNI.MatchingSegment_getRefIds(ptr);
			refIds = new MatchingSegmentId(tmp);
		}
	}

	public MatchingSegmentId getRefIds() {
		return refIds;
	}

	public long getScore() {
		return score;
	}

	public MatchingSegmentId getSearchIds() {
		return searchIds;
	}

}
